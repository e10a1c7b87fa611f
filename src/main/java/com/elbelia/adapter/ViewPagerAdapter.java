/*
 * Pages a fixed list of views through a ViewPager. When the last page is created, the button with
 * id btn is wired to store false under isFirstIn in first_pref, then open IndexActivity and finish
 * the host activity.
 */
package com.elbelia.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.elbelia.R;
import com.elbelia.activity.IndexActivity;

import java.util.List;

/**
 * ViewPager适配器
 */
public class ViewPagerAdapter extends PagerAdapter{


	private List<View> pageViews;
	private Activity activity;

	public ViewPagerAdapter (List<View> pageViews, Activity activity) {
		this.pageViews = pageViews;
		this.activity = activity;
	}

	@Override
	public void destroyItem(View arg0, int arg1, Object arg2) {
		((ViewPager)arg0).removeView(pageViews.get(arg1));
	}

	@Override   
	public void finishUpdate(View arg0) { }

	/**
	 * A null list gives zero pages instead of throwing.
	 */
	@Override 
	public int getCount() { return pageViews!=null ? pageViews.size() : 0; }



	private void startIndexAndFinish () {
		Intent intent = new Intent(activity, IndexActivity.class);
		activity.startActivity(intent);
		activity.finish();

	}

	/**
	 * commit() writes synchronously, so the flag is stored before IndexActivity is started.
	 */
	private void markFirstLaunchDone () {
		SharedPreferences preferences = activity.getSharedPreferences("first_pref", 0);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("isFirstIn", false);
		editor.commit();// 提交
	}

	@Override
	public Object instantiateItem(View arg0, int arg1){
		((ViewPager)arg0).addView(pageViews.get(arg1), 0);
		// The button is searched from the pager, not from the page view. It must therefore be the
		// first view with id btn found among the pager's children.
		if (arg1 == pageViews.size() - 1) {
			Button mStartWeiboImageButton = (Button) arg0.findViewById(R.id.btn);

			mStartWeiboImageButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					markFirstLaunchDone();
					//跳转到主页面
					startIndexAndFinish();
				}
			});
		}
		return pageViews.get(arg1);
	}



	/**
	 * Identity comparison works because instantiateItem returns the page view itself as its key.
	 */
	@Override
	public boolean isViewFromObject(View arg0, Object arg1) { return arg0==(arg1); }  



	@Override
	public void startUpdate(View arg0) { }

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) { }

	@Override
	public Parcelable saveState() { return null; }
}
