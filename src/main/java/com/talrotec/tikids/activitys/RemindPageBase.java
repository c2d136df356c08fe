/*
 * Base for remind-history pages hosted in an AbstractActivity. Subclasses supply setupViews and
 * onClassChanged, and must set activity, listView, the two buttons and viewFlipper before
 * setupListeners runs. loadHistory fills items from local rows for currentClass. sendSituation and
 * refreshSituation both send a RemindHistoryRequest stamped with today's date and the current
 * class; they differ in the task type, the sendTask flag and the page they leave shown.
 */
package com.talrotec.tikids.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ViewFlipper;

import com.app.recorder.VoiceRecorder;
import com.framework.activity.AbstractActivity;
import com.framework.utils.CacheManager;
import com.talrotec.tikids.TikidsApp;
import com.talrotec.tikids.activitys.information.MygradesNewRemindNorm;
import com.talrotec.tikids.bean.Classes;
import com.talrotec.tikids.bean.ConstantUtils;
import com.talrotec.tikids.bean.User;
import com.talrotec.tikids.bean.information.RemindHistoryBean;
import com.talrotec.tikids.protocol.information.RemindHistoryRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public abstract class RemindPageBase {

	public AbstractActivity activity;

	public PopupWindow popupWindow;

	public Classes currentClass = null;

	public ListView listView;

	public Button secondaryButton;
	public ViewFlipper viewFlipper;
	public Button primaryButton;

	/**
	 * Backing list for adapter; loadHistory replaces its contents in place, so the adapter keeps
	 * the same list instance.
	 */
	public List<RemindHistoryBean> items = new ArrayList<RemindHistoryBean>();

	public BaseAdapter adapter;

	public boolean dataLoaded = false;

	public VoiceRecorder audioHelper;

	public String filePath;

	String title = "";

	String emptyHint = "";

	public abstract void setupViews();

	public final View findView(int id) {
		return activity.findViewById(id);
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Needs currentClass and adapter set beforehand. It queries rows whose fdClassName matches the
	 * current class, newest fdTime first, and an empty result just empties the list.
	 */
	public final void loadHistory() {
		ArrayList<RemindHistoryBean> beans = new RemindHistoryBean().queryAll(
				CacheManager.getInstance().getReadableDatabase(),
				"fdClassName = ?", new String[] { currentClass.fdClassName },
				"fdTime desc");
		items.clear();
		items.addAll(beans);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Re-reads the current class and shows local history before the network request is sent, so
	 * cached rows appear while the request runs.
	 */
	public final void sendSituation() {
		currentClass = TikidsApp.getInstance().getCurrentClass();
		loadHistory();
		Date date = new Date();
		SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
		String currentdate = simpleDateFormat1.format(date);
		HashMap<String, Object> requestMap = new HashMap<String, Object>();
		requestMap.put("currentdate", currentdate);
		requestMap.put("templetype",
				ConstantUtils.situationTemplateSet);
		requestMap.put("classId", currentClass.fdUuId);
		requestMap.put("className", currentClass.fdClassName);
		requestMap.put("schoolId",
				((User) CacheManager.getInstance().getUserBean()).schoolId);
		RemindHistoryRequest request = new RemindHistoryRequest();
		PagedRefreshTask task = new PagedRefreshTask(this, request, requestMap);
		activity.sendTask(task, true);
	}

	public void refreshOnResume() {
		// Classes are compared by reference, and onClassChanged runs before currentClass is
		// updated, so a subclass still sees the previous class in that field.
		if (currentClass != TikidsApp.getInstance().getCurrentClass()) {
			onClassChanged();
		}
		currentClass = TikidsApp.getInstance().getCurrentClass();
		// The request is resent only while the flipper shows page 1.
		if (viewFlipper.getDisplayedChild() == 1) {
			sendSituation();
		}
	}

	public abstract void onClassChanged();

	/**
	 * Must run after the views are assigned, since it attaches the adapter and listeners to
	 * listView and both buttons.
	 */
	public final void setupListeners() {
		adapter = new RemindHistoryAdapter(this);
		listView.setAdapter(adapter);

		listView.setOnScrollListener(new ListScrollListener(this));

		primaryButton.setOnClickListener(new PanelCloseListener(this));

		secondaryButton.setOnClickListener(new HostClickListener(this));
	}

	/**
	 * Stops any voice playback first, then sends the same request map as sendSituation but with an
	 * EmptyNetTask and false as the sendTask flag. It returns to page 0 and sets
	 * ConstantUtils.isGoToMain.
	 */
	public final void refreshSituation() {
		if (audioHelper != null) {
			audioHelper.stopPlayback();
		}
		Date date = new Date();
		SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
		String currentdate = simpleDateFormat1.format(date);
		HashMap<String, Object> requestMap = new HashMap<String, Object>();
		requestMap.put("currentdate", currentdate);
		requestMap.put("templetype",
				ConstantUtils.situationTemplateSet);
		requestMap.put("classId", currentClass.fdUuId);
		requestMap.put("className", currentClass.fdClassName);
		requestMap.put("schoolId",
				((User) CacheManager.getInstance().getUserBean()).schoolId);
		RemindHistoryRequest request = new RemindHistoryRequest();
		EmptyNetTask task = new EmptyNetTask(this, request, requestMap);
		activity.sendTask(task, false);
		viewFlipper.setDisplayedChild(0);
		ConstantUtils.isGoToMain = true;
	}

	public final Resources getAppResources() {
		return activity.getResources();
	}

	/**
	 * Returns the activity itself when it is a MygradesNewRemindNorm, otherwise its parent, for
	 * pages embedded in another activity.
	 */
	public final Activity getHostActivity() {
		return activity instanceof MygradesNewRemindNorm ? activity : activity
				.getParent();
	}

	public final Context getAppContext() {
		return activity.getBaseContext();
	}
}
