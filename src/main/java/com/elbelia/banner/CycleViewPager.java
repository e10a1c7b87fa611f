/*
 * A fragment that inflates a pager, a dot indicator row and a content frame, and auto-advances the
 * pager on a timer. autoScrollRunnable checks the time since the last scroll and sends the handler
 * either an advance message or a reschedule-only message. Both paths re-post the runnable, so the
 * cycle keeps itself going until the runnable bails out. The page-change callbacks share
 * currentPosition, userDragging and lastScrollTime with the handler: dragging pauses advancing,
 * and settling resets the timer and snaps to the remapped position.
 */
package com.elbelia.banner;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elbelia.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class CycleViewPager extends Fragment implements ViewPager.OnPageChangeListener{

	//得到滑动组件
	private BaseViewPager viewPager;
	//得到布局组件
	private FrameLayout contentLayout;
	//得到指示器组件
	private LinearLayout indicatorLayout;
	// 循环使用的view
	private List<ImageView> imageViews = new ArrayList<ImageView>();
	//设置时间
	private int intervalMillis = 5000;

	/**
	 * Page index last reported by onPageSelected, remapped off the edge pages when looping; the
	 * handler advances from it, and the idle state snaps back to it.
	 */
	private int currentPosition = 0;
	//用户是否正在拖动
	private boolean userDragging = false;

	private CycleViewPagerHandler handler;
	
	private BaseViewPager innerViewPager;
	//显示小圆圈
	private ImageView[] indicators;
	//是否循环
	private boolean infiniteLoop = false;
	//是否自动滑动
	private boolean autoScrolling = false;
	//记录用户上次滑动的时间
	private long lastScrollTime = 0;

	/**
	 * This message code and the one below let handleMessage tell "advance a page" apart from "only
	 * reschedule".
	 */
	private int scrollMessage = 100;

	private int  resumeMessage = 101;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 // The local named indicatorLayout is the whole inflated root and is what gets returned;
		 // the field this.indicatorLayout receives only the inner LinearLayout.
		 View indicatorLayout = LayoutInflater.from(getActivity()).inflate(R.layout.view_cycle_viewpager_contet, null);
		 this.viewPager = (BaseViewPager)indicatorLayout.findViewById(R.id.viewPager);
		 this.indicatorLayout = (LinearLayout) indicatorLayout.findViewById(R.id.layout_viewpager_indicator);
		 this.contentLayout = (FrameLayout) indicatorLayout.findViewById(R.id.layout_viewager_content);
		 handler = new CycleViewPagerHandler(getActivity()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// With an empty image list neither branch runs and nothing is re-posted, so the
				// timer loop stops.
				if (msg.what == scrollMessage && imageViews.size() != 0) {
					if (!userDragging) {
						int max = imageViews.size()+1;
						// Wraps with modulo: with 4 images and currentPosition 3, position is
						// (3+1)%4 = 0.
						int position = (currentPosition + 1) % imageViews.size();
						viewPager.setCurrentItem(position, true);
						if (position == max) { // 最后一个视图
							viewPager.setCurrentItem(1, false);
						}
					}
					//记录自动滑动的时间
					lastScrollTime = System.currentTimeMillis();
					// Removing before posting keeps at most one pending runnable; without it, each
					// message would add another timer and the pages would advance faster and
					// faster.
					handler.removeCallbacks(autoScrollRunnable);
					handler.postDelayed(autoScrollRunnable, intervalMillis);
				} else if (msg.what == resumeMessage && imageViews.size() != 0) {
					//用来恢复滑动的时间
					handler.removeCallbacks(autoScrollRunnable);
					handler.postDelayed(autoScrollRunnable, intervalMillis);
				}
			};
		};
		return indicatorLayout;
	}
	/**
	 * 在用户不滑动APP的时候自动滑动
	 */
	final Runnable autoScrollRunnable = new Runnable() {
		@Override
		public void run() {
			// Returning here without posting anything ends the auto-scroll cycle, for example once
			// the fragment is detached or autoScrolling is off.
			if (getActivity() == null || getActivity().isFinishing() || !autoScrolling ) {
				return;
			}
			//判断上次用户滑动的时间
			if (System.currentTimeMillis() - lastScrollTime > intervalMillis - 500) {
				handler.sendEmptyMessage(scrollMessage);
			} else {
				handler.sendEmptyMessage(resumeMessage);
			}
		}
	};

	@Override
	public void onPageScrollStateChanged(int state) {
		if (state == ViewPager.SCROLL_STATE_DRAGGING) {
			// The handler checks this flag and skips advancing while a finger is down, though it
			// still reschedules.
			userDragging = true;
		} else {
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				if (innerViewPager != null) {
					innerViewPager.setScrollable(true);
				}
				lastScrollTime = System.currentTimeMillis();
				// Jumps without animation to currentPosition, which onPageSelected may have moved
				// off an edge page to its matching inner page.
				viewPager.setCurrentItem(currentPosition, false);
			}
			// Both settling and idle clear the dragging flag.
			userDragging = false;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}


	@Override
	public void onPageSelected(int position) {
		// max is the last index. With 6 views and looping on: selecting 0 gives currentPosition 4
		// and dot 3, selecting 5 gives currentPosition 1 and dot 0, and selecting 2 gives dot 1.
		int max = imageViews.size()-1;
		currentPosition = position;
		int newPosition = position;
		if (infiniteLoop) {
			if (position == 0) {
				currentPosition = max-1;
			} else if (position == max) {
				currentPosition = 1;
			}
			newPosition = currentPosition - 1;
		}

		updateIndicators(newPosition);
	}
	
	/**
	 * 更新小圆圈
	 */
	private void updateIndicators(int selectedPosition) {
		// Every dot is reset first, so exactly one is highlighted afterwards; an index past the
		// array's end leaves all of them unselected.
		for (int i = 0; i < indicators.length; i++) {
			indicators[i].setBackgroundResource(R.drawable.point);
		}
		
		if (indicators.length > selectedPosition) {
			indicators[selectedPosition].setBackgroundResource(R.drawable.point2);
		}
	}


}
