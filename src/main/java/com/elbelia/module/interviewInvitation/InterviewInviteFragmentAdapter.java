/*
 * Feeds a ViewPager one InterviewInviteFragment per title, in the order of the titles array, and
 * each fragment gets its mode from the title it is created with.
 */
package com.elbelia.module.interviewInvitation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

public class InterviewInviteFragmentAdapter extends FragmentPagerAdapter{
    private String[] titles;
    private FragmentManager fragmentManager;
    public InterviewInviteFragmentAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles=titles;
        fragmentManager=fm;
    }

    @Override
    public Fragment getItem(int position) {
        return InterviewInviteFragment.newInstance(titles[position]);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    /**
     * The empty body skips the superclass call, so pages the pager moves away from are not
     * detached and keep their fragments and views.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
