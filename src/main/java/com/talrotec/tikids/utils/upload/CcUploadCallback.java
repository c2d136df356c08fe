/*
 * Receives Cc uploader events for one video moment and writes them onto the upload task's
 * currentRecord and the MomentsBean, ending each progress or error report with
 * UploadTask.persistRecord. It reads the task's currentRecord, uploadStatus, ccUploader and
 * handler, so it works only after uploadRecords has set them.
 */
package com.talrotec.tikids.utils.upload;

import com.cc.video.sdk.error.CcError;
import com.cc.video.sdk.error.CcErrorType;
import com.cc.video.sdk.upload.CcUploadListener;
import com.cc.video.sdk.upload.CcUploadRequest;
import com.framework.utils.CacheManager;
import com.talrotec.tikids.TikidsApp;
import com.talrotec.tikids.bean.ftp.UploadStatus;
import com.talrotec.tikids.bean.information.MomentsBean;
import com.talrotec.tikids.upload.UploadManagerImpl;
import com.talrotec.tikids.utils.GlobalState;

final class CcUploadCallback implements CcUploadListener {
    private final MomentsBean momentsBean;
    final UploadTask uploadTask;
    /**
     * Highest percent recorded so far; a progress report below it pauses the uploader.
     */
    int lastPercent;

    CcUploadCallback(UploadTask uploadTask, MomentsBean bean) {
        this.uploadTask = uploadTask;
        this.momentsBean = bean;
        lastPercent = 0;
    }

    @Override
    public final void onCallback(CcUploadRequest request, int statusCode) {
        switch (statusCode) {
            case 300:
                momentsBean.saveToDB();
                break;
            default:
                break;
        }
    }

    @Override
    public final void onError(CcError error, int statusCode) {
        // Offline keeps the record at 0; a network error marks it failed, clears the moment's ids
        // and removes its job so the next uploadRecords builds a new request; any other error
        // resets both moment and record to 0.
        if (TikidsApp.getInstance().isNetworkDisconnected()) {
            uploadTask.currentRecord.sendResultState = 0;
            UploadTask.persistRecord(uploadTask.currentRecord);
        } else if (error != null && error.getType() == CcErrorType.NETWORK_ERROR) {
            uploadTask.currentRecord.sendResultState = 2;
            momentsBean.videoId = null;
            momentsBean.uploadId = "";
            momentsBean.sendStatus = 2;
            try {
                uploadTask.currentRecord.setqProgeress(0L);
            } catch (Exception e) {
                e.printStackTrace();
            }

            momentsBean.saveToDB();
            UploadManagerImpl.getInstance().getMomentProvider().removeUploadJob(momentsBean);
        } else {
            momentsBean.sendStatus = 0;
            uploadTask.currentRecord.sendResultState = 0;
        }

        uploadTask.currentRecord.saveToDB(CacheManager.getInstance().getWritableDatabase());
        // Status 400 counts as completion even though it arrives as an error.
        if (statusCode == 400) {
            try {
                uploadTask.currentRecord.setqProgeress(100L);
            } catch (Exception e) {
                e.printStackTrace();
            }
            uploadTask.currentRecord.sendResultState = 1;
            uploadTask.currentRecord.sendState = 3;
        } else if (uploadTask.uploadStatus != UploadStatus.Upload_New_File_Success) {
            if (!UploadTask.isParentStopped(uploadTask.currentRecord)) {
                uploadTask.currentRecord.sendResultState = 2;
                if (TikidsApp.getInstance().isNetworkDisconnected()) {
                    uploadTask.currentRecord.sendResultState = 0;
                    UploadManagerImpl.getInstance().getMomentProvider().setTitleStatus();
                }
            }
        }
        UploadTask.persistRecord(uploadTask.currentRecord);
    }

    @Override
    public final void onProgress(long uploaded, long fileSize, String videoId) {
        if (GlobalState.enabled) {
            // Truncated: 250 of 1000 bytes gives 25; fileSize 0 gives Infinity or NaN, which the
            // cast turns into Integer.MAX_VALUE or 0.
            int percent = (int) ((double) uploaded / fileSize * 100.0d);

            if (percent >= this.lastPercent) {
                this.lastPercent = percent;
                // Send status 2 means stop, so the cancel is posted to the handler; the record is
                // still persisted below.
                if (uploadTask.currentRecord.parentBean.getSendStatus() == 2) {
                    uploadTask.handler.post(new CallbackPostTask(this));
                } else {
                    try {
                        uploadTask.currentRecord.setqProgeress(percent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Stored once, so a later uploadRecords takes the branch that looks up the
                    // existing job by uploadId.
                    if (momentsBean.videoId == null || momentsBean.videoId.isEmpty()) {
                        momentsBean.videoId = videoId;
                        momentsBean.saveToDB();
                    }
                    // Only an exact byte match completes the record; earlier reports keep it at 0.
                    if (uploaded == fileSize) {
                        uploadTask.currentRecord.sendResultState = 1;
                        uploadTask.currentRecord.sendState = 3;
                    } else {
                        uploadTask.currentRecord.sendResultState = 0;
                    }
                }
                UploadTask.persistRecord(uploadTask.currentRecord);
            } else {
                if (uploadTask.ccUploader != null) {
                    uploadTask.ccUploader.pause();
                }
            }
        }
    }

    @Override
    public final void onStart() {
    }
}
