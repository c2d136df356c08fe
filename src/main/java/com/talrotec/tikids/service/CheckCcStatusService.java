/*
 * Polls completed moment uploads by running a CcStatusCheckTask on a Timer, first after one second
 * and then every twenty seconds, until the service is destroyed.
 */
package com.talrotec.tikids.service;

import android.app.IntentService;
import android.content.Intent;

import com.analytics.agent.ErrorLogger;

import java.util.Timer;
import java.util.TimerTask;

/**
 *检测视频CC状态轮询服务
 * 
 */
public class CheckCcStatusService extends IntentService
{
  Timer timer;
  TimerTask checkTask = null;
  
  public CheckCcStatusService()
  {
    super("CheckCcStatusService");
  }

  @Override
  protected void onHandleIntent(Intent intent)
  {
    
  }
  
  @Override
  public int onStartCommand(Intent intent, int flags, int startId)
  {
    if (timer == null) {
      timer = new Timer();
    }
    if (checkTask == null) {
      checkTask = new CcStatusCheckTask(this);
    }
    // A second start reuses the task that is already scheduled, which Timer.schedule rejects with
    // IllegalStateException; the catch only logs it.
    try
    {
      timer.schedule(checkTask, 1000, 20000);
    }
    catch (Exception e)
    {
      ErrorLogger.log(this, e.toString());
    }
    //返回START_STICKY
    return START_STICKY;
  }
  
  @Override
  public void onDestroy()
  {
    if (timer != null) {
      timer.cancel();
      timer = null;
    }
    super.onDestroy();
  }
}
