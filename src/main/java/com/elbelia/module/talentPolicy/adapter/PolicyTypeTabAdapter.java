/*
 * Gives a fragment pager one page per string in the array, each page made by
 * PolicyTypeTabLayoutFragment.newInstance from that string.
 */
package com.elbelia.module.talentPolicy.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.elbelia.module.talentPolicy.fragment.PolicyTypeTabLayoutFragment;

/**
 * 政策附表的适配器，页面切换
 * 
 */
public class PolicyTypeTabAdapter extends FragmentPagerAdapter {

	private String[] fragmentsList;//页面数组资源
	
	public PolicyTypeTabAdapter(FragmentManager fm,String[] fragmentsList) {
		super(fm);
		this.fragmentsList = fragmentsList;
	}
	/**
	 * Both destroyItem overloads are empty and skip the base class, so no page fragment is
	 * detached when it leaves the kept range.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
	}
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}

	@Override
	public int getCount() {//页面的个数
		// A null array yields zero pages, which also keeps getItem from indexing it.
		return fragmentsList == null ? 0:fragmentsList.length;
	}

	@Override
	public Fragment getItem(int position) {//页面项的获取
		return PolicyTypeTabLayoutFragment.newInstance(fragmentsList[position]);
	}



}
