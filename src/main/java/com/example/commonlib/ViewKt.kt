/*
 * Extension helpers for resource lookup, view visibility, screenshots, click wrapping and
 * ViewPager wiring. The Int extensions resolve resource IDs through BaseApplication.mApplication,
 * so that instance must be set before any of them runs. The drawable helpers differ only in the
 * bounds they set before returning. The ViewPager helpers install a FragmentPagerAdapter and tie
 * drawer behaviour to a lifecycle owner and to the selected page.
 */
@file:JvmName("ViewKt")

package com.example.commonlib

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager.widget.ViewPager
import com.example.commonlib.base.BaseApplication
import com.example.commonlib.utils.ScreenUtils
import org.greenrobot.eventbus.EventBus

/**
 * getDimensionPixelSize rounds and keeps any non-zero size at least 1px, while
 * getDimensionPixelOffset truncates, so 0.4px gives 1 here and 0 from dimenOffset.
 */
val Int.dimen: Int get() = BaseApplication.mApplication.resources.getDimensionPixelSize(this)

val Int.dimenOffset: Int
    get() = BaseApplication.mApplication.resources.getDimensionPixelOffset(this)

val Int.color: Int get() = ContextCompat.getColor(BaseApplication.mApplication, this)

val Int.drawable: Drawable?
    get() {
        val resDrawable = ContextCompat.getDrawable(BaseApplication.mApplication, this)
        // Bounds are set to the intrinsic size so the result can go straight to
        // setCompoundDrawables; a missing drawable comes back as null.
        resDrawable?.setBounds(0, 0, resDrawable.intrinsicWidth, resDrawable.intrinsicHeight)
        return resDrawable
    }

val Int.drawable24: Drawable?
    get() {
        val resDrawable = ContextCompat.getDrawable(BaseApplication.mApplication, this)
        // Always a 24dp square, whatever the drawable's intrinsic size.
        val size = ScreenUtils.dip2px(BaseApplication.mApplication, 24f)
        resDrawable?.setBounds(0, 0, size, size)
        return resDrawable
    }

// Bounds sized for a switch icon: 33dp wide, 20dp high
val Int.drawableSwitch: Drawable?
    get() {
        val resDrawable = ContextCompat.getDrawable(BaseApplication.mApplication, this)
        val height = ScreenUtils.dip2px(BaseApplication.mApplication, 20f)
        val width = ScreenUtils.dip2px(BaseApplication.mApplication, 33f)
        resDrawable?.setBounds(0, 0, width, height)
        return resDrawable
    }

fun Int.html(formatArgs: Array<Any>, htmlFlag: Int = HtmlCompat.FROM_HTML_MODE_LEGACY): CharSequence {
    // The arguments are formatted into the string before HTML parsing, so markup inside an
    // argument is parsed too.
    return HtmlCompat.fromHtml(str(*formatArgs), htmlFlag)
}

fun Int.str(vararg formatArgs: Any): String {
    // With an empty vararg the text still goes through String.format, so a literal percent sign
    // must be written as %% in the resource.
    return BaseApplication.mApplication.resources.getString(this, *formatArgs)
}

/**
 * The getter reads false for both GONE and INVISIBLE, but setting false always gives GONE.
 */
var View.visible: Boolean
    get() = visibility == View.VISIBLE
    set(value) {
        visibility = if (value) View.VISIBLE else View.GONE
    }

fun View.hide(gone: Boolean = true) {
    visibility = if (gone) View.GONE else View.INVISIBLE
}

fun View.show() {
    visibility = View.VISIBLE
}

fun ViewGroup.inflateLayout(@LayoutRes layoutResId: Int, parent: ViewGroup? = this, attachToRoot: Boolean = false): View {
    // By default the parent only supplies layout params; with attachToRoot true the returned view
    // is the parent, not the inflated layout.
    return LayoutInflater.from(context).inflate(layoutResId, parent, attachToRoot)
}

fun View.takeScreenShot(): Bitmap {
    isDrawingCacheEnabled = true
    buildDrawingCache(true)
    val bitmap = Bitmap.createBitmap(drawingCache)
    // The copy is taken before the cache is disabled, because disabling it destroys the drawing
    // cache.
    isDrawingCacheEnabled = false
    return bitmap
}

fun View.takeScreenShotOfJustView(): Bitmap {
    measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
    // Measures with UNSPECIFIED specs, then lays out at this view's own measured size.
    layout(0, 0, measuredWidth, measuredHeight)
    // The view is also laid out again at 0,0, so it keeps that position inside its parent until
    // the next layout pass.
    return takeScreenShot()
}

