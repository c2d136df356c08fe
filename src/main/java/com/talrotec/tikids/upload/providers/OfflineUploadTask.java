/*
 * Network task for one offline record. A finish status other than 1 marks the record unsent again
 * and saves it, so the next upload pass resends it. A response either starts the pending file
 * uploads and marks the record sent, or deletes the record when it has no file callback.
 */
package com.talrotec.tikids.upload.providers;

import com.framework.network.NetTask;
import com.framework.protocal.IProtocalDisposeJSON;
import com.framework.utils.CacheManager;
import com.talrotec.tikids.bean.information.OffLineMainBean;

final class OfflineUploadTask extends NetTask
{
  private final OffLineMainBean bean;
  final OfflineUploadProvider provider;

  OfflineUploadTask(OfflineUploadProvider provider, IProtocalDisposeJSON protocol, Object payload, OffLineMainBean bean) {
    super(protocol, payload);
    this.provider = provider;
    this.bean = bean;
  }

  @Override
  protected final void onResopnseFinished(int status, Object result) {
    if (1 != status) {
      this.bean.lIsSend = 0;
      this.bean.saveToDB(CacheManager.getInstance().getWritableDatabase());
    }
  }

  @Override
  protected final void onResponse(NetTask task, Object result)
  {
    if (this.bean.getUploadFileTask() != null) {
      this.bean.getUploadFileTask().callback();

      // The record is kept with lIsSend 1 rather than deleted, so a later upload pass reruns the
      // file callback instead of resending the record.
      this.bean.lIsSend = 1;
      this.bean.saveToDB(CacheManager.getInstance().getWritableDatabase());
    } else {
      this.bean.deleteById(CacheManager.getInstance().getWritableDatabase(), this.bean._id);
    }
  }
}
