/*
 * Stand-in for the MagicIndicator tab library, not the vendor's code: the mark under the selected
 * title. It is drawn over the row of titles it is given.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.ViewGroup;

public interface IPagerIndicator {

    void onTitlesChanged(ViewGroup titles);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);
}
