/*
 * Lazily created singleton manager that supplies the concrete upload providers for courses and
 * moments and broadcasts whether the title status indicator should show. There is no notice
 * provider: its init method returns null.
 */
package com.talrotec.tikids.upload;

import android.content.Intent;

import com.framework.utils.CacheManager;
import com.talrotec.tikids.TikidsApp;
import com.talrotec.tikids.bean.upload.AbstractUploadManager;
import com.talrotec.tikids.bean.upload.UploadProvider;
import com.talrotec.tikids.upload.providers.CourseUploadProvider;
import com.talrotec.tikids.upload.providers.MomentUploadProvider;

public final class UploadManagerImpl extends AbstractUploadManager
{
  private UploadManagerImpl()
  {
  }

  /**
   * Synchronized so that concurrent first calls create only one instance. The instance field is
   * inherited from AbstractUploadManager.
   */
  public static synchronized AbstractUploadManager getInstance()
  {
    if (instance == null)
      instance = new UploadManagerImpl();
    return instance;
  }

  @Override
  public final UploadProvider initCourseUploadProviderImple()
  {
    UploadProvider provider = new CourseUploadProvider(this);
    return provider;
  }

  @Override
  public final UploadProvider initMomentUploadProviderImple()
  {
    UploadProvider provider = new MomentUploadProvider(this);
    return provider;
  }

  @Override
  public final UploadProvider initNoticeUploadProviderImple()
  {
    return null;
  }

  @Override
  public final void setTitleStatus()
  {
    Intent intent = new Intent();
    // Hides the status when there are no tasks or the network is down, and shows it otherwise.
    // Receivers match on the plain action strings.
    if ((!hasTask()) || (TikidsApp.getInstance().isNetworkDisconnected()))
      intent.setAction("hideTitleStatus");
    else {
      intent.setAction("showTitleStatus");
    }
    CacheManager.getInstance().getApplication().sendBroadcast(intent);
  }
}
