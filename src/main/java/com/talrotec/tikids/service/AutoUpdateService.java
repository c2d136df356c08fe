/*
 * Checks the server for a newer app version each time the service is started and the network is
 * up. onStart sends a VersionCheckTask carrying the installed version name and code. That task's
 * onResponse writes url, remark and both server version values back into this service's fields,
 * may call deleteDirectory, and starts a DownloadThread. The service is only started, never bound,
 * and its own response callbacks stay empty.
 */
package com.talrotec.tikids.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.framework.activity.IBaseActivity;
import com.framework.network.NetTask;
import com.talrotec.tikids.TikidsApp;
import com.talrotec.tikids.bean.VersionBean;
import com.talrotec.tikids.net.VersionRequest;
import com.talrotec.tikids.utils.NetworkMonitor2;

import java.io.File;
import java.util.HashMap;

/**
 *自动更新服务请求类
 */
public class AutoUpdateService extends Service implements IBaseActivity {
    private String unusedText = "";
    private boolean destroyed = false;

    private Thread worker = null;
    String url;//apk下载路径
    String remark;//更新内容备注
    String serviceVersion;//服务器app版本号
    String serviceVersionNo;
    /**
     * Stored version record that VersionCheckTask picks or builds and then hands to the download.
     */
    VersionBean versionBean;

    @Override
    public void hideProcess(NetTask task) {

    }

    @Override
    public void onStart(Intent intent, int startId) {
        // Without a network the start does nothing and no request is sent.
        if (NetworkMonitor2.isNetworkAvailable(this)) {
            VersionRequest request = new VersionRequest();
            HashMap<String, String> params = new HashMap<String, String>();
            // Appending an empty string turns each value into the String that the parameter map
            // needs.
            params.put("version", TikidsApp.getInstance().getVersionName() + "");
            params.put("versionNo", TikidsApp.getInstance().getVersionCode() + "");
            sendTask(new VersionCheckTask(this, request, params), false);
        }
    }

    /**
     * showProcess is ignored: the task only gets this service as its context and is sent at once.
     */
    @Override
    public void sendTask(NetTask task, boolean showProcess) {
        task.setContext(this);
        task.send();
    }

    @Override
    public void sendTask(NetTask task) {
        sendTask(task, false);
    }

    @Override
    public void handleResopnseCodeErr(int requestCode, String errmsg) {

    }

    @Override
    public void handleResopnseFinished(int requestCode, Object appcontent) {

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }

    /**
     * 删除目录下的所有文件（保留目录本身）
     */
    public final void deleteDirectory(String filepath) {
        File f = new File(filepath);
        if (f.exists() && f.isDirectory()) {
            String[] tempList = f.list();
            File temp = null;
            for (int i = 0; i < tempList.length; i++) {
                // Avoids a doubled separator: "/sdcard/app" plus "a.apk" gives
                // "/sdcard/app/a.apk", and "/sdcard/app/" gives the same path.
                if (filepath.endsWith(File.separator)) {
                    temp = new File(filepath + tempList[i]);
                } else {
                    temp = new File(filepath + File.separator + tempList[i]);
                }
                // Only files are deleted; a subdirectory is emptied by the recursive call below
                // but is itself kept.
                if (temp.isFile()) {
                    temp.delete();
                }
                if (temp.isDirectory()) {
                    deleteDirectory(filepath + "/" + tempList[i]);
                }
            }
        }
    }
}
