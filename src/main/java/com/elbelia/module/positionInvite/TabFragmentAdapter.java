/*
 * Supplies one PositionInviteItemFragment per status code and records the tag each fragment gets
 * when instantiated. getFragmentAt uses that tag to find the live fragment for a page through the
 * FragmentManager. getItemPosition keeps fragments whose tag is recorded and reports any other
 * fragment as removed.
 */
package com.elbelia.module.positionInvite;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

public class TabFragmentAdapter extends FragmentPagerAdapter {
    private String[] titles;
    private FragmentManager fragmentManager;
    private String[] statuses;
    /**
     * Maps page position to fragment tag and is filled in instantiateItem. A position not yet
     * instantiated has no entry here.
     */
    protected SparseArray<String> tagsByPosition = new SparseArray<String>();

    public TabFragmentAdapter(FragmentManager manager, String[] titles, String[] statuses) {
        super(manager);
        this.titles = titles;
        this.fragmentManager = manager;
        this.statuses = statuses;
    }

    public Fragment getFragmentAt(int position) {
        String tag = tagsByPosition.get(position);
        return fragmentManager.findFragmentByTag(tag);
    }

    /**
     * Empty override, so fragments are never detached when paged away and keep their views and
     * list contents.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        return PositionInviteItemFragment.newInstance(statuses[position]);
    }

    @Override
    public int getItemPosition(Object object) {
        Fragment fragment = (Fragment) object;
        if (tagsByPosition.indexOfValue(fragment.getTag()) > -1) {
            return super.getItemPosition(object);
        } else {
            return PagerAdapter.POSITION_NONE;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    /**
     * super returns the fragment already in the FragmentManager or a new one from getItem. In both
     * cases its tag is recorded for getFragmentAt.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PositionInviteItemFragment fragment = (PositionInviteItemFragment) super.instantiateItem(container, position);
        String tag = fragment.getTag();
        tagsByPosition.put(position, tag);
        return fragment;
    }
}
