/*
 * Hosts two report pages in a ViewPager under a tab strip, both built for the musicId taken from
 * the intent. The fragments list and the titles array are paired by index, so tab 0 shows
 * Yijian1Fragment and tab 1 shows Yijian2Fragment, while the navigator's count comes from titles.
 * ViewPagerHelper keeps the strip in step with swipes, and tapping a title moves the pager.
 */
package com.evrirex.playsing.activity.web;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.example.commonlib.ViewKt;
import com.example.commonlib.utils.ScreenUtils;
import com.evrirex.playsing.R;
import com.evrirex.playsing.base.BaseActivity;
import com.evrirex.playsing.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class YijianActivity extends BaseActivity {
    ViewPager viewpager;
    TextView toolbarTitle;

    /**
     * Must keep the same order and length as titles, since tab i selects page i.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    String[] titles = new String[]{"曲谱错误", "曲谱举报"};

    String musicId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yijian);

        initView();
    }

    private void initView() {
        // Both fragments receive this same value; a missing extra passes null to each.
        musicId = getIntent().getStringExtra("musicId");

        viewpager = findViewById(R.id.viewpager);
        toolbarTitle = findViewById(R.id.toolbar_title);
        // The back icon closes the screen directly, whichever tab is showing.
        findViewById(R.id.iv_back).setOnClickListener(v -> YijianActivity.this.finish());

        toolbarTitle.setText(R.string.advice_comment);
        fragments.add(Yijian1Fragment.newInstance(musicId));
        fragments.add(Yijian2Fragment.newInstance(musicId));
        initIndicator();
        ViewKt.bindFragment(viewpager, getSupportFragmentManager(), fragments, null, true);

    }

    public void initIndicator() {
        MagicIndicator magicIndicator = findViewById(R.id.indicator);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles across the full width instead of letting them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {

                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                // Gray when not selected and white when selected; the navigator switches between
                // them as the page changes.
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.gray_99f));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.white));
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setTextColor(ContextCompat.getColor(context, R.color.white));
                // index is the tab position, so a tap shows the matching fragment.
                simplePagerTitleView.setOnClickListener(v -> viewpager.setCurrentItem(index));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 32dp width set below rather than at the
                // title's width.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineWidth(ScreenUtils.dip2px(context, 32.0F));
                linePagerIndicator.setLineHeight(ScreenUtils.dip2px(context, 3.0F));
                // A 3dp radius on a 3dp-high line rounds its ends.
                linePagerIndicator.setRoundRadius(ScreenUtils.dip2px(context, 3.0F));
                linePagerIndicator.setColors(ContextCompat.getColor(context, R.color.white));

                return linePagerIndicator;
            }
        });


        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator so that swiping moves
        // the highlighted tab.
        ViewPagerHelper.bind(magicIndicator, viewpager);


    }
}
