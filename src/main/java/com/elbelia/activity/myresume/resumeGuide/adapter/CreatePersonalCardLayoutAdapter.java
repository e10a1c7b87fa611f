/*
 * Supplies a caller-owned list of fragments to a ViewPager, with one page per list entry in list
 * order. The list is held by reference, not copied, so later changes to it change the pages. A
 * null list gives zero pages.
 */
package com.elbelia.activity.myresume.resumeGuide.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 个人名片的内容联动Adapter
 */
public class CreatePersonalCardLayoutAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;

    public CreatePersonalCardLayoutAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        // A null list reports an empty pager, so getItem is never asked for a page.
        if (fragments == null) {
            return 0;
        } else {
            return fragments.size();
        }
    }

    @Override
    public Fragment getItem(int arg0) {
        // The pager only asks for positions below getCount, so the position indexes the list
        // directly.
        return fragments.get(arg0);
    }

}
