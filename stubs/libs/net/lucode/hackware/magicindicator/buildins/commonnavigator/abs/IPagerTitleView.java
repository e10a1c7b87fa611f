package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** Stand-in for MagicIndicator's IPagerTitleView (not served): a title, as selected as fraction (0..1). */
public interface IPagerTitleView {

    void onSelectedFraction(float fraction);
}
