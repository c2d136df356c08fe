/*
 * Drives an upload history screen with three tabs, for completed, queued and failed moment
 * uploads, all served by one adapter and read from UploadManagerImpl's moment provider. onCreate
 * builds an initial completed list from the database and wires the tabs and buttons. onResume
 * publishes the activity in DataCache, registers it as an upload observer and registers the status
 * broadcast receiver, then reloads the checked tab; onPause undoes those steps. Upload changes are
 * posted to a main-thread Handler, which runs refreshRunnable, and a received video id starts a
 * list request when a network or Wi-Fi appears usable.
 */
package com.talrotec.tikids.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.framework.activity.AbstractActivity;
import com.framework.utils.CacheManager;
import com.talrotec.tikids.TikidsApp;
import com.talrotec.tikids.adapter.UploadHistoryAdapter;
import com.talrotec.tikids.assistant.unicom.R;
import com.talrotec.tikids.bean.ConstantUtils;
import com.talrotec.tikids.bean.DataCache;
import com.talrotec.tikids.bean.ftp.bean.UploadRecordBean;
import com.talrotec.tikids.bean.information.MomentsBean;
import com.talrotec.tikids.bean.upload.AbstractUploadManager;
import com.talrotec.tikids.bean.upload.UploadObserver;
import com.talrotec.tikids.broadcastreceiver.CcStatusObserver;
import com.talrotec.tikids.broadcastreceiver.CheckCcStatusBroadCast;
import com.talrotec.tikids.net.VideoIdListProtocol;
import com.talrotec.tikids.protocol.information.MomentsCheckRequest;
import com.talrotec.tikids.upload.UploadManagerImpl;
import com.talrotec.tikids.utils.GlobalState;
import com.talrotec.tikids.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传历史界面.
 */
public class SubMainActivity extends AbstractActivity implements ViewSwitcher.ViewFactory, UploadObserver, CcStatusObserver {

    // children view
    ListView historyListView;
    /**
     * One adapter serves all three tabs; refreshList swaps both its mode and its list on every tab
     * change.
     */
    UploadHistoryAdapter historyAdapter;

    // status
    int checkedTabId;
    Button goBackButton;
    Button deleteAllButton;
    Button resendAllButton;
    TextView offlinePromptView;

    RadioButton successRadio;
    RadioButton sendingRadio;
    RadioButton failRadio;
    private TextView failHotspotView;

    List completedList;
    DisplayMetrics displayMetrics;

    private Handler uiHandler;

