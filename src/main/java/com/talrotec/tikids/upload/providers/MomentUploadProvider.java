/*
 * Upload provider for moments, whose files are sent by UploadTask jobs on the shared ThreadPool.
 * The constructor reloads the current class's moments from the database in shootTime order,
 * attaches their file records, and sorts each moment into cancelled, completed, failed or queued
 * by its status. upload() stores the activity and handler, starts a MomentsUploadThread over the
 * queued list, and hands cancelled moments to the pool as cancelled UploadTasks. startUpload
 * either reports an already sent moment as ended or schedules its upload. UploadJobCallback
 * receives the job events.
 */
package com.talrotec.tikids.upload.providers;

import android.os.Handler;

import com.app.recorder.VoiceRecorder;
import com.app.recorder.VoiceButtonView;
import com.framework.activity.IBaseActivity;
import com.framework.utils.CacheManager;
import com.talrotec.tikids.TikidsApp;
import com.talrotec.tikids.bean.ftp.IUploadTaskBean;
import com.talrotec.tikids.bean.ftp.bean.UploadRecordBean;
import com.talrotec.tikids.bean.information.MomentsBean;
import com.talrotec.tikids.bean.upload.AbstractUploadManager;
import com.talrotec.tikids.bean.upload.UploadJobListener;
import com.talrotec.tikids.protocol.information.MomentsSaveRequest;
import com.talrotec.tikids.utils.NetRequest;
import com.talrotec.tikids.utils.ThreadPool;
import com.talrotec.tikids.utils.upload.UploadTask;

import java.util.List;

public final class MomentUploadProvider extends BaseUploadProvider
{
  IBaseActivity activity;
  Handler handler;
  VoiceButtonView transferTask = null;
  UploadJobListener jobListener = new UploadJobCallback(this);
  /**
   * The constructor sets this recorder's save URL to the voice upload URL and its save path to a
   * "voice" folder under the path from getAbsoluteKbmcPath.
   */
  VoiceRecorder transferClient = new VoiceRecorder(CacheManager.getInstance().getApplication().getBaseContext());

  public MomentUploadProvider(AbstractUploadManager manager)
  {
    super(manager);
    this.transferClient.setSaveUrl(TikidsApp.getInstance().getVoiceUploadUrl());
    String str2 = CacheManager.getInstance().getAbsoluteKbmcPath(false);
    this.transferClient.setSavePath(str2 + "voice");

    String str3 = " classId = ? ";
    // A current class must be set before this provider is created, since its fdUuId is read here.
    String[] classArgs = { ((TikidsApp)CacheManager.getInstance().getApplication()).getCurrentClass().fdUuId };
    List moments = new MomentsBean().queryAll(CacheManager.getInstance().getReadableDatabase(), str3, classArgs, "shootTime");

    int i = moments == null ? 0 : moments.size();
    for (int j = 0; j < i; j++) {
      MomentsBean momentsBean = (MomentsBean)moments.get(j);

      String str4 = "qParentId = ?";
      String[] parentArgs = { momentsBean._id };
      momentsBean.setUploadFiles(new UploadRecordBean().queryAll(CacheManager.getInstance().getReadableDatabase(), str4, parentArgs));

      int k = momentsBean.getUploadFileSize();
      for (int l = 0; l < k; l++) {
        UploadRecordBean record = (UploadRecordBean)momentsBean.getUploadRecordBeans().get(l);
        // Only records with isThumbnail == 0 are added to uploadRealFiles; thumbnails stay only in
        // the full upload file list.
        if (record.isThumbnail == 0)
          momentsBean.uploadRealFiles.add(record);
      }
      // The order of checks matters. Send status 2 is tested before isSended, so a cancelled
      // moment is never counted as completed. Status 4 goes to the failed list through
      // removeUploadJob, and anything else is resumed and queued. Adding completed moments at
      // index 0 reverses their load order.
      if (momentsBean.getSendStatus() == 2){
        this.cancelledUploads.add(momentsBean);
      }
      else if (momentsBean.isSended == 1){
        this.completedUploads.add(0, momentsBean);
      }
      else
        if (momentsBean.getSendStatus() == 4){
          removeUploadJob(momentsBean);
        }
        else {
          momentsBean.resume();
          this.queuedList.add(momentsBean);
        }
    }
  }

  // Marks the moment as sent once the server accepts it for its own sender.
  public static boolean checkSendSucceeded(IUploadTaskBean task) {
    MomentsBean momentsBean = (MomentsBean)task;

    // Returns true at once if the moment already reports success. Otherwise only the moment's own
    // sender resends it, synchronously; a non-null reply marks it sent with result status 1 and
    // saves it, and the save result becomes the return value. With no user, or a different sender,
    // false is returned.
    boolean succeeded = momentsBean.isSendSucced();
    if (succeeded){
    	succeeded = true;
    } else if ((CacheManager.getInstance().getUserBean() != null) && (momentsBean.sendUserId.equals(CacheManager.getInstance().getUserBean().getUserId()))) {
      MomentsSaveRequest momentsSaveRequest = new MomentsSaveRequest();
      NetRequest netRequest = new NetRequest(momentsSaveRequest, momentsBean);
      Object result = netRequest.execute();
      if (result != null) {
        momentsBean.isSended = 1;
        momentsBean.setSendResultStatus(1);
        succeeded = momentsBean.saveToDB(CacheManager.getInstance().getWritableDatabase());
      }
    }
    return succeeded;
  }

  @Override
  public final void startUpload(Object task)
  {
    setTitleStatus();
    MomentsBean momentsBean = (MomentsBean)task;
    momentsBean.setUploadJobListener(this.jobListener);
    // Result status 1 means the moment is already sent, so the listener's uploadEnded runs on the
    // calling thread and no task is scheduled.
    if (momentsBean.getSendResultStatus() == 1){
      momentsBean.getUploadJobListener().uploadEnded(momentsBean);
    }
    else{
      ThreadPool threadPool = ThreadPool.getInstance();
      // The handler is whatever upload() last stored, and it is null before upload() is first
      // called.
      UploadTask uploadTask = new UploadTask(momentsBean, this.handler);
      threadPool.execute(uploadTask);
    }
  }

  @Override
  public final synchronized void upload(IBaseActivity activity, Handler handler)
  {
    this.activity = activity;
    this.handler = handler;
    List queued = this.queuedList;
    setTitleStatus();
    // The thread receives the live queued list rather than a copy.
    MomentsUploadThread uploadThread = new MomentsUploadThread(this, queued);
    uploadThread.start();
    List cancelled = this.cancelledUploads;
    int i = cancelled == null ? 0 : cancelled.size();
    for (int j = 0; j < i; j++) {
      MomentsBean momentsBean = (MomentsBean)cancelled.get(j);
      momentsBean.setUploadJobListener(this.jobListener);
      UploadTask uploadTask = new UploadTask(momentsBean, this.handler);
      // Cancelled moments are still handed to the pool, each as a task already marked by cancel().
      uploadTask.cancel();
      ThreadPool.getInstance().execute(uploadTask);
    }
  }
}