/**
 * rootView is the topmost ancestor, so for an attached view the capture covers the whole window
 * content.
 */
fun View.takeScreenShotOfRootView(): Bitmap = rootView.takeScreenShot()

fun View.setOnDelayClickListener(delay: Long = 500L, listener: View.OnClickListener) =
    setOnClickListener(OnDelayClickListener(delay, listener))

fun View.setOnDelayClickListener(delay: Long = 500L, listener: (v: View) -> Unit) =
    setOnClickListener(OnDelayClickListener(delay, onDelayClickListener = listener))

inline fun ViewPager.bindFragment(fm: FragmentManager, fragments: List<Fragment>, pageTitles: List<String>? = null,
                                  clearHistory: Boolean = false): ViewPager {
    // Every fragment held by fm is removed, not only earlier pages; commitAllowingStateLoss lets
    // this run after state is saved, but the removal may then be lost on restore.
    if (clearHistory && fm.fragments.size > 0) {
        val ft = fm.beginTransaction()
        fm.fragments.forEach {
            ft.remove(it)
        }
        ft.commitAllowingStateLoss()
    }
    // The limit equals the page count, so once a page is created it is kept; for 5 fragments the
    // limit is 5.
    offscreenPageLimit = fragments.size
    adapter = object : FragmentPagerAdapter(fm) {

        override fun getItem(position: Int) = fragments[position]

        override fun getCount() = fragments.size

        // A null list gives null titles; a list shorter than fragments throws for the missing
        // positions.
        override fun getPageTitle(position: Int): String? = pageTitles?.get(position)
    }
    return this
}

fun ViewPager.bindDrawerLayout(fragments: List<Fragment>, drawerlayout: DrawerLayout, lifecycle: LifecycleOwner, gravity: Int){
    val mListener = object : DrawerLayout.DrawerListener {
        override fun onDrawerStateChanged(newState: Int) {
        }

        override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
        }

        override fun onDrawerOpened(drawerView: View) {
            // currentItem is checked against the list size because the pager may hold more pages
            // than this list.
            if(currentItem < fragments.size) fragments[currentItem].userVisibleHint = true
            // Subscribers must match these exact strings.
            EventBus.getDefault().post("HideFloatView")
        }

        override fun onDrawerClosed(drawerView: View) {
            if(currentItem < fragments.size) fragments[currentItem].userVisibleHint = false
            EventBus.getDefault().post("ShowFloatView")
        }
    }
    // Any touch-down on the drawer layout closes open drawers without consuming the event
    drawerlayout.setOnTouchListener { _, me ->
        if(me.action == MotionEvent.ACTION_DOWN) {
            drawerlayout.closeDrawers()
        }
        false
    }
    addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(position: Int, positionOffset: Float,
                                    positionOffsetPixels: Int) {
        }

        override fun onPageSelected(position: Int) {
            // setDrawerLockMode without a gravity applies to both edges, so leaving page 0 when
            // the gravity drawer is unlocked locks both drawers open.
            if (position == 0) {
                drawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
            } else if (drawerlayout.getDrawerLockMode(gravity)
                == DrawerLayout.LOCK_MODE_UNLOCKED) {
                drawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN)
            }
        }
    })
    // If the owner is already past CREATED, the observer still receives ON_CREATE on registration,
    // so the listener is attached anyway.
    lifecycle.lifecycle.addObserver(
        object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    // The listener is attached once at create and detached on destroy.
                    Lifecycle.Event.ON_CREATE -> drawerlayout.addDrawerListener(mListener)
                    Lifecycle.Event.ON_DESTROY -> {
                        drawerlayout.removeDrawerListener(mListener)
                    }

                    else -> return
                }
            }
        }
    )
}

// v: vertical padding (top/bottom), h: horizontal padding (left/right)
inline fun View.setPaddingVH(v: Int, h: Int){
    // setPadding takes left, top, right, bottom, so h fills the first and third slots.
    setPadding(h, v, h, v)
}

inline fun TextView.setLeftDrawable(@DrawableRes drawableId: Int){
    // Uses the TextView's own context and replaces all four compound drawables, clearing any top,
    // right or bottom ones.
    ContextCompat.getDrawable(context, drawableId)?.apply {
        setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        setCompoundDrawables(this, null, null,null)
    }
}
