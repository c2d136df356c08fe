/*
 * Uploads data saved while offline. onCreate builds an ordered list of upload providers around the
 * UploadManagerImpl singleton and registers any open activities as upload observers. Each onStart
 * then asks every provider to upload, passing this service and a SendOffLineHandler. Both steps
 * need the cache database to be readable. onDestroy asks the main activity to reload and destroys
 * the upload manager singleton.
 */
package com.talrotec.tikids.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.framework.activity.IBaseActivity;
import com.framework.network.NetTask;
import com.framework.utils.CacheManager;
import com.talrotec.tikids.TikidsApp;
import com.talrotec.tikids.bean.Classes;
import com.talrotec.tikids.bean.DataCache;
import com.talrotec.tikids.bean.upload.AbstractUploadManager;
import com.talrotec.tikids.bean.upload.UploadProvider;
import com.talrotec.tikids.upload.UploadManagerImpl;
import com.talrotec.tikids.upload.providers.CourseUploadProvider;
import com.talrotec.tikids.upload.providers.MenuUploadProvider;
import com.talrotec.tikids.upload.providers.NotificationUploadManager;
import com.talrotec.tikids.upload.providers.OffLineMainUploadManager;
import com.talrotec.tikids.upload.providers.RollbookUploadManager;

import java.util.ArrayList;
import java.util.List;

public class SendOffLineService extends Service implements IBaseActivity {
    private UploadManagerImpl uploadManager;
    private UploadProvider uploadProvider;
    private List uploadProviders = new ArrayList();
    Classes classes = null;
    Handler handler;

    @Override
    public void handleResopnseCodeErr(int requestCode, String errmsg) {

    }

    @Override
    public void handleResopnseFinished(int requestCode, Object appcontent) {

    }

    @Override
    public void hideProcess(NetTask task) {

    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // With no readable database the service stays unconfigured: uploadManager remains null and
        // the provider list stays empty, so onStart loops over nothing.
        if (CacheManager.getInstance().getReadableDatabase() == null)
            return;
        uploadProviders = new ArrayList();
        classes = ((TikidsApp) this.getApplication()).getCurrentClass();
        // The manager is fetched, AbstractUploadManager.destroyInstance is called, and the
        // instance returned by the next getInstance call is the one this service keeps.
        UploadManagerImpl.getInstance();
        AbstractUploadManager.destroyInstance();
        uploadManager = (UploadManagerImpl) UploadManagerImpl.getInstance();
        // Activities that are still open get upload callbacks; ones that are null are simply not
        // registered.
        if (DataCache.momentActivityInstance != null) {
            uploadManager.registerUploadObserver(DataCache.momentActivityInstance);
        }
        if (DataCache.subMainActivityInstance != null) {
            uploadManager.registerUploadObserver(DataCache.subMainActivityInstance);
        }
        handler = new SendOffLineHandler(this);
        // List order is the upload order in onStart: moments, notifications, offline main data,
        // courses, menus, rollbooks.
        uploadProviders.add(uploadManager.getMomentProvider());
        uploadProvider = new NotificationUploadManager(uploadManager);
        uploadProviders.add(uploadProvider);
        uploadProvider = new OffLineMainUploadManager(uploadManager);
        uploadProviders.add(uploadProvider);

        uploadProvider = new CourseUploadProvider(uploadManager);
        uploadProviders.add(uploadProvider);

        uploadProvider = new MenuUploadProvider(uploadManager);
        uploadProviders.add(uploadProvider);

        // uploadProvider ends up holding the last provider created; every provider is reached
        // through the list.
        uploadProvider = new RollbookUploadManager(uploadManager);
        uploadProviders.add(uploadProvider);
    }

    @Override
    public void onDestroy() {
        if (DataCache.mainActivityInstance != null) {
            DataCache.mainActivityInstance.requestReload();
        }
        // uploadManager is null only when onCreate found no database, so the singleton is
        // destroyed only if this service set it up.
        if (uploadManager != null) {
            UploadManagerImpl.destroyInstance();
        }
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // The system may restart a sticky service with a null intent; such a start uploads
        // nothing.
        if (intent == null)
            return;
        if (CacheManager.getInstance().getReadableDatabase() == null)
            return;
        final int size = uploadProviders.size();
        for (int i = 0; i < size; i++) {
            UploadProvider provider = (UploadProvider) uploadProviders.get(i);
            provider.upload(this, handler);
        }
    }

    @Override
    public void sendTask(NetTask task, boolean showProcess) {
        task.setContext(this);
        task.send();
    }

    @Override
    public void sendTask(NetTask task) {
        sendTask(task, false);
    }

}
