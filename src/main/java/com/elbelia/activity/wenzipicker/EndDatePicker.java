package com.elbelia.activity.wenzipicker;

import android.app.Activity;

/**
 * A DatePicker for an end month whose year wheel ends with an extra item ("至今"); picking it hands
 * the item as the year and "" as the month to the listener.
 */
public class EndDatePicker extends DatePicker {

	public interface EndDatePickedListener {
		void onDatePicked(String year, String month);
	}

	public EndDatePicker(Activity activity, int mode) {
		super(activity, mode);
	}

	public void setExtraItem(String item) {
		extraItem = item;
	}

	public void setSelectedExtraItem(String item) {
		extraSelected = item.equals(extraItem);
	}

	public void setOnDatePickListener(final EndDatePickedListener listener) {
		setOnDatePickedListener(new DatePickedListener() {
			@Override
			public void onDatePicked(String year, String month) {
				listener.onDatePicked(year, month);
			}
		});
	}
}
