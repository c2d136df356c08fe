/*
 * Shows the current class's weekly timetable as a tab host with one CourserXianShiActivity tab per
 * weekday, and a radio group that selects among them. onCreate adds seven tabs tagged with the
 * Calendar day constants and passes the same tag as the "weeks" extra. Each onResume reloads the
 * class name, relabels the day buttons from cached CoursReceiveBean rows, sends a
 * CourseTimetableRequest through CourseNetTask and checks today's button. onCheckedChanged turns
 * that check into a tab switch. The back key is routed to the main activity's exit confirmation.
 */
package com.talrotec.tikids.activitys.information;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.framework.activity.AbstractTabActivity;
import com.framework.base.ibase.OnTabActivityResultListener;
import com.framework.utils.CacheManager;
import com.talrotec.tikids.TikidsApp;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.Classes;
import com.talrotec.tikids.bean.DataCache;
import com.talrotec.tikids.bean.information.CoursReceiveBean;
import com.talrotec.tikids.protocol.information.CourseTimetableRequest;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CourseActivityNew extends AbstractTabActivity implements
		RadioGroup.OnCheckedChangeListener, OnTabActivityResultListener {

	private RadioGroup weekGroup;
	private RadioButton mondayButton;
	private RadioButton tuesdayButton;
	private RadioButton wednesdayButton;
	private RadioButton thursdayButton;
	private RadioButton fridayButton;
	private RadioButton saturdayButton;
	private RadioButton sundayButton;
	private List courses;
	private Classes currentClass;

	/**
	 * The tags are Calendar day constants as strings: SUNDAY is "1", MONDAY "2" up to SATURDAY
	 * "7". They name the tabs and are compared with the week field of stored courses.
	 */
	private final String mondayTag = String.valueOf(Calendar.MONDAY);
	private final String tuesdayTag = String.valueOf(Calendar.TUESDAY);
	private final String wednesdayTag = String.valueOf(Calendar.WEDNESDAY);
	private final String thursdayTag = String.valueOf(Calendar.THURSDAY);
	private final String fridayTag = String.valueOf(Calendar.FRIDAY);
	private final String saturdayTag = String.valueOf(Calendar.SATURDAY);
	private final String sundayTag = String.valueOf(Calendar.SUNDAY);

	/**
	 * Reads every cached course for the current class, ordered by week. For each row whose week
	 * equals a day's tag, it sets that button's text to the day name followed by the row's date.
	 * Buttons with no matching row keep their previous text, and when several rows share a day the
	 * last one read wins. Needs the buttons bound in onCreate and a non-null current class.
	 */
	final void refreshWeekLabels() {
		CoursReceiveBean queryObject = new CoursReceiveBean();
		currentClass = TikidsApp.getInstance().getCurrentClass();
		// The local query filters on currentClass._id, while the network request in onResume sends
		// fdUuId.
		String conditions = "classId = ?";
		courses = queryObject.queryAll(CacheManager.getInstance()
				.getReadableDatabase(), conditions,
				new String[] { currentClass._id }, "week asc");
		Iterator iterator = courses.iterator();
		// The loop ends only when the iterator is exhausted; an empty result leaves all seven
		// labels unchanged.
		do {
			if (!iterator.hasNext())
				break;
			CoursReceiveBean course = (CoursReceiveBean) iterator.next();
			if (mondayTag.equals(course.week)) {
				mondayButton.setText((new StringBuilder())
						.append(getResources().getString(R.string.mondy))
						.append(course.date).toString());
			}
			if (tuesdayTag.equals(course.week)) {
				tuesdayButton.setText((new StringBuilder())
						.append(getResources().getString(R.string.tuesday))
						.append(course.date).toString());
			}
			if (wednesdayTag.equals(course.week)) {
				wednesdayButton.setText((new StringBuilder())
						.append(getResources().getString(R.string.wednesday))
						.append(course.date).toString());
			}
			if (thursdayTag.equals(course.week)) {
				thursdayButton.setText((new StringBuilder())
						.append(getResources().getString(R.string.thursday))
						.append(course.date).toString());
			}
			if (fridayTag.equals(course.week)) {
				fridayButton.setText((new StringBuilder())
						.append(getResources().getString(R.string.friday))
						.append(course.date).toString());
			}
			if (saturdayTag.equals(course.week)) {
				saturdayButton.setText((new StringBuilder())
						.append(getResources().getString(R.string.saturday))
						.append(course.date).toString());
			}
			if (sundayTag.equals(course.week)) {
				sundayButton.setText((new StringBuilder())
						.append(getResources().getString(R.string.weekday))
						.append(course.date).toString());
			}
		} while (true);
	}

	// 发送课程日期更新广播
	static void sendDatesCourseBroadcast(CourseActivityNew activity) {
		// The broadcast carries only the "datescourse" action and no extras.
		Intent intent = new Intent();
		intent.setAction("datescourse");
		activity.sendBroadcast(intent);
	}

	/**
	 * Only the first ACTION_DOWN of the back key, with repeat count 0, is consumed and sent to
	 * confirmExit. Key-up events, repeats and all other keys go to the default dispatch.
	 */
	public boolean dispatchKeyEvent(KeyEvent keyevent) {
		if (keyevent.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& keyevent.getAction() == KeyEvent.ACTION_DOWN
				&& keyevent.getRepeatCount() == 0) {
			DataCache.mainActivityInstance.confirmExit();
			return true;
		} else {
			return super.dispatchKeyEvent(keyevent);
		}
	}

	/**
	 * Every child of the group is recolored black, so each child must be a RadioButton. The
	 * checked one then turns white and the tab with the matching day tag is shown. An id outside
	 * the seven cases changes colors but not the tab.
	 */
	@Override
	public void onCheckedChanged(RadioGroup weekGroup, int checkId) {
		for (int i = 0; i < weekGroup.getChildCount(); i++) {
			((RadioButton) weekGroup.getChildAt(i))
					.setTextColor(Color.BLACK);
		}
		((RadioButton) weekGroup.findViewById(checkId)).setTextColor(Color.WHITE);
		switch (checkId) {
		case R.id.monday:
			getTabHost().setCurrentTabByTag(mondayTag);
			break;
		case R.id.tuesday:
			getTabHost().setCurrentTabByTag(tuesdayTag);
			break;
		case R.id.wednesday:
			getTabHost().setCurrentTabByTag(wednesdayTag);
			break;
		case R.id.thursday:
			getTabHost().setCurrentTabByTag(thursdayTag);
			break;
		case R.id.friday:
			getTabHost().setCurrentTabByTag(fridayTag);
			break;
		case R.id.saturday:
			getTabHost().setCurrentTabByTag(saturdayTag);
			break;
		case R.id.sunday:
			getTabHost().setCurrentTabByTag(sundayTag);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.course_new);
		mondayButton = (RadioButton) findViewById(R.id.monday);
		tuesdayButton = (RadioButton) findViewById(R.id.tuesday);
		wednesdayButton = (RadioButton) findViewById(R.id.wednesday);
		thursdayButton = (RadioButton) findViewById(R.id.thursday);
		fridayButton = (RadioButton) findViewById(R.id.friday);
		saturdayButton = (RadioButton) findViewById(R.id.saturday);
		sundayButton = (RadioButton) findViewById(R.id.sunday);
		weekGroup = (RadioGroup) findViewById(R.id.weekSelect);

		// All seven indicators use the same literal text; tabs are chosen by tag from
		// onCheckedChanged.
		getTabHost()
				.addTab(
						getTabHost().newTabSpec(mondayTag).setIndicator(
								"textview").setContent(
								(new Intent(this, CourserXianShiActivity.class))
										.putExtra("weeks", mondayTag)));

		getTabHost().addTab(
				getTabHost().newTabSpec(tuesdayTag).setIndicator("textview")
						.setContent(
								(new Intent(this, CourserXianShiActivity.class))
										.putExtra("weeks", tuesdayTag)));
		getTabHost().addTab(
				getTabHost().newTabSpec(wednesdayTag).setIndicator("textview")
						.setContent(
								(new Intent(this, CourserXianShiActivity.class))
										.putExtra("weeks", wednesdayTag)));
		getTabHost().addTab(
				getTabHost().newTabSpec(thursdayTag).setIndicator("textview")
						.setContent(
								(new Intent(this, CourserXianShiActivity.class))
										.putExtra("weeks", thursdayTag)));
		getTabHost().addTab(
				getTabHost().newTabSpec(fridayTag).setIndicator("textview")
						.setContent(
								(new Intent(this, CourserXianShiActivity.class))
										.putExtra("weeks", fridayTag)));
		getTabHost().addTab(
				getTabHost().newTabSpec(saturdayTag).setIndicator("textview")
						.setContent(
								(new Intent(this, CourserXianShiActivity.class))
										.putExtra("weeks", saturdayTag)));
		getTabHost().addTab(
				getTabHost().newTabSpec(sundayTag).setIndicator("textview")
						.setContent(
								(new Intent(this, CourserXianShiActivity.class))
										.putExtra("weeks", sundayTag)));
		IntentFilter langFilter = new IntentFilter();
		langFilter.addAction("android.intent.action.LOCALE_CHANGED");
		((RadioButton) weekGroup.getChildAt(0)).setTextColor(Color.WHITE);
		((RadioButton) weekGroup.getChildAt(0)).setChecked(true);
		// The first button is colored and checked before this listener is attached, so that check
		// does not run onCheckedChanged. The tab host still starts on its first added tab, Monday.
		weekGroup.setOnCheckedChangeListener(this);
	}

	protected void onResume() {
		// 刷新标题栏班名
		currentClass = TikidsApp.getInstance().getCurrentClass();
		TextView className = (TextView) this.findViewById(R.id.className);
		className.setSelected(true);
		className.setText(currentClass.fdClassName);
		refreshWeekLabels();
		// The timetable request is keyed by fdUuId and handed to CourseNetTask together with this
		// activity.
		Map params = new HashMap();
		params.put("classId", currentClass.fdUuId);
		CourseTimetableRequest courseTimetableRequest = new CourseTimetableRequest();
		sendTask(new CourseNetTask(this, courseTimetableRequest, params), false);

		java.util.GregorianCalendar nowDate = new GregorianCalendar();
		// Field 7 is Calendar.DAY_OF_WEEK. Sunday (1) maps to child 6 and Monday (2) to child 0,
		// so child = (day + 5) % 7; for example, Wednesday 4 gives child 2. The listener is
		// attached by now, so the check also switches to today's tab.
		switch (nowDate.get(7)) {
		case 1:
			((RadioButton) weekGroup.getChildAt(6)).setChecked(true);
			break;

		case 2:
			((RadioButton) weekGroup.getChildAt(0)).setChecked(true);
			break;

		case 3:
			((RadioButton) weekGroup.getChildAt(1)).setChecked(true);
			break;

		case 4:
			((RadioButton) weekGroup.getChildAt(2)).setChecked(true);
			break;

		case 5:
			((RadioButton) weekGroup.getChildAt(3)).setChecked(true);
			break;

		case 6:
			((RadioButton) weekGroup.getChildAt(4)).setChecked(true);
			break;

		case 7:
			((RadioButton) weekGroup.getChildAt(5)).setChecked(true);
			break;
		}
		super.onResume();
	}
}
