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

/**
 * Refills the day wheel with the Mondays of the chosen year and month whenever a wheel changes.
 */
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
		String s = yearWheel.getAdapter().getItem(yearWheel.getCurrentItem());
		String s1 = monthWheel.getAdapter().getItem(monthWheel.getCurrentItem());
		List list = new ArrayList();
		SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd");
		// Month length: e.g. 4 gives 30, 2 in 2024 gives 29, 2 in 2023 gives 28. A month string
		// outside 1 to 12 leaves 0.
		byte word0 = 0;
		if (s1.equals("1") || s1.equals("3") || s1.equals("5")
				|| s1.equals("7") || s1.equals("8") || s1.equals("10")
				|| s1.equals("12")) {
			word0 = 31;
		} else if (s1.equals("4") || s1.equals("6") || s1.equals("9")
				|| s1.equals("11")) {
			word0 = 30;
		} else if (s1.equals("2")) {
			byte byte0;
			// A leap year here means divisible by 4 and not by 100.
			if (Integer.parseInt(s) % 4 == 0
					&& Integer.parseInt(s) % 100 != 0)
				byte0 = 29;
			else
				byte0 = 28;
			word0 = byte0;
		}
		int i = word0;
		int j = Integer.parseInt("1");
		Date date = null;
		try {
			date = simpledateformat.parse((new StringBuilder(String.valueOf(s)))
					.append("-").append(s1).append("-").append("1").toString());
		} catch (ParseException parseexception) {
			parseexception.printStackTrace();
			ErrorLogger.log(detail.getApplicationContext(),
					parseexception.toString());
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Field 7 is Calendar.DAY_OF_WEEK of the first of the month.
		int k = calendar.get(7);
		// Each branch adds the first Monday, then up to four more a week apart while they fit the
		// month. E.g. a 31-day month starting on Thursday gives 5, 12, 19, 26; 33 is dropped.
		if (k == Calendar.MONDAY) {
			list.add("1");
			for (int l = 0; l < 4; l++) {
				j += 7;
				if (j <= i)
					list.add((new StringBuilder(String.valueOf(j))).toString());
			}

		} else if (k == Calendar.SUNDAY) {
			list.add((new StringBuilder(String.valueOf(j + 1))).toString());
			for (int i1 = 0; i1 < 4; i1++) {
				j += 7;
				if (j + 1 <= i)
					list.add((new StringBuilder(String.valueOf(j + 1)))
							.toString());
			}

		} else if (k == Calendar.TUESDAY) {
			list.add((new StringBuilder(String.valueOf(j + 6))).toString());
			for (int j1 = 0; j1 < 4; j1++) {
				j += 7;
				if (j + 6 <= i)
					list.add((new StringBuilder(String.valueOf(j + 6)))
							.toString());
			}

		} else if (k == Calendar.WEDNESDAY) {
			list.add((new StringBuilder(String.valueOf(j + 5))).toString());
			for (int k1 = 0; k1 < 4; k1++) {
				j += 7;
				if (j + 5 <= i)
					list.add((new StringBuilder(String.valueOf(j + 5)))
							.toString());
			}

		} else if (k == Calendar.THURSDAY) {
			list.add((new StringBuilder(String.valueOf(j + 4))).toString());
			for (int l1 = 0; l1 < 4; l1++) {
				j += 7;
				if (j + 4 <= i)
					list.add((new StringBuilder(String.valueOf(j + 4)))
							.toString());
			}

		} else if (k == Calendar.FRIDAY) {
			list.add((new StringBuilder(String.valueOf(j + 3))).toString());
			for (int i2 = 0; i2 < 4; i2++) {
				j += 7;
				if (j + 3 <= i)
					list.add((new StringBuilder(String.valueOf(j + 3)))
							.toString());
			}

		} else if (k == Calendar.SATURDAY) {
			list.add((new StringBuilder(String.valueOf(j + 2))).toString());
			for (int j2 = 0; j2 < 4; j2++) {
				j += 7;
				if (j + 2 <= i)
					list.add((new StringBuilder(String.valueOf(j + 2)))
							.toString());
			}

		}
		// Non-cyclic, so the list does not wrap from the last Monday back to the first.
		dayWheel.setAdapter(new ListWheelAdapter(list, (byte) 0));
		dayWheel.setCyclic(false);
		dayWheel.setLabel("\u65E5(\u5468\u4E00)");
	}
}
