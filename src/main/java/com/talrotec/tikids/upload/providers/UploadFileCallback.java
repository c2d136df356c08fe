/*
 * Deferred file upload for menu rows: callback() schedules one UploadTask for the whole row list
 * on the shared ThreadPool.
 */
package com.talrotec.tikids.upload.providers;

import com.talrotec.tikids.bean.upload.IUploadFileCallBack;
import com.talrotec.tikids.utils.ThreadPool;
import com.talrotec.tikids.utils.upload.UploadTask;

import java.util.List;

final class UploadFileCallback
  implements IUploadFileCallBack
{
  final MenuUploadProvider provider;
  private final List records;

  UploadFileCallback(MenuUploadProvider provider, List records)
  {
    this.provider = provider;
    this.records = records;
  }

  @Override
  public final void callback() {
    // The provider's handler is read only when callback() runs, so it is null if upload() has not
    // yet set it.
    ThreadPool.getInstance().execute(new UploadTask(this.records, this.provider.handler));
  }
}
