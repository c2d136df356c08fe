/*
 * Starts the user's session through the application object each time the service is started,
 * passing itself as the IBaseActivity. Its sendTask sets the service as the task's context and
 * sends the task at once. Response callbacks are empty, and onBind returns null, so the service
 * can only be started.
 */
package com.talrotec.tikids.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.framework.activity.IBaseActivity;
import com.framework.network.NetTask;
import com.talrotec.tikids.TikidsApp;

/**
 *自动登录后台应用服务
 * 
 */
public class BackgroundLoginService extends Service implements IBaseActivity
{
  @Override
  public void hideProcess(NetTask task)
  {
  }

  @Override
  public void onStart(Intent intent, int startId)
  {
    TikidsApp.getInstance().startSession(this);
    super.onStart(intent, startId);
  }
  
  @Override
  public void sendTask(NetTask task, boolean showProcess)
  {
    task.setContext(this);
    task.send();
  }
  
  @Override
  public void sendTask(NetTask task)
  {
    sendTask(task, false);
  }

  @Override
  public void handleResopnseCodeErr(int requestCode, String errmsg)
  {
    
  }

  @Override
  public void handleResopnseFinished(int requestCode, Object appcontent)
  {
    
  }

  @Override
  public IBinder onBind(Intent intent)
  {
    return null;
  }
  
}
