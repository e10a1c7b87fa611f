package com.elbelia.activity.wenzipicker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elbelia.R;
import com.elbelia.springview.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The bottom sheet the pickers share: a bar with 取消 and 确定 over one or more scrolling wheels.
 * 确定 closes the sheet and hands the centred items of the wheels to the picker's listener.
 */
abstract class WheelPicker {
	protected final Activity activity;
	private int offset = 2;
	private int textSize = 16;
	private int selectedColor = 0xFF2EB4BE;
	private int normalColor = 0xFF999999;
	private int animationStyle;
	private int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

	WheelPicker(Activity activity) {
		this.activity = activity;
	}

	/** Rows shown above and below the centred row. */
	public void setOffset(int offset) {
		this.offset = Math.max(1, offset);
	}

	public void setColumns(int offset) {
		setOffset(offset);
	}

	public void setDisplayMode(int offset) {
		setOffset(offset);
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	/** Colour of the centred row. */
	public void setTextColor(int color) {
		selectedColor = color;
	}

	public void setTextColor(int selectedColor, int normalColor) {
		this.selectedColor = selectedColor;
		this.normalColor = normalColor;
	}

	public void setAnimationStyle(int animationStyle) {
		this.animationStyle = animationStyle;
	}

	public void setGravity(int gravity) {
		this.gravity = gravity;
	}

	/** The wheels, left to right. */
	protected abstract List<Wheel> makeWheels();

	/** Called on 确定 with the wheels made for this showing. */
	protected abstract void onSubmit(List<Wheel> wheels);

	protected Wheel newWheel(List<String> items, int selected) {
		Wheel wheel = new Wheel(activity);
		wheel.setItems(items, selected);
		return wheel;
	}

	public void show() {
		final Dialog dialog = new Dialog(activity, R.style.dialogStyle);
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		LinearLayout bar = new LinearLayout(activity);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		bar.setBackgroundColor(ContextCompat.getColor(activity, R.color.page_bg));
		TextView cancel = barButton("取消");
		TextView submit = barButton("确定");
		bar.addView(cancel);
		bar.addView(new View(activity), new LinearLayout.LayoutParams(0, 1, 1));
		bar.addView(submit);
		root.addView(bar, ViewGroup.LayoutParams.MATCH_PARENT, dp(44));
		final LinearLayout wheelRow = new LinearLayout(activity);
		final List<Wheel> wheels = makeWheels();
		for (Wheel wheel : wheels) {
			wheelRow.addView(wheel, new LinearLayout.LayoutParams(0, (2 * offset + 1) * wheel.rowHeight, 1));
		}
		root.addView(wheelRow);
		dialog.setContentView(root);
		Window window = dialog.getWindow();
		window.setGravity(gravity);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		if (animationStyle != 0) {
			window.setWindowAnimations(animationStyle);
		}
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				onSubmit(wheels);
			}
		});
		dialog.show();
	}

	private TextView barButton(String text) {
		TextView button = new TextView(activity);
		button.setText(text);
		button.setTextSize(16);
		button.setTextColor(ContextCompat.getColor(activity, R.color.city_tabbar_color));
		button.setPadding(dp(16), dp(10), dp(16), dp(10));
		return button;
	}

	int dp(int value) {
		return DensityUtil.dip2px(activity, value);
	}

	/**
	 * One wheel: a list as tall as 2 * offset + 1 rows whose centred row is the picked one. A tap
	 * centres a row; a scroll that comes to rest centres the row nearest the middle.
	 */
	class Wheel extends ListView implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener {
		final int rowHeight = dp(40);
		private List<String> items = new ArrayList<String>();
		private int selected;
		private Runnable onChange;

		private final BaseAdapter adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return items.size();
			}

			@Override
			public Object getItem(int position) {
				return items.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView row = (TextView) convertView;
				if (row == null) {
					row = new TextView(getContext());
					row.setGravity(Gravity.CENTER);
					row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
				}
				row.setText(items.get(position));
				row.setTextSize(position == selected ? textSize + 2 : textSize);
				row.setTextColor(position == selected ? selectedColor : normalColor);
				return row;
			}
		};

		Wheel(Context context) {
			super(context);
			setPadding(0, offset * rowHeight, 0, offset * rowHeight);
			setClipToPadding(false);
			setDivider(null);
			setVerticalScrollBarEnabled(false);
			setAdapter(adapter);
			setOnItemClickListener(this);
			setOnScrollListener(this);
		}

		void setItems(List<String> items, int selected) {
			this.items = items;
			select(selected);
		}

		int getSelected() {
			return selected;
		}

		String getPicked() {
			return items.isEmpty() ? "" : items.get(selected);
		}

		void setOnChange(Runnable onChange) {
			this.onChange = onChange;
		}

		void select(int position) {
			selected = Math.max(0, Math.min(position, items.size() - 1));
			adapter.notifyDataSetChanged();
			setSelectionFromTop(selected, 0);
			if (onChange != null) {
				onChange.run();
			}
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			super.onSizeChanged(w, h, oldw, oldh);
			// the padding that centres a row is known only from here on
			setSelectionFromTop(selected, 0);
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			select(position);
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (scrollState != SCROLL_STATE_IDLE || getChildCount() == 0) {
				return;
			}
			int middle = getHeight() / 2;
			int nearest = 0;
			for (int i = 1; i < getChildCount(); i++) {
				View child = getChildAt(i);
				if (Math.abs((child.getTop() + child.getBottom()) / 2 - middle)
						< Math.abs((getChildAt(nearest).getTop() + getChildAt(nearest).getBottom()) / 2 - middle)) {
					nearest = i;
				}
			}
			select(getFirstVisiblePosition() + nearest);
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		}
	}
}
