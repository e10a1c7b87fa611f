package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.ViewGroup;

/** Stand-in for MagicIndicator's IPagerIndicator (not served): follows the titles as the pager scrolls. */
public interface IPagerIndicator {

    void onPageScrolled(ViewGroup titles, int position, float offset);
}
