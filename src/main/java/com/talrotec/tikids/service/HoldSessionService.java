/*
 * Keeps the session alive by posting HoldSessionRunnable on a Handler; the runnable sends a
 * request and re-posts itself every 25 minutes while the service lives. lastActiveTime is static,
 * so other code can read it. It is set at creation, updated by HoldSessionTask on each response,
 * and reset to 0 on destroy.
 */
package com.talrotec.tikids.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.framework.activity.IBaseActivity;
import com.framework.network.NetTask;

/**
 * 保持Session不过期服务
 * 
 */
public class HoldSessionService extends Service implements IBaseActivity {
  public static long lastActiveTime = System.currentTimeMillis();
  Handler handler = new Handler();
  Runnable pollRunnable = new HoldSessionRunnable(this);
  
  @Override
  public void hideProcess(NetTask task)
  {
  }

  @Override
  public void onCreate() {
    lastActiveTime = System.currentTimeMillis();
    super.onCreate();
  }
  
  @Override
  public void onStart(Intent intent, int startId)
  {
    super.onStart(intent, startId);
    // Removing the callback first keeps repeated starts from running two polling loops at once.
    handler.removeCallbacks(pollRunnable);
    handler.post(pollRunnable);
  }
  
  @Override
  public void onDestroy()
  {
    lastActiveTime = 0l;
    // Stops the self re-posting loop.
    handler.removeCallbacks(pollRunnable);
    super.onDestroy();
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
