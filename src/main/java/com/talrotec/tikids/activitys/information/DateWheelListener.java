/*
 * Rebuilds the day wheel when a date wheel changes so that it lists only the Mondays of the chosen
 * month. The item of the wheel that fired is stored as the detail screen's dateText. The year and
 * month are read from their wheels, the month length is worked out, and Calendar finds the weekday
 * of the first. Each later Monday is then added in steps of seven. The resulting strings become a
 * fresh non-cyclic adapter on the day wheel.
 */
package com.talrotec.tikids.activitys.information;

import com.analytics.agent.ErrorLogger;
import com.talrotec.tikids.whell.ListWheelAdapter;
import com.talrotec.tikids.whell.WheelChangeListener;
import com.talrotec.tikids.whell.WheelView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

final class DateWheelListener implements WheelChangeListener {
	private final WheelView yearWheel;
	private final WheelView monthWheel;
	private final WheelView dayWheel;
	final CourserDetail detail;

    DateWheelListener(CourserDetail coursedetail, WheelView wheelview, WheelView wheelview1, WheelView wheelview2)
    {
        detail = coursedetail;
        yearWheel = wheelview;
        monthWheel = wheelview1;
        dayWheel = wheelview2;
    }

	@Override
	public final void onWheelChanged(WheelView wheelview) {
		// The fired wheel's item is stored as dateText; year and month are read from the wheels.
		detail.dateText = wheelview.getAdapter().getItem(wheelview.getCurrentItem());
		String year = yearWheel.getAdapter().getItem(yearWheel.getCurrentItem());
		String month = monthWheel.getAdapter().getItem(monthWheel.getCurrentItem());
		// Collects the Monday day numbers as strings, in ascending order.
		List list = new ArrayList();
		SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd");
		int days = 0;
		// Month items are compared as unpadded strings; any value outside "1" to "12" leaves days
		// at 0, so only the first Monday survives.
		if (month.equals("1") || month.equals("3") || month.equals("5")
				|| month.equals("7") || month.equals("8") || month.equals("10")
				|| month.equals("12")) {
			days = 31;
		} else if (month.equals("4") || month.equals("6") || month.equals("9")
				|| month.equals("11")) {
			days = 30;
		} else if (month.equals("2")) {
			// February gets 29 days only when the year is divisible by 4 and not by 100; all other
			// years get 28.
			if (Integer.parseInt(year) % 4 == 0
					&& Integer.parseInt(year) % 100 != 0)
				days = 29;
			else
				days = 28;
		}
		int day = 1;
		Date date = null;
		try {
			// Parses year-month-1. On a ParseException the error is printed and logged and date
			// stays null.
			date = simpledateformat.parse((new StringBuilder(String.valueOf(year)))
					.append("-").append(month).append("-").append("1").toString());
		} catch (ParseException parseexception) {
			parseexception.printStackTrace();
			ErrorLogger.log(detail.getApplicationContext(),
					parseexception.toString());
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// The weekday of the first of the month.
		int firstWeekday = calendar.get(Calendar.DAY_OF_WEEK);
		// Each branch first adds the first Monday, which is 1 plus the number of days from the 1st
		// to Monday: Sunday +1, Saturday +2, Friday +3, Thursday +4, Wednesday +5, Tuesday +6.
		// Four more weeks are then tried, and each is kept only while it is within the month
		// length. Example: a 31-day month starting on Wednesday gives 6, 13, 20 and 27, and 34 is
		// dropped.
		if (firstWeekday == Calendar.MONDAY) {
			list.add("1");
			for (int week = 0; week < 4; week++) {
				day += 7;
				if (day <= days)
					list.add((new StringBuilder(String.valueOf(day))).toString());
			}

		} else if (firstWeekday == Calendar.SUNDAY) {
			// The first entry is never checked against days, since it is at most 7.
			list.add((new StringBuilder(String.valueOf(day + 1))).toString());
			for (int week = 0; week < 4; week++) {
				day += 7;
				if (day + 1 <= days)
					list.add((new StringBuilder(String.valueOf(day + 1)))
							.toString());
			}

		} else if (firstWeekday == Calendar.TUESDAY) {
			list.add((new StringBuilder(String.valueOf(day + 6))).toString());
			for (int week = 0; week < 4; week++) {
				day += 7;
				if (day + 6 <= days)
					list.add((new StringBuilder(String.valueOf(day + 6)))
							.toString());
			}

		} else if (firstWeekday == Calendar.WEDNESDAY) {
			list.add((new StringBuilder(String.valueOf(day + 5))).toString());
			for (int week = 0; week < 4; week++) {
				day += 7;
				if (day + 5 <= days)
					list.add((new StringBuilder(String.valueOf(day + 5)))
							.toString());
			}

		} else if (firstWeekday == Calendar.THURSDAY) {
			list.add((new StringBuilder(String.valueOf(day + 4))).toString());
			for (int week = 0; week < 4; week++) {
				day += 7;
				if (day + 4 <= days)
					list.add((new StringBuilder(String.valueOf(day + 4)))
							.toString());
			}

		} else if (firstWeekday == Calendar.FRIDAY) {
			list.add((new StringBuilder(String.valueOf(day + 3))).toString());
			for (int week = 0; week < 4; week++) {
				day += 7;
				if (day + 3 <= days)
					list.add((new StringBuilder(String.valueOf(day + 3)))
							.toString());
			}

		} else if (firstWeekday == Calendar.SATURDAY) {
			list.add((new StringBuilder(String.valueOf(day + 2))).toString());
			for (int week = 0; week < 4; week++) {
				day += 7;
				if (day + 2 <= days)
					list.add((new StringBuilder(String.valueOf(day + 2)))
							.toString());
			}

		}
		// The wheel gets a new adapter each time, so the previously selected day position is not
		// carried over to the new list.
		dayWheel.setAdapter(new ListWheelAdapter(list, (byte) 0));
		dayWheel.setCyclic(false);
		// The label is a fixed string that goes with the Monday-only list.
		dayWheel.setLabel("\u65E5(\u5468\u4E00)");
	}
}
