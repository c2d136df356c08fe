/*
 * Timer job for CheckCcStatusService that broadcasts one check request for each finished moment
 * upload, each request carrying that upload's video id.
 */
package com.talrotec.tikids.service;

import android.content.Intent;

import com.talrotec.tikids.bean.ftp.IUploadTaskBean;
import com.talrotec.tikids.bean.information.MomentsBean;
import com.talrotec.tikids.upload.UploadManagerImpl;

import java.util.ArrayList;
import java.util.TimerTask;

final class CcStatusCheckTask extends TimerTask implements Runnable
{
  final CheckCcStatusService service;

  CcStatusCheckTask(CheckCcStatusService checkccstatusservice)
  {
    super();
    service = checkccstatusservice;
  }
  
  @Override
  public final void run()
  {
    // Runs on the Timer's thread; a null list leaves count at 0, so nothing is broadcast.
    ArrayList beans = UploadManagerImpl.getInstance().getMomentProvider().getCompletedUploads();
    int count = 0;
    if (beans != null) {
      count = beans.size();
    }
    for (int i = 0; i < count; i++) {
      IUploadTaskBean uploadTaskBean = (IUploadTaskBean) beans.get(i);
      // Completed uploads of other bean types are skipped; for example, three MomentsBean entries
      // give three broadcasts.
      if (uploadTaskBean instanceof MomentsBean) {
        MomentsBean momentsBean = (MomentsBean) uploadTaskBean;
        Intent intent = new Intent("com.talrotec.tikids.check_cc_status.action");
        intent.putExtra("videoId", momentsBean.videoId);
        //发送广播
        service.sendBroadcast(intent);
      }
    }
  }

}
