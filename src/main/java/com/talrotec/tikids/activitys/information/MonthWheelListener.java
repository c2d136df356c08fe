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
 * Builds the same Monday list as DateWheelListener, but records the fired wheel as timeText.
 */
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
		String s = yearWheel.getAdapter().getItem(yearWheel.getCurrentItem());
		String s1 = monthWheel.getAdapter().getItem(monthWheel.getCurrentItem());
		List list = new ArrayList();
		SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd");
		// Days in month are 31 or 30; February has 29 when the year divides by 4 but not by 100,
		// else 28. Unknown month strings give 0.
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
		// 7 is DAY_OF_WEEK; the numbers below are its values, 1 for Sunday through 7 for Saturday.
		int k = calendar.get(7);
		// Offsets give the first Monday: Sunday start 2, Tuesday 7, Wednesday 6, Thursday 5,
		// Friday 4, Saturday 3. Later Mondays follow every 7 days while not past the month end,
		// e.g. a 30-day month starting Sunday gives 2, 9, 16, 23, 30.
		if (k == 2) {
			list.add("1");
			for (int l = 0; l < 4; l++) {
				j += 7;
				if (j <= i)
					list.add((new StringBuilder(String.valueOf(j))).toString());
			}

		} else if (k == 1) {
			list.add((new StringBuilder(String.valueOf(j + 1))).toString());
			for (int i1 = 0; i1 < 4; i1++) {
				j += 7;
				if (j + 1 <= i)
					list.add((new StringBuilder(String.valueOf(j + 1)))
							.toString());
			}

		} else if (k == 3) {
			list.add((new StringBuilder(String.valueOf(j + 6))).toString());
			for (int j1 = 0; j1 < 4; j1++) {
				j += 7;
				if (j + 6 <= i)
					list.add((new StringBuilder(String.valueOf(j + 6)))
							.toString());
			}

		} else if (k == 4) {
			list.add((new StringBuilder(String.valueOf(j + 5))).toString());
			for (int k1 = 0; k1 < 4; k1++) {
				j += 7;
				if (j + 5 <= i)
					list.add((new StringBuilder(String.valueOf(j + 5)))
							.toString());
			}

		} else if (k == 5) {
			list.add((new StringBuilder(String.valueOf(j + 4))).toString());
			for (int l1 = 0; l1 < 4; l1++) {
				j += 7;
				if (j + 4 <= i)
					list.add((new StringBuilder(String.valueOf(j + 4)))
							.toString());
			}

		} else if (k == 6) {
			list.add((new StringBuilder(String.valueOf(j + 3))).toString());
			for (int i2 = 0; i2 < 4; i2++) {
				j += 7;
				if (j + 3 <= i)
					list.add((new StringBuilder(String.valueOf(j + 3)))
							.toString());
			}

		} else if (k == 7) {
			list.add((new StringBuilder(String.valueOf(j + 2))).toString());
			for (int j2 = 0; j2 < 4; j2++) {
				j += 7;
				if (j + 2 <= i)
					list.add((new StringBuilder(String.valueOf(j + 2)))
							.toString());
			}

		}
		// Non-cyclic, so scrolling stops at the first and last Monday.
		dayWheel.setAdapter(new ListWheelAdapter(list, (byte) 0));
		dayWheel.setCyclic(false);
		dayWheel.setLabel("\u65E5(\u5468\u4E00)");
	}
}
