/*
 * Shows the current student's reminder history under a header with the student's name, class and
 * attendance state. loadHistory reads the student's cached history rows from the local database,
 * newest date first. It refills the shared historyItems list that backs the adapter, then
 * refreshes the header through loadStudentInfo. refreshHistory reloads from the cache when the
 * network is down, and otherwise sends a network task with the student id and page date. ensureUI
 * must create the adapter before the first loadHistory call, because loadHistory uses
 * historyAdapter.
 */
package com.talrotec.tikids.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.framework.activity.AbstractActivity;
import com.framework.utils.CacheManager;
import com.framework.utils.StringUtils;
import com.talrotec.tikids.TikidsApp;
import com.talrotec.tikids.adapter.RemindHistoryAdapter;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.ConstantUtils;
import com.talrotec.tikids.bean.DataCache;
import com.talrotec.tikids.bean.MygradesRemindHistoryBean;
import com.talrotec.tikids.bean.RollbookBean;
import com.talrotec.tikids.bean.Student;
import com.talrotec.tikids.net.SituationResultProtocol;
import com.talrotec.tikids.uiutils.PullToRefreshListView;
import com.talrotec.tikids.utils.AppUtils;
import com.talrotec.tikids.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyGradesRemindActivity extends AbstractActivity {
	
	TextView stuNameView;

	TextView rollbookMsgView;

	TextView classNameView;

	Button backButton;

	PullToRefreshListView historyListView;

	RemindHistoryAdapter historyAdapter;

	/**
	 * Backing list shared with historyAdapter by reference. loadHistory clears and refills it in
	 * place, so the adapter shows the new rows after notifyDataSetChanged.
	 */
	List historyItems = new ArrayList();

	MygradesRemindHistoryBean emptyRecord;
	
	Student currentStudent;
	
	/**
	 * Builds a placeholder row dated today with the "no content" text wrapped in styled HTML. It
	 * also stores the row in emptyRecord before returning it. The id, time and student id are
	 * empty strings.
	 */
	private MygradesRemindHistoryBean createEmptyRecord(){
		String content = "<html> <div style='color:#929292;font-size:18px;'>"+this.getResources().getString(R.string.flow_today_nocontent)+"</div></html>";
		emptyRecord = new MygradesRemindHistoryBean();
		emptyRecord._id = "";
		emptyRecord.currentDate = ScreenUtils.getCurrentDate();
		emptyRecord.content = content;
		emptyRecord.currentTime = "";
		emptyRecord.week = AppUtils.getWeekday();
		emptyRecord.fdStudentId = "";
		return emptyRecord;
	}
	
	/**
	 * Offline, the cached rows are shown and the pull-to-refresh state is ended here. Online,
	 * completion is left to MyGradesRemindNetTask, which also receives pageLocation.
	 */
	final void refreshHistory(String pageLocation) {
		if (TikidsApp.getInstance().isNetworkDisconnected()) {
			loadHistory(pageLocation);
			historyListView.onRefreshComplete();
			historyAdapter.notifyDataSetChanged();
		} else {
			SituationResultProtocol resultProtocol = new SituationResultProtocol();
			Map params = new HashMap();
			params.put("fdStudentId",currentStudent._id);
			// pageLocation is sent as the date parameter; callers here pass an empty string for
			// the first page.
			params.put("currentDate",pageLocation);
			sendTask(new MyGradesRemindNetTask(this,resultProtocol,params,pageLocation), true);
		}
	}

	/**
	 * The header state comes from the first cached rollbook row whose _id equals the student id.
	 * If there is no such row, a fresh RollbookBean is used and its field defaults decide the
	 * text.
	 */
	private void loadStudentInfo(){
		currentStudent = DataCache.getInstance().getCurrentStudent();
		
		// Cleared first so that no earlier text remains when none of the branches below matches.
		rollbookMsgView.setText("");
		stuNameView.setText(currentStudent.fdName);
		classNameView.setText(currentStudent.className);
		RollbookBean rollbookBean = new RollbookBean();
		List rollbookBeans = rollbookBean.queryAll(CacheManager.getInstance().getReadableDatabase(), "_id=?",
				new String[]{currentStudent._id});
		if(rollbookBeans !=null && rollbookBeans.size()>0){
			rollbookBean = (RollbookBean)rollbookBeans.get(0);
		}
		
		// Branch order matters. No in-time, no out-time and not on leave gives "not in"; both
		// times give "out"; then leave; then an in-time alone gives "in". For example, inTime set,
		// outTime blank and isVacate 0 reach only the last branch.
		if(StringUtils.isBlank(rollbookBean.inTime) && StringUtils.isBlank(rollbookBean.outTime) && rollbookBean.isVacate ==0){
			rollbookMsgView.setText(this.getResources().getString(R.string.rollbookstate_notIn));
		}
		else if(StringUtils.isNotBlank(rollbookBean.outTime) && StringUtils.isNotBlank(rollbookBean.inTime)){
			rollbookMsgView.setText(this.getResources().getString(R.string.rollbookstate_chu));
		}
		else if(rollbookBean.isVacate==1){
			rollbookMsgView.setText(this.getResources().getString(R.string.rollbookstate_leave));
		}
		else if(StringUtils.isNotBlank(rollbookBean.inTime)){
			rollbookMsgView.setText(this.getResources().getString(R.string.rollbookstate_ru));
		}
		
	}
	
	/***
	 * 加载
	 */
	final void loadHistory(String pageLocation) {
		// Row cap used when pageLocation is blank; a non-blank pageLocation adds every cached row.
		int pageSize = 5;
		currentStudent = DataCache.getInstance().getCurrentStudent();
		
		MygradesRemindHistoryBean historyRecord = new MygradesRemindHistoryBean();
		// Sorted by currentDate descending, so index 0 is the latest record.
		List recordHistoryItems = historyRecord.queryAll(CacheManager.getInstance().getWritableDatabase(), "fdStudentId =?",
				new String[]{currentStudent._id}, "currentDate desc");
		if (null == recordHistoryItems) {
			recordHistoryItems = new ArrayList();
		}
		// Cleared before refilling so that repeated calls from onResume and refreshes do not
		// duplicate rows.
		historyItems.clear();
		historyAdapter.setStudent(currentStudent);
		int historyRecords = null == recordHistoryItems ? 0 : recordHistoryItems.size();
		if (historyRecords == 0) {
			historyItems.add(createEmptyRecord());
		} else {
			MygradesRemindHistoryBean latestRecord = (MygradesRemindHistoryBean) recordHistoryItems.get(0);
			String currentDate = ScreenUtils.getCurrentDate();
			// If the newest record is not from today, a placeholder for today goes first. Example:
			// 7 cached rows, the latest from yesterday, blank pageLocation gives the placeholder
			// plus 5 rows, so 6 items.
			if (!latestRecord.currentDate.equals(currentDate))
				historyItems.add(0, createEmptyRecord());

			historyRecords = recordHistoryItems.size();
			if (StringUtils.isBlank(pageLocation)) {
				for (int j = 0; j < (historyRecords > pageSize ? pageSize : historyRecords); j++)
					historyItems.add((MygradesRemindHistoryBean) recordHistoryItems.get(j));
				
			}else
				historyItems.addAll(recordHistoryItems);
		}

		historyAdapter.notifyDataSetChanged();
		
		loadStudentInfo();
	}

	@Override
	public void ensureUI(Bundle savedInstanceState) {
		setContentView(R.layout.mygrades_remindhistory_main);
		historyListView = (PullToRefreshListView) findViewById(R.id.gv_mygrades_remindhistory_main_bottom);
		stuNameView = (TextView) findViewById(R.id.tv_mygrades_remindhistory_main_stuname);
		rollbookMsgView = (TextView) findViewById(R.id.tv_mygrades_remindhistory_main_rollbookmsg);
		classNameView = (TextView) findViewById(R.id.tv_mygrades_remindhistory_main_classname);
		backButton = (Button) findViewById(R.id.bt_mygrades_remindhistory_main_fanhui);
		currentStudent = DataCache.getInstance().getCurrentStudent();
		loadStudentInfo();
		backButton.setOnClickListener(new MyGradesRemindClickListener(this));
		historyListView.setOnRefreshListener(new MyGradesRemindStudentCallback(this));
		// The adapter wraps historyItems and must exist before loadHistory("") below.
		historyAdapter = new RemindHistoryAdapter(historyItems, this);
		historyListView.setBaseAdapter(historyAdapter);
		historyListView.setOnItemClickListener(new MyGradesRemindHistoryItemClickListener(this));
		loadHistory("");
		historyListView.setOnScrollListener(new MyGradesRemindScrollListener(this));
	}

	@Override
	public void fillData() {
	}

	@Override
	public void refreshUI() {
	}

	@Override
	public void refreshUI(Object data) {
	}

	@Override
	public void loadData(Intent intent) {
	}

	@Override
	public void onBackPressed() {
		// While ConstantUtils.isGoToMain is false, a back press stops voice playback and switches
		// the main screen to the class tab. The flag is then set to true, so a later back press
		// asks the main activity to confirm exit.
		if (!ConstantUtils.isGoToMain) {
			if (null != historyAdapter)
				historyAdapter.stopVoice();
			
			DataCache.mainActivityInstance.switchToTab(MainActivity.tabMyClass);
		} else {
			DataCache.mainActivityInstance.confirmExit();
		}

		ConstantUtils.isGoToMain = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Cached data is shown first so the screen fills at once. refreshHistory("") then either
		// reloads the cache offline or fetches from the server.
		loadHistory("");
		Student student = currentStudent =DataCache.getInstance().getCurrentStudent();
		refreshHistory("");
	}
	
}
