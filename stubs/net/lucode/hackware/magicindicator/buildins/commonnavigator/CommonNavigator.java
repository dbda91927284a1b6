// Stand-in for MagicIndicator's CommonNavigator (net.lucode.hackware.magicindicator).
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/** A row of titles from the adapter with the adapter's indicator drawn over it. */
public class CommonNavigator extends FrameLayout {
    private CommonNavigatorAdapter adapter;
    private boolean adjustMode;
    private LinearLayout titles;
    private IPagerIndicator indicator;
    private int selected;

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    public CommonNavigatorAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
    }

    /** Makes the title views and the indicator; called when set on a MagicIndicator. */
    public void build() {
        removeAllViews();
        titles = new LinearLayout(getContext());
        addView(titles, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            View title = (View) adapter.getTitleView(getContext(), i);
            // These titles sit in a plain row that does not scroll, while the library's navigator
            // puts them in a horizontal scroll view when not in adjust mode.
            titles.addView(title, adjustMode ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        indicator = adapter == null ? null : adapter.getIndicator(getContext());
        if (indicator instanceof View) {
            addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        onPageSelected(selected);
    }

    public void onPageScrolled(int position, float offset) {
        // The library's navigator gives its indicator the title positions once after layout; here
        // the indicator reads them from the title row on each call.
        if (indicator != null && titles != null) indicator.onPageScrolled(titles, position, offset);
    }

    public void onPageSelected(int position) {
        selected = position;
        if (titles == null) return;
        int count = titles.getChildCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = (IPagerTitleView) titles.getChildAt(i);
            if (i == position) title.onSelected(i, count); else title.onDeselected(i, count);
        }
        onPageScrolled(position, 0f);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Titles have their places only now: put the line under the selected one.
        onPageScrolled(selected, 0f);
    }
}
