/*
 * Holds one shared instance that builds the drawer-hosted AI settings pager for an activity.
 * initViewPager must run first. It stores the activity, finds vp_content and drawerLayout, unlocks
 * the drawer and fills the page list with a single AISettingsFragment. initIndicator then reads
 * that stored activity, pager and list. It attaches a MagicIndicator tab strip to the pager and
 * binds the pager to the drawer. The activity, pager, drawer and fragment list stay in the
 * singleton between calls, and each new initViewPager call overwrites them.
 */
package com.evrirex.playsing.activity.practice

import android.content.Context

import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager.widget.ViewPager

import com.example.commonlib.bindDrawerLayout
import com.example.commonlib.bindFragment
import com.example.commonlib.str
import com.example.commonlib.utils.ScreenUtils
import com.evrirex.playsing.R
import com.evrirex.playsing.activity.practice.AISettingsFragment.Companion.ModelType
import com.evrirex.playsing.activity.practice.AISettingsFragment.OnSwitchSettingCallBack
import com.evrirex.playsing.base.BaseActivity
import com.evrirex.playsing.base.BaseFragment

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class HelpUtilsComment {
    companion object {
        /**
         * The instance is created eagerly in the companion, so every caller shares the same
         * fields, including the last activity passed in.
         */
        private val helpUtilsComment = HelpUtilsComment()
        fun getHelpUtilsComment():HelpUtilsComment{
            return helpUtilsComment
        }
    }

    private val fragments: MutableList<BaseFragment> = mutableListOf()
    /**
     * The three titles are resolved once, when the instance is created. Tab count comes from the
     * fragment list, which holds one page after initViewPager, so only titles[0] is shown.
     */
    private val titles = listOf(
        R.string.ai_stt_setting_title.str(),
        R.string.ai_stt_yfsy_title.str(),
        R.string.ai_stt_fank_title.str()
    ).toTypedArray()
    private lateinit var mContext: BaseActivity
    private lateinit var viewPager: ViewPager
    private lateinit var mDrawLayout: DrawerLayout

    /**
     * The property is lateinit, so calling this before initViewPager throws
     * UninitializedPropertyAccessException.
     */
    fun getDrawlayOut():DrawerLayout{
        return mDrawLayout
    }

    fun initViewPager(context: BaseActivity,type: ModelType,callback: OnSwitchSettingCallBack){
        mContext = context
        // The list is cleared so that a repeated call replaces the page instead of appending
        // another one.
        fragments.clear()
        viewPager = mContext.findViewById(R.id.vp_content)
        mDrawLayout = mContext.findViewById(R.id.drawerLayout)
        // Unlocked mode lets the user open and close the drawer by swiping as well as in code.
        mDrawLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        fragments.add(AISettingsFragment.newInstance(type,callback))
        viewPager.bindFragment(
            mContext.supportFragmentManager,
            fragments,
            null,
            clearHistory = true
        )
    }

    fun initIndicator(){
        val magicIndicator = mContext.findViewById<MagicIndicator>(R.id.indicator)
        val commonNavigator = CommonNavigator(mContext)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            // The tab count follows the fragment list, so titles[index] stays in range while there
            // are at most three pages.
            override fun getCount(): Int = fragments.size
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val pagerTitleView = SimplePagerTitleView(context)
                pagerTitleView.normalColor = ContextCompat.getColor(context, R.color.gray_99)
                pagerTitleView.selectedColor = ContextCompat.getColor(context, R.color.gray_3b)
                pagerTitleView.text = titles[index]
                // Tapping a tab selects the matching pager page.
                pagerTitleView.setOnClickListener { viewPager.setCurrentItem(index) }
                return pagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // In exact mode the underline uses the fixed lineWidth rather than the width of
                // the title text.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineWidth = ScreenUtils.dip2px(context, 32f).toFloat()
                indicator.lineHeight = ScreenUtils.dip2px(context, 3f).toFloat()
                // The radius equals the line height, so the underline ends are fully rounded.
                indicator.roundRadius = ScreenUtils.dip2px(context, 3f).toFloat()
                return indicator
            }
        }

        magicIndicator.navigator = commonNavigator
        // This forwards the pager's scroll and selection events so the underline follows the
        // current page.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        // The drawer is bound on the end edge, and the activity is passed as the lifecycle owner
        // for the binding.
        viewPager.bindDrawerLayout(fragments, mDrawLayout, lifecycle = mContext, gravity = GravityCompat.END)

    }
}
