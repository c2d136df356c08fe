/*
 * Rebuilds the day wheel when the month or year wheel moves, keeping only the month's Mondays. The
 * fired wheel's current item is saved as the detail screen's timeText. The month length comes from
 * the month string and, for February, the year. The weekday of the 1st then fixes the first
 * Monday, and later Mondays are added seven days apart. The list replaces the day wheel's adapter.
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

final class MonthWheelListener implements WheelChangeListener {

	private final WheelView yearWheel;
	private final WheelView monthWheel;
	private final WheelView dayWheel;
	final CourserDetail detail;

	MonthWheelListener(CourserDetail coursedetail, WheelView wheelview, WheelView wheelview1,
			WheelView wheelview2) {
		detail = coursedetail;
		yearWheel = wheelview;
		monthWheel = wheelview1;
		dayWheel = wheelview2;
	}

	@Override
	public final void onWheelChanged(WheelView wheelview) {
		// The fired wheel's item goes to timeText; year and month are read from the wheels.
		detail.timeText = wheelview.getAdapter().getItem(wheelview.getCurrentItem());
		String year = yearWheel.getAdapter().getItem(yearWheel.getCurrentItem());
		String month = monthWheel.getAdapter().getItem(monthWheel.getCurrentItem());
		// Holds Monday day numbers as strings, filled from earliest to latest.
		List list = new ArrayList();
		SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd");
		int days = 0;
		// The month text must be unpadded, such as "3" rather than "03"; anything unmatched leaves
		// days at 0 and yields a single entry.
		if (month.equals("1") || month.equals("3") || month.equals("5")
				|| month.equals("7") || month.equals("8") || month.equals("10")
				|| month.equals("12")) {
			days = 31;
		} else if (month.equals("4") || month.equals("6") || month.equals("9")
				|| month.equals("11")) {
			days = 30;
		} else if (month.equals("2")) {
			// A year divisible by 4 but not by 100 gives February 29 days; otherwise it gets 28.
			if (Integer.parseInt(year) % 4 == 0
					&& Integer.parseInt(year) % 100 != 0)
				days = 29;
			else
				days = 28;
		}
		int day = 1;
		Date date = null;
		try {
			// Builds and parses year-month-1; a failure is printed and logged, leaving date null.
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
		// The offset added to day in each branch is the distance from the 1st to its first Monday:
		// Monday 0, Sunday 1, Saturday 2, Friday 3, Thursday 4, Wednesday 5, Tuesday 6. Example: a
		// 30-day month whose 1st is a Saturday lists 3, 10, 17 and 24, while 31 is rejected.
		if (firstWeekday == Calendar.MONDAY) {
			list.add("1");
			for (int week = 0; week < 4; week++) {
				day += 7;
				if (day <= days)
					list.add((new StringBuilder(String.valueOf(day))).toString());
			}

		} else if (firstWeekday == Calendar.SUNDAY) {
			// Only the four added weeks are bounded by days; the first entry is at most 7 and
			// needs no check.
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
		// Replacing the adapter drops the old day entries, and the wheel is made non-cyclic so it
		// stops at the first and last Monday.
		dayWheel.setAdapter(new ListWheelAdapter(list, (byte) 0));
		dayWheel.setCyclic(false);
		dayWheel.setLabel("\u65E5(\u5468\u4E00)");
	}
}