    /**
     * Created in onCreate with this activity as its callback; it is registered only between
     * onResume and onPause.
     */
    private CheckCcStatusBroadCast statusReceiver;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.main_righttabhost);
        this.displayMetrics = ScreenUtils.getScreenMetrics(this);
        this.deleteAllLabel = this.getResources().getString(R.string.jcsj_upload_history_deleteall);
        this.resendAllLabel = this.getResources().getString(R.string.jcsj_upload_history_resendall);
        this.successRadio = (RadioButton) this.findViewById(R.id.rb_upload_history_seccess);
        // The completed tab is the initial tab, so the first onResume reloads completed uploads.
        this.checkedTabId = this.successRadio.getId();
        statusReceiver = new CheckCcStatusBroadCast();
        statusReceiver.setCallback(this);


        this.sendingRadio = (RadioButton) this.findViewById(R.id.rb_upload_history_sending);
        this.failRadio = (RadioButton) this.findViewById(R.id.upload_history_failure);
        this.goBackButton = (Button) this.findViewById(R.id.upload_history_goback);
        this.deleteAllButton = (Button) this.findViewById(R.id.upload_history_deleteall);
        this.resendAllButton = (Button) this.findViewById(R.id.upload_history_resendall);
        this.failHotspotView = (TextView) this.findViewById(R.id.hmoment_his_fail_hotspot_tv);
        this.offlinePromptView = (TextView) this.findViewById(R.id.tv_offline_prompt);
        this.historyListView = (ListView) this.findViewById(R.id.gv_upload_history);
        this.uiHandler = new Handler();

        this.goBackButton.setOnClickListener(new GoToMainListener(this));
        this.successRadio.setChecked(true);
        // All three tabs get the same listener type with the same byte argument.
        this.successRadio.setOnClickListener(new TabClickListener(this, (byte) 0));
        this.sendingRadio.setOnClickListener(new TabClickListener(this, (byte) 0));
        this.failRadio.setOnClickListener(new TabClickListener(this, (byte) 0));

        this.historyAdapter = new UploadHistoryAdapter(this, this.displayMetrics);
        List completeUploadMoments = new ArrayList();

        TikidsApp tikidsApp = (TikidsApp) CacheManager.getInstance().getApplication();
        // Selects the current class's moments by its fdUuId, ordered by shootTime; a null result
        // is treated as an empty list.
        List momentsList = new MomentsBean().queryAll(CacheManager.getInstance().getReadableDatabase(), " classId = ? ", new String[]{tikidsApp.getCurrentClass().fdUuId}, "shootTime");
        int size = momentsList == null ? 0 : momentsList.size();

        for (int loopNum = 0; loopNum < size; loopNum++) {
            MomentsBean moments = (MomentsBean) momentsList.get(loopNum);
            UploadRecordBean uploadRecordBean = new UploadRecordBean();
            // Each moment's upload records are found by qParentId equal to the moment's _id.
            List uploadFiles = uploadRecordBean.queryAll(CacheManager.getInstance().getReadableDatabase(), "qParentId = ?", new String[]{moments._id});
            moments.setUploadFiles(uploadFiles);

            int uploadSize = moments.getUploadFileSize();
            for (int j = 0; j < uploadSize; j++) {
                UploadRecordBean _uploadRecord = (UploadRecordBean) moments.getUploadRecordBeans().get(j);
                // Only records whose isThumbnail is 0 are added to uploadRealFiles, so thumbnails
                // stay out of that list.
                if (_uploadRecord.isThumbnail == 0) {
                    moments.uploadRealFiles.add(_uploadRecord);
                }
            }

            if (moments.isSended == 1) {
                // Inserting at index 0 reverses the query order, so sent moments A, B and C are
                // listed as C, B, A.
                completeUploadMoments.add(0, moments);
            }
        }

        // This database-built list is what the list shows first; the first onResume replaces it
        // with the provider's completed uploads through refreshList.
        this.historyAdapter.setUploadTasks(completeUploadMoments);
        this.historyListView.setAdapter(this.historyAdapter);

        this.resendAllButton.setOnClickListener(new ReuploadClickListener(this));
        this.deleteAllButton.setOnClickListener(new UploadActionListener(this));
    }

    @Override
    public void ensureUI(Bundle bundle) {

    }

    @Override
    public void fillData() {

    }

    @Override
    public void loadData(Intent intent) {

    }

    @Override
    public void refreshUI(final Object data) {

    }

    @Override
    public void refreshUI() {

    }

    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Undoes what onResume set up; unregisterReceiver throws IllegalArgumentException if the
     * receiver is not registered, so the two methods must stay paired.
     */
    protected void onPause() {
        DataCache.subMainActivityInstance = null;
        UploadManagerImpl.getInstance().deregisterUploadObserver(this);

        unregisterReceiver(statusReceiver);
        super.onPause();
    }

    protected void onResume() {
        // The activity is published in DataCache before anything else in onResume, and cleared
        // first in onPause.
        DataCache.subMainActivityInstance = this;
        super.onResume();

        UploadManagerImpl.getInstance().registerUploadObserver(this);
        this.refreshList(this.checkedTabId);


        // A request task is only sent when the provider has at least one completed upload.
        List completeUploadMoments = UploadManagerImpl.getInstance().getMomentProvider().getCompletedUploads();
        if (completeUploadMoments != null && completeUploadMoments.size() > 0) {
            MomentsCheckRequest mcRequest = new MomentsCheckRequest();
            this.sendTask(new RefreshAdapterTask(this, mcRequest, completeUploadMoments), false);
        }

        IntentFilter intentFilter = new IntentFilter("com.talrotec.tikids.check_cc_status.action");
        this.registerReceiver(statusReceiver, intentFilter);
        // The failure marker is only touched when there are more failures than
        // GlobalState.pendingCount; for example 5 failures with pendingCount 3 leaves a difference
        // of 2 and shows it, and a count at or below pendingCount leaves its visibility as it was.
        if (UploadManagerImpl.getInstance().getMomentProvider().getFailUploads() != null &&
                UploadManagerImpl.getInstance().getMomentProvider().getFailUploads().size() > GlobalState.pendingCount) {
            failHotspotView.setText("");
            if ((UploadManagerImpl.getInstance().getMomentProvider().getFailUploads().size() - GlobalState.pendingCount) == 0) {
                failHotspotView.setVisibility(View.GONE);
            } else {
                failHotspotView.setVisibility(View.VISIBLE);
            }
        }

    }

    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * super is never called, so back does not finish this activity; it returns to the moments tab
     * instead. After the first press isGoToMain is true, so later presses ask to exit the app.
     */
    @Override
    public void onBackPressed() {
        if (!ConstantUtils.isGoToMain) {
            DataCache.mainActivityInstance.switchToTab(MainActivity.tabMoment);
        } else {
            DataCache.mainActivityInstance.confirmExit();
        }

        ConstantUtils.isGoToMain = true;
    }

    @Override
    public void onUploadChanged(AbstractUploadManager uploadManager) {
        // The upload manager's callback only posts refreshRunnable to a Handler created on the
        // main thread, so the list refresh runs on the UI thread.
        this.handler.post(this.refreshRunnable);
    }

    private Runnable refreshRunnable = new SubMainRefreshRunnable(this);

    /**
     * These fields are initialized at construction, so they are ready before any callback can use
     * them.
     */
    public List pendingUploads = new ArrayList();
    private Handler handler = new Handler();
    String deleteAllLabel = "";
    String resendAllLabel = "";

    @Override
    public final void onVideoId(String videoId) {
        // A null or empty id is ignored; otherwise any active network info counts as usable, and
        // without one Wi-Fi being enabled is enough.
        if (videoId != null && !videoId.equals("")) {
            boolean isWorking = false;
            ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo localNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (localNetworkInfo == null) {
            } else {
                isWorking = true;
            }

            if (!isWorking) {
                WifiManager wifiManager = (WifiManager) this.getSystemService(Context.WIFI_SERVICE);
                isWorking = wifiManager.isWifiEnabled();
            }

            boolean isConnectedToNet = isWorking;
            if (isConnectedToNet) {
                VideoIdListProtocol videoProtocol = new VideoIdListProtocol();
                this.sendTask(new LoadListTask(this, videoProtocol, videoId), false);
            } else {
                Toast.makeText(this.getApplicationContext(), "网络不可用！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Reloads the list for the given tab view id; the delete button's label and visibility are
     * reset on every call, so leaving the sending tab restores its label.
     */
    void refreshList(int tabId) {
        String tempString = this.getResources().getString(R.string.jcsj_upload_history_deleteall);
        this.deleteAllButton.setText(tempString);
        this.deleteAllButton.setVisibility(View.VISIBLE);
        List tempList = null;
        int statusSign = 0;

        switch (tabId) {
            //失败
            case R.id.upload_history_failure:
                statusSign = 2;
                // The failure tab also shows the resend button and hides the failure marker.
                tempList = UploadManagerImpl.getInstance().getMomentProvider().getFailUploads();
                this.resendAllButton.setVisibility(View.VISIBLE);
                this.failHotspotView.setVisibility(View.GONE);
                break;
            //发送中
            case R.id.rb_upload_history_sending:
                statusSign = 1;
                tempList = UploadManagerImpl.getInstance().getMomentProvider().getQueuedUploads();
                this.resendAllButton.setVisibility(View.GONE);
                tempString = this.getResources().getString(R.string.jcsj_upload_history_cancelall);
                this.deleteAllButton.setText(tempString);
                break;
            //成功
            case R.id.rb_upload_history_seccess:
                statusSign = 0;
                tempList = UploadManagerImpl.getInstance().getMomentProvider().getCompletedUploads();
                this.resendAllButton.setVisibility(View.GONE);
                break;
            // An unknown id leaves the list null and the mode 0, so the adapter receives a null
            // list.
            default:
                break;
        }

        this.historyAdapter.setMode(statusSign);
        this.historyAdapter.setUploadTasks(tempList);
        this.historyListView.setAdapter(this.historyAdapter);

        int listSize = tempList == null ? 0 : tempList.size();
        // The offline prompt only appears on the sending tab when the app reports being
        // disconnected and the queue is non-empty; with 3 queued items, 3 is the format argument.
        if (TikidsApp.getInstance().isNetworkDisconnected()) {
            if (statusSign == 1 && listSize > 0) {
                this.offlinePromptView.setVisibility(View.VISIBLE);
                this.offlinePromptView.setText(this.getResources().getString(R.string.jcxj_offline_sendlog_prompt, new Object[]{listSize}));
            } else {
                this.offlinePromptView.setVisibility(View.GONE);
            }

        } else {
            this.offlinePromptView.setVisibility(View.GONE);
        }
    }

    @Override
    public View makeView() {
        ImageView imageView = new ImageView(this);
        imageView.setBackgroundColor(0xff000000);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        return imageView;
    }
}
