/*
 * Supplies one HighPayingFragment per title to a ViewPager, built from that title string. The
 * number of titles sets the number of pages.
 */
package com.elbelia.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.elbelia.fragment.HighPayingFragment;

public class TypeTabAdapter extends FragmentPagerAdapter {

    private String[] titles;

    public TypeTabAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    /**
     * Both destroyItem overloads are empty, so pages that scroll away never have their fragments
     * detached and keep their views.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 重写这个方法，不销毁Fragment
    }
    @Override
    public void destroyItem(View container, int position, Object object) {
        // 重写这个方法，不销毁Fragment
    }
    @Override
    public int getCount()
    {
        return titles.length;
    }

    /**
     * FragmentPagerAdapter calls this only when the manager holds no fragment for the position
     * yet.
     */
    @Override
    public Fragment getItem(int position)
    {
    	//高薪职位分页时，改变其中的参数值
        return HighPayingFragment.newInstance("" + titles[position]);
    }
}
