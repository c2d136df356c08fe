/*
 * Handles the server's version answer for AutoUpdateService. The response map fills the service's
 * url, remark and version fields. A non-blank url leads to a stored VersionBean being reused or
 * rebuilt, saved, and passed with the url to a DownloadThread. A blank url stops the service.
 */
package com.talrotec.tikids.service;

import com.framework.network.NetTask;
import com.framework.protocal.IProtocalDisposeJSON;
import com.framework.utils.CacheManager;
import com.framework.utils.StringUtils;
import com.talrotec.tikids.bean.VersionBean;
import com.talrotec.tikids.utils.AppUtils;

import java.util.HashMap;
import java.util.List;

final class VersionCheckTask extends NetTask {
    final AutoUpdateService service;

    VersionCheckTask(AutoUpdateService autoupdateservice, IProtocalDisposeJSON json, Object obj) {
        super(json, obj);
        service = autoupdateservice;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected final void onResponse(NetTask nettask, Object obj) {
        HashMap<String, Object> params = (HashMap<String, Object>) obj;
        service.url = (String) params.get("url");
        service.remark = (String) params.get("remark");
        service.serviceVersion = (String) params.get("serviceVersion");
        service.serviceVersionNo = (String) params.get("serviceVersionNo");
        // A blank or missing url skips all storage and download and ends the service.
        if (StringUtils.isNotBlank(service.url)) {
            List<VersionBean> beans = new VersionBean().queryAll(CacheManager.getInstance().getGlobalReadableDatabase());
            int count = 0;
            if (beans != null) {
                count = beans.size();
            }
            if (count > 0) {
                // Only the first stored record is used.
                service.versionBean = beans.get(0);
            } else {
                service.versionBean = null;
            }
            if (service.versionBean != null) {
                // Example: a stored localVersion "1.2" with server "1.3" clears the table,
                // rewrites this bean with a new id, name and url, and empties the app directory; a
                // matching version leaves the bean unchanged.
                if (!service.versionBean.localVersion.equals(service.serviceVersion)) {
                    service.versionBean.deleteAll(CacheManager.getInstance().getGlobalWritableDatabase());
                    service.versionBean._id = AppUtils.getCurrentDateTime();
                    service.versionBean.appName = AppUtils.getLastPathSegment(service.url);
                    service.versionBean.appUrl = service.url;
                    service.versionBean.localVersion = service.serviceVersion;
                    //版本更新则需要删除之前的文件
                    service.deleteDirectory(AppUtils.getAppRootDir().getPath());
                }
            } else {
                // With no record yet, a new one is built from the server values.
                service.versionBean = new VersionBean();
                service.versionBean._id = AppUtils.getCurrentDateTime();
                service.versionBean.appName = AppUtils.getLastPathSegment(service.url);
                service.versionBean.appUrl = service.url;
                service.versionBean.localVersion = service.serviceVersion;
            }
            // Saved in every url case, so the table holds the record handed to the download.
            service.versionBean.saveToDB(CacheManager.getInstance().getGlobalWritableDatabase());
            (new DownloadThread(service, service.url, AppUtils.getAppRootDir(), service.versionBean)).start();
        } else {
            service.stopSelf();
        }
    }
}
