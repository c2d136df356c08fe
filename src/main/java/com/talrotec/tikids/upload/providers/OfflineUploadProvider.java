/*
 * Base for providers that send records saved offline. upload() loads every OffLineMainBean with
 * the subclass's type code, ordered by lCreateDate, and builds each record's payload. It sends
 * unsent records as an OfflineUploadTask, runs the file callback for sent records that have one,
 * and deletes sent records with nothing left to upload. Subclasses supply the protocol, the
 * payload and the type code.
 */
package com.talrotec.tikids.upload.providers;

import android.os.Handler;

import com.framework.activity.IBaseActivity;
import com.framework.utils.CacheManager;
import com.talrotec.tikids.bean.information.OffLineMainBean;
import com.talrotec.tikids.bean.upload.AbstractUploadManager;
import com.talrotec.tikids.net.BaseProtocol;

import java.util.List;

public abstract class OfflineUploadProvider extends BaseUploadProvider
{
  IBaseActivity activity;
  Handler handler;

  public OfflineUploadProvider(AbstractUploadManager manager)
  {
    super(manager);
  }

  public abstract BaseProtocol createProtocol();

  public abstract Object buildPayload(OffLineMainBean bean);

  public abstract String getTypeCode();

  @Override
  public void upload(IBaseActivity activity, Handler handler)
  {
    this.activity = activity;
    this.handler = handler;
    OffLineMainBean queryBean = new OffLineMainBean();
    String[] selectionArgs = { getTypeCode() };
    List beans = queryBean.queryAll(CacheManager.getInstance().getReadableDatabase(), "lType = ? ", selectionArgs, "lCreateDate");
    int i = beans == null ? 0 : beans.size();
    for (int j = 0; j < i; j++) {
      OffLineMainBean bean = (OffLineMainBean)beans.get(j);
      // Each record is saved back to the database before its payload is built.
      bean.saveToDB(CacheManager.getInstance().getWritableDatabase());
      bean=(OffLineMainBean)beans.get(j);

      // buildPayload runs before the lIsSend check because it may attach the file callback that
      // the else-if branch tests.
      Object payload = buildPayload(bean);
      if (bean.lIsSend == 0) {
        OfflineUploadTask task = new OfflineUploadTask(this, createProtocol(), payload, bean);
        // The network send is handed to the activity, and OfflineUploadTask updates lIsSend and
        // runs the file callback when the response arrives.
        this.activity.sendTask(task);
      } else if (bean.getUploadFileTask() != null) {
        bean.getUploadFileTask().callback();
      } else {
        bean.deleteById(CacheManager.getInstance().getWritableDatabase(), bean._id);
      }
    }
  }
}
