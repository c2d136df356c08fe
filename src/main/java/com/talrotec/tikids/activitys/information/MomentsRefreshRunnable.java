/*
 * Runnable wrapper that calls MomentsActivity.refreshUploadProgress for its activity each time it
 * runs.
 */
package com.talrotec.tikids.activitys.information;

final class MomentsRefreshRunnable implements Runnable
{
  final MomentsActivity activity;

  MomentsRefreshRunnable(MomentsActivity paramMomentsActivity)
  {
    this.activity = paramMomentsActivity;
  }

  @Override
  public void run()
  {
    MomentsActivity.refreshUploadProgress(this.activity);
  }
}
