package com.youth.banner.listener;

/**
 * Stands in for the youth banner library's click listener (the library is not served): told the
 * tapped page, counted from 1.
 */
public interface OnBannerClickListener {
    void OnBannerClick(int position);
}
