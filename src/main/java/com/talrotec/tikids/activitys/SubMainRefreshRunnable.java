/*
 * Runnable that reloads SubMainActivity's list for the tab id held in checkedTabId, so it
 * refreshes whichever tab is selected at the moment it runs.
 */
package com.talrotec.tikids.activitys;

/**
 * 
 *  向刷新列表的通道处理者传递刷新信号
 *
 *
 */
final class SubMainRefreshRunnable implements Runnable
{

    final SubMainActivity activity;

    SubMainRefreshRunnable(SubMainActivity subMainActivity)
    {
        this.activity = subMainActivity;
    }

    @Override
    public final void run()
    {
        activity.refreshList(activity.checkedTabId);
    }
}
