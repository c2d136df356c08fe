/*
 * Recipe screen with seven RecipeShow tabs, one per day, each launched with its day tag in the
 * "weeks" extra and chosen through a RadioGroup of day buttons. Tags follow Calendar DAY_OF_WEEK
 * numbering: 2 for Monday through 7 for Saturday, and 1 for the weekday button. On each onResume
 * it shows the current class name, relabels the day buttons from cached MenuDetailedBean rows,
 * sends a MenuRefreshTask for today's date and checks today's button. That check runs
 * onCheckedChanged, which recolours the buttons and switches to the matching tab. The Back key is
 * handed to the main activity's exit confirmation.
 */
package com.talrotec.tikids.activitys.information;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.framework.activity.AbstractTabActivity;
import com.framework.utils.CacheManager;
import com.talrotec.tikids.TikidsApp;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.Classes;
import com.talrotec.tikids.bean.DataCache;
import com.talrotec.tikids.bean.information.MenuDetailedBean;
import com.talrotec.tikids.protocol.information.MenuDetailedRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 食谱切换界面
 */
public class MenuActivityNew extends AbstractTabActivity implements
        RadioGroup.OnCheckedChangeListener {
    /**
     * Each tag serves three roles: it is the TabHost tab tag, the "weeks" extra and the value
     * compared with MenuDetailedBean.week in refreshWeekLabels, so all three must agree. The
     * values match GregorianCalendar DAY_OF_WEEK, where SUNDAY is 1, MONDAY is 2 and SATURDAY is
     * 7.
     */
    private final String mondayTag = String.valueOf(2);
    private final String tuesdayTag = String.valueOf(3);
    private final String wednesdayTag = String.valueOf(4);
    private final String thursdayTag = String.valueOf(5);
    private final String fridayTag = String.valueOf(6);
    private final String saturdayTag = String.valueOf(7);
    private final String weekdayTag = String.valueOf(1);

    private RadioButton monday;
    private RadioButton tuesday;
    private RadioButton wednesday;
    private RadioButton thursday;
    private RadioButton friday;
    private RadioButton saturday;
    private RadioButton weekday;
    private RadioGroup dayGroup;

    /**
     * Cached menu rows from the latest refreshWeekLabels query; each call replaces the list.
     */
    private ArrayList menuDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.menu_new);

        monday = (RadioButton) findViewById(R.id.monday);
        tuesday = (RadioButton) findViewById(R.id.tuesday);
        wednesday = (RadioButton) findViewById(R.id.wednesday);
        thursday = (RadioButton) findViewById(R.id.thursday);
        friday = (RadioButton) findViewById(R.id.friday);
        dayGroup = (RadioGroup) findViewById(R.id.radioGroup);
        saturday = (RadioButton) findViewById(R.id.saturday);
        weekday = (RadioButton) findViewById(R.id.weekday);

        // Tabs are added Monday to Saturday and then the tag-1 tab. Switching always goes by tag,
        // so this order does not tie tabs to buttons.
        getTabHost().addTab(
                getTabHost()
                        .newTabSpec(mondayTag)
                        .setIndicator("textview")
                        .setContent(
                                new Intent(this, RecipeShow.class)
                                        .putExtra("weeks", mondayTag)));
        getTabHost().addTab(
                getTabHost()
                        .newTabSpec(tuesdayTag)
                        .setIndicator("textview")
                        .setContent(
                                new Intent(this, RecipeShow.class)
                                        .putExtra("weeks", tuesdayTag)));
        getTabHost().addTab(
                getTabHost()
                        .newTabSpec(wednesdayTag)
                        .setIndicator("textview")
                        .setContent(
                                new Intent(this, RecipeShow.class)
                                        .putExtra("weeks", wednesdayTag)));
        getTabHost().addTab(
                getTabHost()
                        .newTabSpec(thursdayTag)
                        .setIndicator("textview")
                        .setContent(
                                new Intent(this, RecipeShow.class)
                                        .putExtra("weeks", thursdayTag)));
        getTabHost().addTab(
                getTabHost()
                        .newTabSpec(fridayTag)
                        .setIndicator("textview")
                        .setContent(
                                new Intent(this, RecipeShow.class)
                                        .putExtra("weeks", fridayTag)));
        getTabHost().addTab(
                getTabHost()
                        .newTabSpec(saturdayTag)
                        .setIndicator("textview")
                        .setContent(
                                new Intent(this, RecipeShow.class)
                                        .putExtra("weeks", saturdayTag)));
        getTabHost().addTab(
                getTabHost()
                        .newTabSpec(weekdayTag)
                        .setIndicator("textview")
                        .setContent(
                                new Intent(this, RecipeShow.class)
                                        .putExtra("weeks", weekdayTag)));

        // The listener is attached last, so no callback can run before all buttons and tabs exist;
        // the first check happens in onResume.
        dayGroup.setOnCheckedChangeListener(this);
    }

    /**
     * Reads every cached MenuDetailedBean row (no selection, no arguments). For each row whose
     * week equals a tag, it sets that day's button to the localized day name followed by the row's
     * date. For example, a row with week "4" relabels the wednesday button. Rows apply in query
     * order, so with two rows for the same week the later one wins. A day with no row keeps its
     * previous text.
     */
    final void refreshWeekLabels() {
        menuDetails = new MenuDetailedBean().queryAll(CacheManager.getInstance().getReadableDatabase(), null, null, null);

        final Resources r = getResources();
        for (Iterator it = menuDetails.iterator(); it.hasNext(); ) {
            final MenuDetailedBean bean = (MenuDetailedBean) it.next();
            if (mondayTag.equals(bean.week)){
            	monday.setText(new StringBuilder(String.valueOf(r.getString(R.string.mondy))).append(bean.date).toString());
            }
            if (tuesdayTag.equals(bean.week)){
            	tuesday.setText(new StringBuilder(String.valueOf(r.getString(R.string.tuesday))).append(bean.date).toString());
            }
            if (wednesdayTag.equals(bean.week)){
            	wednesday.setText(new StringBuilder(String.valueOf(r.getString(R.string.wednesday))).append(bean.date).toString());
            }
            if (thursdayTag.equals(bean.week)){
            	thursday.setText(new StringBuilder(String.valueOf(r.getString(R.string.thursday))).append(bean.date).toString());
            }
            if (fridayTag.equals(bean.week)){
            	friday.setText(new StringBuilder(String.valueOf(r.getString(R.string.friday))).append(bean.date).toString());
            }
            if (saturdayTag.equals(bean.week)){
            	saturday.setText(new StringBuilder(String.valueOf(r.getString(R.string.saturday))).append(bean.date).toString());
            }
            if (weekdayTag.equals(bean.week)){
            	weekday.setText(new StringBuilder(String.valueOf(r.getString(R.string.weekday))).append(bean.date).toString());
            }
        }
    }

    // 通知食谱页面日期已更新
    static void sendMenuDateBroadcast(MenuActivityNew activity) {
        Intent intent = new Intent();
        intent.setAction("datesmenu");
        activity.sendBroadcast(intent);
    }

    /**
     * Does its work before calling super.onResume. The labels come from the cache as it stands
     * now, before the new request is sent.
     */
    protected void onResume() {
        Classes currentClass = TikidsApp.getInstance().getCurrentClass();
        TextView classNameTextView = (TextView) findViewById(R.id.className);
        // Selecting the TextView is what lets it scroll when its layout uses marquee ellipsizing.
        classNameTextView.setSelected(true);
        classNameTextView.setText(currentClass.fdClassName);

        refreshWeekLabels();

        Map params = new HashMap();
        // Today's date is formatted as yyyy-MM-dd in the device's default time zone and sent as
        // the mealDate parameter.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String currentDateStr = formatter.format(new Date());
        params.put("mealDate", currentDateStr);
        MenuDetailedRequest request = new MenuDetailedRequest();
        MenuRefreshTask task = new MenuRefreshTask(this, request, params);
        sendTask(task, false);
        GregorianCalendar cal = new GregorianCalendar();
        // DAY_OF_WEEK maps to RadioGroup child positions: Monday is child 0 through Saturday child
        // 5, and Sunday is child 6, so the layout's children must stay in that order. For example,
        // on a Wednesday DAY_OF_WEEK is 4, and child 2 is checked. onCheckedChanged fires only if
        // that button was not already checked.
        int dayOfWeek = cal.get(GregorianCalendar.DAY_OF_WEEK);
        switch (dayOfWeek) {
            case GregorianCalendar.SUNDAY:
                ((RadioButton) dayGroup.getChildAt(6)).setChecked(true);
                break;
            case GregorianCalendar.MONDAY:
                ((RadioButton) dayGroup.getChildAt(0)).setChecked(true);
                break;
            case GregorianCalendar.TUESDAY:
                ((RadioButton) dayGroup.getChildAt(1)).setChecked(true);
                break;
            case GregorianCalendar.WEDNESDAY:
                ((RadioButton) dayGroup.getChildAt(2)).setChecked(true);
                break;
            case GregorianCalendar.THURSDAY:
                ((RadioButton) dayGroup.getChildAt(3)).setChecked(true);
                break;
            case GregorianCalendar.FRIDAY:
                ((RadioButton) dayGroup.getChildAt(4)).setChecked(true);
                break;
            case GregorianCalendar.SATURDAY:
                ((RadioButton) dayGroup.getChildAt(5)).setChecked(true);
                break;
        }
        super.onResume();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Sets every button to black first and then the checked one to white, so only the checked
        // button shows white.
        for (int i = 0; i < group.getChildCount(); i++) {
            ((RadioButton) group.getChildAt(i))
                    .setTextColor(Color.BLACK);
        }
        RadioButton checked = (RadioButton) group.findViewById(checkedId);
        checked.setTextColor(Color.WHITE);

        // Maps the checked button's view id to its tab tag; ids not listed here leave the current
        // tab unchanged.
        switch (checkedId) {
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
            case R.id.weekday:
                getTabHost().setCurrentTabByTag(weekdayTag);
                break;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result = false;
        // Only the first Back press (ACTION_DOWN with repeat count 0) goes to confirmExit and
        // returns true; held-key repeats and the release fall through to super.dispatchKeyEvent.
        // DataCache.mainActivityInstance has to be set when Back is pressed.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            //将返回键操作交给主界面处理
            DataCache.mainActivityInstance.confirmExit();
            result = true;
        } else {
            result = super.dispatchKeyEvent(event);
        }
        return result;
    }
}
