/*
 * Shows five onboarding pages in a ViewPager above a row of indicator images, one for each page.
 * The indicator for the current page is disabled and the rest are enabled. initViews must run
 * before initIndicators because the indicator array is sized from pages.
 */
package com.elbelia.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elbelia.R;
import com.elbelia.adapter.ViewPagerAdapter;
import com.elbelia.utils.ActivityStackManager;
import com.elbelia.view.swipelayout.StatusBarSetting;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class GuideActivity extends FragmentActivity implements ViewPager.OnPageChangeListener{

	private ViewPager viewPager;
	private ViewPagerAdapter pagerAdapter;
	private List<View> pages;
	private int currentIndex;
	private ImageView[] indicators;

	private void initViews() {
		LayoutInflater inflater = LayoutInflater.from(this);
		pages = new ArrayList<View>();
		pages.add(inflater.inflate(R.layout.guid5, null));
		pages.add(inflater.inflate(R.layout.guid1, null));
		pages.add(inflater.inflate(R.layout.guid2, null));
		pages.add(inflater.inflate(R.layout.guid3, null));
		pages.add(inflater.inflate(R.layout.guid4, null));
		pagerAdapter = new ViewPagerAdapter(pages,this);
		viewPager = (ViewPager) findViewById(R.id.vp_guid);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
	}

	/**
	 * 设置指示器
	 */
	private void selectIndicator(int index) {
		// Ignores out-of-range indices and the page already marked; example: moving from 0 to 1
		// disables indicator 1 and enables indicator 0.
		if (index < 0 || index > pages.size() - 1 || currentIndex == index) {
			return;
		}
		indicators[index].setEnabled(false);
		indicators[currentIndex].setEnabled(true);

		currentIndex = index;
	}

	/**
	 * 初始化指示器
	 */
	private void initIndicators() {
		LinearLayout indLayout = (LinearLayout) findViewById(R.id.ll);
		indicators = new ImageView[pages.size()];
		for (int i = 0; i < pages.size(); i++) {
			// Expects the ll layout to hold at least as many ImageView children as there are
			// pages, in page order.
			indicators[i] = (ImageView) indLayout.getChildAt(i);
			indicators[i].setEnabled(true);
		}
		currentIndex = 0;
		indicators[currentIndex].setEnabled(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide);
		ActivityStackManager.getInstance().addActivity(this);
		StatusBarSetting.setStatusBarBackground(this,ContextCompat.getColor(this, R.color.city_tabbar_color));
		initViews();
		initIndicators();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStackManager.getInstance().removeActivity(this);
		// Nulls pages after clearing it, so selectIndicator must not run after destruction.
		pages.clear();
		pages = null;
	}

	public void onPageScrollStateChanged(int arg0) {

	}

	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	public void onPageSelected(int position) {
		selectIndicator(position);
	}
}
