/*
 * Shows the background photo upload history in three tabs (completed, queued and failed), each
 * read from UploadManagerImpl's moment provider into one UploadHistoryAdapter. onCreate binds
 * views and listeners and first fills the list with all uploads. onResume registers this activity
 * as an upload observer, reloads the selected tab and, when completed uploads exist, sends a
 * MomentsCheckRequest through HistoryRefreshTask. Upload change callbacks are posted to a Handler
 * that runs HistoryReloadRunnable. onPause deregisters the observer and clears
 * DataCache.subMainActivityInstance, which onResume sets.
 */
package com.talrotec.tikids.activitys.information;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.framework.activity.AbstractActivity;
import com.talrotec.tikids.TikidsApp;
import com.talrotec.tikids.adapter.UploadHistoryAdapter;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.DataCache;
import com.talrotec.tikids.bean.upload.AbstractUploadManager;
import com.talrotec.tikids.bean.upload.UploadObserver;
import com.talrotec.tikids.protocol.information.MomentsCheckRequest;
import com.talrotec.tikids.upload.UploadManagerImpl;
import com.talrotec.tikids.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片后台上传界面
 */
public class CourseHistoryActivity extends AbstractActivity implements
		ViewSwitcher.ViewFactory, UploadObserver {

	ListView historyList;
	TextView offlinePromptText;
	UploadHistoryAdapter historyAdapter;

	/**
	 * View id of the radio button whose list onResume loads; it starts as the success button's id.
	 */
	int selectedTab;
	// 成功
	RadioButton successRadio;
	// 发送中
	RadioButton sendingRadio;
	// 失败
	RadioButton failureRadio;

	// 返回按钮
	Button goBackButton;
	// 删除所有按钮；删除功能
	Button deleteAllButton;
	// 重新上传所有按钮；重传功能
	Button resendAllButton;
	DisplayMetrics metrics;
	private Handler handler;
	/**
	 * Built once with this activity and reused for every upload change notification.
	 */
	private Runnable uploadRefresher = new HistoryReloadRunnable(this);

	public List pendingUploads = new ArrayList();

	private Handler refreshHandler = new Handler();

	String deleteAllLabel = "";
	String resendAllLabel = "";

	/**
	 * Picks the list and adapter mode from a radio button id: success gives mode 0 with completed
	 * uploads, sending gives mode 1 with queued uploads, and failure gives mode 2 with failed
	 * uploads. The delete button text is reset first, so leaving the sending tab restores the
	 * delete-all label. An unknown id leaves uploads null and mode 0.
	 */
	final void loadTab(int tabcheck) {
		List uploads = null;
		int mode = 0;
		deleteAllButton.setText(getResources().getString(
				R.string.jcsj_upload_history_deleteall));
		deleteAllButton.setVisibility(View.VISIBLE);
		switch (tabcheck) {

		case R.id.rb_upload_history_seccess: // 成功发送
			mode = 0;
			resendAllButton.setVisibility(View.GONE);
			uploads = UploadManagerImpl.getInstance().getMomentProvider()
					.getCompletedUploads();
			break;
		case R.id.rb_upload_history_sending: // 待发送
			mode = 1;
			resendAllButton.setVisibility(View.GONE);
			// Only the queued tab relabels the delete button as cancel-all. The resend button is
			// visible only on the failed tab.
			deleteAllButton.setText(getResources().getString(
					R.string.jcsj_upload_history_cancelall));
			uploads = UploadManagerImpl.getInstance().getMomentProvider()
					.getQueuedUploads();
			break;
		case R.id.upload_history_failure: // 发送失败
			mode = 2;
			resendAllButton.setVisibility(View.VISIBLE);
			uploads = UploadManagerImpl.getInstance().getMomentProvider()
					.getFailUploads();
			break;
		}
		historyAdapter.setMode(mode);
		historyAdapter.setUploadTasks(uploads);
		// The adapter is set again after its data changes, so the list rebinds to the new uploads.
		historyList.setAdapter(historyAdapter);

		// A null list counts as zero items.
		int uploadsSize = uploads == null ? 0 : uploads.size();
		// 判断网络状态
		if (TikidsApp.getInstance().isNetworkDisconnected()) {

			 // The offline prompt appears only on the queued tab with at least one item while
			 // disconnected; for example, 3 queued uploads show jcxj_offline_sendlog_prompt
			 // formatted with 3. Every other case hides it.
			 if (mode == 1 && uploadsSize > 0) {
			 this.offlinePromptText.setVisibility(View.VISIBLE);
			 this.offlinePromptText.setText(getResources().getString(R.string.jcxj_offline_sendlog_prompt,
			 uploadsSize));
			 } else {
			 this.offlinePromptText.setVisibility(View.GONE);
			 }
		} else {
			this.offlinePromptText.setVisibility(View.GONE);
		}
	}

	@Override
	public void ensureUI(Bundle savedInstanceState) {

	}

	@Override
	public void refreshUI() {

	}

	@Override
	public void refreshUI(Object uiData) {

	}

	@Override
	public void fillData() {

	}

	@Override
	public void loadData(Intent data) {

	}

	/**
	 * ViewSwitcher factory: each view is a black, fill-parent ImageView that scales its image to
	 * fit inside it while keeping the aspect ratio.
	 */
	public View makeView() {
		ImageView i = new ImageView(this);
		i.setBackgroundColor(0xff000000);
		i.setScaleType(ImageView.ScaleType.FIT_CENTER);
		i.setLayoutParams(new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		return i;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.course_upload_manage_tabhost);

		metrics = ScreenUtils.getDisplayMetrics(this);

		deleteAllLabel = getResources().getString(
				R.string.jcsj_upload_history_deleteall);
		resendAllLabel = getResources().getString(
				R.string.jcsj_upload_history_resendall);

		successRadio = (RadioButton) findViewById(R.id.rb_upload_history_seccess);
		// Set before onResume calls loadTab with it, so the first load shows the completed tab.
		selectedTab = successRadio.getId();
		sendingRadio = (RadioButton) findViewById(R.id.rb_upload_history_sending);
		failureRadio = (RadioButton) findViewById(R.id.upload_history_failure);

		goBackButton = (Button) findViewById(R.id.upload_history_goback);
		deleteAllButton = (Button) findViewById(R.id.upload_history_deleteall);
		resendAllButton = (Button) findViewById(R.id.upload_history_resendall);
		offlinePromptText = (TextView) findViewById(R.id.tv_offline_prompt);

		historyList = (ListView) findViewById(R.id.gv_upload_history);

		handler = new Handler();
		goBackButton.setOnClickListener(new BackToMainListener(this));
		// Checking the success button keeps the visible selection in step with selectedTab.
		successRadio.setChecked(true);
		successRadio.setOnClickListener(new TabClickListener(this, (byte) 0));
		sendingRadio.setOnClickListener(new TabClickListener(this, (byte) 0));
		failureRadio.setOnClickListener(new TabClickListener(this, (byte) 0));

		historyAdapter = new UploadHistoryAdapter(this, metrics);
		// The all-uploads list shows only until onResume, which follows onCreate and replaces it
		// through loadTab.
		historyAdapter.setUploadTasks(UploadManagerImpl.getInstance()
				.getMomentProvider().getAllUploads());
		historyList.setAdapter(historyAdapter);

		resendAllButton.setOnClickListener(new ResendUploadListener(this));
		deleteAllButton.setOnClickListener(new DeleteConfirmListener2(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Cleared and deregistered before super.onPause, so no upload callbacks reach this
		// activity while it is not in front; onResume reverses both steps.
		DataCache.subMainActivityInstance = null;
		UploadManagerImpl.getInstance().deregisterUploadObserver(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		DataCache.subMainActivityInstance = this;
		super.onResume();
		// Registration comes before loadTab, so changes made after the tab is loaded still trigger
		// a reload.
		UploadManagerImpl.getInstance().registerUploadObserver(this);
		loadTab(selectedTab);
		ArrayList historyUploads = UploadManagerImpl.getInstance()
				.getMomentProvider().getCompletedUploads();
		// The check request is sent only when there is at least one completed upload.
		if (historyUploads != null && historyUploads.size() > 0) {
			MomentsCheckRequest request = new MomentsCheckRequest();
			sendTask(new HistoryRefreshTask(this, request, historyUploads),
					false);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	public void onUploadChanged(AbstractUploadManager manager) {
		// Posting runs uploadRefresher later on the thread that created refreshHandler, not inside
		// the manager's callback.
		this.refreshHandler.post(this.uploadRefresher);
	}
}
