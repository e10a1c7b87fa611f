/*
 * Supplies one MyDeliveryItemFragment per title to a view pager. It records the tag of each page's
 * fragment so the same fragment can be fetched later by position. Because destroyItem does
 * nothing, pages are never torn down and every created fragment stays with the fragment manager.
 */
package com.elbelia.module.mydelivery;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

public class MyDeliveryFragmentAdapter extends FragmentPagerAdapter {

    protected SparseArray<String> fragmentTags = new SparseArray<>();
    private FragmentManager fragmentManager;

    private String[] titles;

    public MyDeliveryFragmentAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
        this.fragmentManager = fm;
    }

    /**
     * Returns the fragment already added at the given position, looked up by its tag.
     */
    public Fragment getFragment(int position) {
        // Before instantiateItem has run for a position, no tag is stored for it, so the lookup
        // receives null as the tag.
        return fragmentManager.findFragmentByTag(fragmentTags.get(position));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages are kept instead of being destroyed.
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        return MyDeliveryItemFragment.newInstance(titles[position]);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass reuses a fragment the manager already holds for this position and calls
        // getItem only when there is none. Recording the tag here is what getFragment depends on.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        String tag = fragment.getTag();
        fragmentTags.put(position, tag);
        return fragment;
    }
}
