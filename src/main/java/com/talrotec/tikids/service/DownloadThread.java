/*
 * Runs a FileDownloader for the update package off the caller's thread, using the
 * AutoUpdateService as context, three download threads and the version record from
 * VersionCheckTask.
 */
package com.talrotec.tikids.service;

import com.analytics.agent.ErrorLogger;
import com.talrotec.tikids.bean.VersionBean;
import com.talrotec.tikids.uiutils.download.FileDownloader;

import java.io.File;

public final class DownloadThread extends Thread {
    final AutoUpdateService service;
    String url;
    File file;
    int threadCount;
    VersionBean versionBean;

    public DownloadThread(AutoUpdateService autoupdateservice, String s, File file1, VersionBean versionBean) {
        super();
        service = autoupdateservice;
        url = s;
        file = file1;
        threadCount = 3;
        this.versionBean = versionBean;
    }

    @Override
    public final void run() {
        FileDownloader fileDownloader = new FileDownloader(service, url, file, threadCount, versionBean);
        try {
            fileDownloader.download();
        } catch (Exception e) {
            ErrorLogger.log(service.getApplicationContext(), e.toString());
        }
    }
}
