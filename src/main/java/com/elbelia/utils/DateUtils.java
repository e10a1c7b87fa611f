package com.elbelia.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the screens show them, "yyyy-MM-dd".
 */
public class DateUtils {
	private static final String DAY = "yyyy-MM-dd";
	/** The forms the backend sends dates in. */
	private static final String[] PATTERNS = {"yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm:ss",
			"yyyy/MM/dd", DAY};

	public static String formatDate(long millis) {
		return new SimpleDateFormat(DAY, Locale.CHINA).format(new Date(millis));
	}

	/** The day the given number of days after day ("yyyy-MM-dd"); day itself when unreadable. */
	public static String addDays(int days, String day) {
		try {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(new SimpleDateFormat(DAY, Locale.CHINA).parse(day));
			calendar.add(Calendar.DAY_OF_MONTH, days);
			return formatDate(calendar.getTimeInMillis());
		} catch (ParseException e) {
			return day;
		}
	}

	/** A backend date as "yyyy-MM-dd", or the text itself when it is no date. */
	public static String formatDateString(String date) {
		String day = format(date);
		return day == null ? date : day;
	}

	/** A backend date as "yyyy-MM-dd", or null when it is no date. */
	public static String format(String date) {
		if (date == null) {
			return null;
		}
		for (String pattern : PATTERNS) {
			try {
				SimpleDateFormat parser = new SimpleDateFormat(pattern, Locale.CHINA);
				parser.setLenient(false);
				return formatDate(parser.parse(date.trim()).getTime());
			} catch (ParseException e) {
				// try the next form
			}
		}
		return null;
	}

	/**
	 * Orders "year-month" dates by their numbers, so "2020-9" comes before "2020-10"; other text
	 * by its characters.
	 */
	public static int compareYearMonth(String a, String b) {
		String[] pa = a.split("-");
		String[] pb = b.split("-");
		if (pa.length < 2 || pb.length < 2) {
			return a.compareTo(b);
		}
		try {
			int va = Integer.parseInt(pa[0].trim()) * 12 + Integer.parseInt(pa[1].trim());
			int vb = Integer.parseInt(pb[0].trim()) * 12 + Integer.parseInt(pb[1].trim());
			return va < vb ? -1 : (va == vb ? 0 : 1);
		} catch (NumberFormatException e) {
			return a.compareTo(b);
		}
	}
}
