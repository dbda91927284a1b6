// Stand-in for MagicIndicator's IPagerIndicator (net.lucode.hackware.magicindicator).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.ViewGroup;

/** The mark under the current title (a View). */
public interface IPagerIndicator {
    /** titles: the navigator's row of title views. */
    void onPageScrolled(ViewGroup titles, int position, float offset);
}
