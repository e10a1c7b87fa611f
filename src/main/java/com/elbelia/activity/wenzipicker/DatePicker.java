package com.elbelia.activity.wenzipicker;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A bottom sheet with a year wheel and a month wheel within a range (by default up to this
 * month); 确定 hands the year ("2019") and the two-digit month ("03") to the listener.
 */
public class DatePicker extends WheelPicker {
	private int startYear = 1900;
	private int startMonth = 1;
	private int endYear;
	private int endMonth;
	private int selectedYear;
	private int selectedMonth;
	/** A last entry of the year wheel that stands for no date (EndDatePicker's "至今"). */
	String extraItem;
	boolean extraSelected;
	private DatePickedListener listener;

	public interface DatePickedListener {
		void onDatePicked(String year, String month);
	}

	/** mode 1 picks a year and a month, the only mode the app uses. */
	public DatePicker(Activity activity, int mode) {
		super(activity);
		Calendar today = Calendar.getInstance();
		endYear = selectedYear = today.get(Calendar.YEAR);
		endMonth = selectedMonth = today.get(Calendar.MONTH) + 1;
	}

	public void setRangeStart(int year, int month) {
		startYear = year;
		startMonth = month;
	}

	public void setRangeStart(int year, int month, int day) {
		setRangeStart(year, month);
	}

	public void setStartDate(int year, int month, int day) {
		setRangeStart(year, month);
	}

	public void setRange(int year, int month) {
		setRangeStart(year, month);
	}

	public void setRangeEnd(int year, int month) {
		endYear = year;
		endMonth = month;
	}

	public void setRangeEnd(int year, int month, int day) {
		setRangeEnd(year, month);
	}

	/** The last month offered (callers that set no range end pass today here). */
	public void setSelectedDate(int year, int month) {
		setRangeEnd(year, month);
	}

	public void setSelectedDate(int year, int month, int day) {
		setRangeEnd(year, month);
	}

	/** The month centred when the sheet opens; a month out of range takes the nearest one. */
	public void setSelectedItem(int year, int month) {
		selectedYear = year;
		selectedMonth = month;
	}

	public void setSelectedItem(int year, int month, int day) {
		setSelectedItem(year, month);
	}

	/** The month centred when the sheet opens, as setSelectedItem. */
	public void setDefaultDate(int year, int month) {
		setSelectedItem(year, month);
	}

	public void setDefaultDate(int year, int month, int day) {
		setSelectedItem(year, month);
	}

	public void setVisibleItems(int offset) {
		setOffset(offset);
	}

	public void setOnDatePickedListener(DatePickedListener listener) {
		this.listener = listener;
	}

	public void setOnDatePickListener(DatePickedListener listener) {
		setOnDatePickedListener(listener);
	}

	@Override
	protected List<Wheel> makeWheels() {
		List<String> years = new ArrayList<String>();
		for (int year = startYear; year <= endYear; year++) {
			years.add(String.valueOf(year));
		}
		if (extraItem != null) {
			years.add(extraItem);
		}
		final Wheel yearWheel = newWheel(years, extraSelected ? years.size() - 1 : selectedYear - startYear);
		List<String> months = months(yearWheel.getPicked());
		int month = months.indexOf(String.format("%02d", selectedMonth));
		boolean beforeStart = selectedYear * 12 + selectedMonth < startYear * 12 + startMonth;
		final Wheel monthWheel = newWheel(months, month >= 0 || beforeStart ? month : months.size() - 1);
		yearWheel.setOnChange(new Runnable() {
			@Override
			public void run() {
				String month = monthWheel.getPicked();
				List<String> months = months(yearWheel.getPicked());
				monthWheel.setItems(months, months.contains(month) ? months.indexOf(month) : months.size() - 1);
			}
		});
		List<Wheel> wheels = new ArrayList<Wheel>();
		wheels.add(yearWheel);
		wheels.add(monthWheel);
		return wheels;
	}

	/** The months of a year within the range; none for the extra item. */
	private List<String> months(String year) {
		List<String> months = new ArrayList<String>();
		if (year.equals(extraItem)) {
			return months;
		}
		int y = Integer.parseInt(year);
		for (int month = y == startYear ? startMonth : 1; month <= (y == endYear ? endMonth : 12); month++) {
			months.add(String.format("%02d", month));
		}
		return months;
	}

	@Override
	protected void onSubmit(List<Wheel> wheels) {
		if (listener != null) {
			listener.onDatePicked(wheels.get(0).getPicked(), wheels.get(1).getPicked());
		}
	}
}
