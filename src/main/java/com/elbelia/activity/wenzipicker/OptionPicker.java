package com.elbelia.activity.wenzipicker;

import android.app.Activity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A bottom sheet with one wheel of options; 确定 hands the centred option and its index to the
 * listener.
 */
public class OptionPicker extends WheelPicker {
	private final String[] options;
	private int selectedIndex;
	private OnOptionPickedListener listener;

	public interface OnOptionPickedListener {
		void onOptionPicked(int index, String item);
	}

	public OptionPicker(Activity activity, String[] options) {
		super(activity);
		this.options = options;
	}

	/** The option centred when the sheet opens; an index out of range takes the nearest one. */
	public void setSelectedIndex(int index) {
		selectedIndex = index;
	}

	public void setDefaultPosition(int index) {
		setSelectedIndex(index);
	}

	public void setColumnNum(int offset) {
		setOffset(offset);
	}

	public void setShowMode(int offset) {
		setOffset(offset);
	}

	public void setOnOptionPickedListener(OnOptionPickedListener listener) {
		this.listener = listener;
	}

	public void setOnOptionPickListener(OnOptionPickedListener listener) {
		setOnOptionPickedListener(listener);
	}

	@Override
	protected List<Wheel> makeWheels() {
		return Collections.singletonList(newWheel(Arrays.asList(options), selectedIndex));
	}

	@Override
	protected void onSubmit(List<Wheel> wheels) {
		Wheel wheel = wheels.get(0);
		if (listener != null && options.length > 0) {
			listener.onOptionPicked(wheel.getSelected(), wheel.getPicked());
		}
	}
}
