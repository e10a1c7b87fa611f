/*
 * Static helpers for the resume input screens: building one labelled resume row, hiding the soft
 * keyboard, hit-testing a screen point against a view, and reading the display height.
 * createBasicInfoItem inflates a row and sets it up in one of two ways. Given a ClickAction, it
 * becomes a tap-to-navigate row; otherwise it becomes an editable field whose length and numeric
 * limits are chosen by inputType. The method returns the row together with its value view, so the
 * caller can insert the row and later read or update the value.
 */
package com.elbelia.activity.myresume.util;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elbelia.R;

import java.util.ArrayList;
import java.util.List;

public class ViewHelper {

	/**
	 * 简历整体界面获取屏幕高度
	 * 
	 * @return int
	 */
	public static int getScreenHeight(Context context) {
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		// Height in pixels of the default display, as reported by Display.getHeight.
		return display.getHeight();
	}

	/**
	 * 添加简历的一项内容，返回的item是包含了键跟值
	 * 
	 * @param resumeItemNames
	 * @param resumeItemValues
	 * @param resumeItemHints
	 * @param clickActions
	 * @param dividers
	 * @param context
	 * @return List<View>
	 */
	public static List<View> createBasicInfoItem(String resumeItemNames, String resumeItemValues, String resumeItemHints,
			final ClickAction clickActions, boolean dividers, final Activity context, String inputType, String showRightTv) {
		// Always holds two entries: index 0 is the inflated row and index 1 is the view that holds
		// the value.
		List<View> mViews = new ArrayList<View>();

		// 布局拼接设置
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View item = inflater.inflate(R.layout.activity_basic_information_item, null);

		TextView resumeItemName = (TextView) item.findViewById(R.id.basic_info_item_properties);
		final EditText resumeItemValue_ev = (EditText) item.findViewById(R.id.basic_info_item_messages_ev);
		final TextView resumeItemValue = (TextView) item.findViewById(R.id.basic_info_item_messages_tv);
		final TextView resumeItemRight = (TextView) item.findViewById(R.id.basic_info_item_right_tv);
		ImageView resumeItemImage = (ImageView) item.findViewById(R.id.basic_info_item_clickmore);

		final TextView ResumeItemLine = (TextView) item.findViewById(R.id.basic_info_item_line);
		// Passing false for dividers hides the row's bottom line.
		if (dividers == false) {
			ResumeItemLine.setVisibility(View.GONE);
		}

		// 设置输入属性,属性文字
		boolean isNavigation = false;
		// The edit field starts unclickable, without long-press and with a hidden cursor. The
		// touch listener below shows the cursor once the user touches the field.
		resumeItemValue_ev.setClickable(isNavigation);
		resumeItemValue_ev.setLongClickable(isNavigation);
		resumeItemValue_ev.setHint(resumeItemHints);
		resumeItemValue_ev.setCursorVisible(false);
		// A null or empty showRightTv hides the text on the right.
		if (TextUtils.isEmpty(showRightTv)) {
			resumeItemRight.setVisibility(View.GONE);
		} else {
			resumeItemRight.setVisibility(View.VISIBLE);
			resumeItemRight.setText(showRightTv);
		}

		// 设置文本框点击跳转效果
		// 添加跳转
		if (clickActions != null) {
			// With an action, a read-only TextView and an arrow replace the edit field. Tapping
			// either one runs the action and then hides any keyboard.
			resumeItemImage.setVisibility(View.VISIBLE);
			resumeItemValue_ev.setVisibility(View.GONE);
			resumeItemValue.setVisibility(View.VISIBLE);
			resumeItemValue.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					clickActions.perform();
					InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						// A keyboard the user opened explicitly is left open.
						imm.hideSoftInputFromWindow(resumeItemValue.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					}
				}
			});
			resumeItemImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					clickActions.perform();
					InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(resumeItemValue.getWindowToken(), 2);
					}
				}
			});
		} else {
			resumeItemValue_ev.setVisibility(View.VISIBLE);
			resumeItemValue.setVisibility(View.GONE);
			resumeItemImage.setVisibility(View.GONE);
			// 输入框输入控制
			if ("phone".equals(inputType)) {
				resumeItemValue_ev.setInputType(InputType.TYPE_CLASS_NUMBER);
				resumeItemValue_ev.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
			} else if ("monthy".equals(inputType)) {
				resumeItemValue_ev.setInputType(InputType.TYPE_CLASS_NUMBER);
				resumeItemValue_ev.setFilters(new InputFilter[] { new InputFilter.LengthFilter(8) });
			} else if ("name".equals(inputType)) {
				resumeItemValue_ev.setFilters(new InputFilter[] { new InputFilter.LengthFilter(25) });
			}

			resumeItemValue_ev.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Moves the cursor to the end of the existing text and enables focus.
					// Returning false lets the EditText still handle the touch itself.
					resumeItemValue_ev.setSelection(resumeItemValue_ev.getText().length());
					resumeItemValue_ev.setFocusable(true);
					resumeItemValue_ev.setFocusableInTouchMode(true);
					resumeItemValue_ev.requestFocus();
					resumeItemValue_ev.setCursorVisible(true);
					return false;
				}
			});
		}

		// 设置属性文字
		resumeItemName.setText(resumeItemNames);
		// The value is set on the edit field in both modes, even when that field is hidden.
		resumeItemValue_ev.setText(resumeItemValues);

		// A null or empty value shows the hint on the TextView in darkgrey; a real value is shown
		// in the beizhu color.
		if (TextUtils.isEmpty(resumeItemValues)) {
			resumeItemValue.setText(resumeItemHints);
			// 设置深色
			resumeItemValue.setTextColor(context.getResources().getColor(R.color.darkgrey));
		} else {
			resumeItemValue.setText(resumeItemValues);
			resumeItemValue.setTextColor(context.getResources().getColor(R.color.beizhu));
		}

		mViews.add(item);
		// Index 1 matches the visible value view: the TextView for action rows and the EditText
		// otherwise.
		if (clickActions != null) {
			mViews.add(resumeItemValue);
		} else {
			mViews.add(resumeItemValue_ev);
		}

		return mViews;
	}

	/**
	 * 隐藏键盘,活动
	 * 
	 * @param context
	 * @param view
	 *            void
	 */
	public static void hideKeyboard(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard only when the input method is active; focus is cleared either way.
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 2);
		}
		view.clearFocus();
	}

	/**
	 * 判断x,y轴坐标是否在布局中
	 * 
	 * @param view
	 * @param x
	 * @param y
	 * @return
	 */
	public static boolean isPointInView(View view, int x, int y) {
		boolean isPoint = false;
		// A null view gives false.
		if (view != null) {
			int location[] = new int[2];
			view.getLocationOnScreen(location);
			int l = location[0];
			int t = location[1];
			// Bounds use screen coordinates and measured size, inclusive at every edge, so x and y
			// must also be screen coordinates, such as a MotionEvent's raw values. For example, a
			// view at (100, 200) measuring 50 by 30 covers x 100 to 150 and y 200 to 230, so (150,
			// 230) counts as inside.
			int r = view.getMeasuredWidth() + l;
			int b = view.getMeasuredHeight() + t;
			if (y >= t && y <= b && x >= l && x <= r) {
				isPoint = true;
			}
		}
		return isPoint;
	}
}
