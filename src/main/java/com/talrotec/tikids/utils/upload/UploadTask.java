/*
 * Uploads, or after cancel() deletes from the server, the records of one task bean. run chooses
 * the path: video moments (MomentsBean type 1) go straight to uploadRecords or deleteRemoteFiles
 * with no FtpManager, while every other task first opens an FtpManager, runs one of the two,
 * disconnects and posts a message carrying the task to the handler, if there is one. uploadRecords
 * walks the records in order and sets currentRecord and uploadStatus for the listeners to read.
 * persistRecord is the shared step that saves a record by its sendResultState and passes the
 * result up to its parent task.
 */
package com.talrotec.tikids.utils.upload;

import android.os.Handler;
import android.os.Message;

import com.cc.video.sdk.upload.CcUploadRequest;
import com.cc.video.sdk.upload.CcUploader;
import com.framework.utils.CacheManager;
import com.framework.utils.StringUtils;
import com.talrotec.tikids.TikidsApp;
import com.talrotec.tikids.bean.ConstantUtils;
import com.talrotec.tikids.bean.ftp.FtpManager;
import com.talrotec.tikids.bean.ftp.IUploadRecordBean;
import com.talrotec.tikids.bean.ftp.IUploadTaskBean;
import com.talrotec.tikids.bean.ftp.UploadStatus;
import com.talrotec.tikids.bean.ftp.bean.UploadRecordBean;
import com.talrotec.tikids.bean.information.MomentsBean;
import com.talrotec.tikids.upload.UploadManagerImpl;
import com.talrotec.tikids.upload.CcUploadJob;
import com.talrotec.tikids.upload.CcUploadManager;
import com.talrotec.tikids.utils.AppUtils;

import java.io.IOException;
import java.util.List;
import java.util.UUID;

public final class UploadTask implements Runnable {

    /**
     * Set by cancel() and read only in run, so it must be set before run starts to turn the run
     * into a deletion.
     */
    private boolean cancelled = false;
    Handler handler;
    List recordList;
    IUploadTaskBean task;
    int uploadMode = 1;
    CcUploadJob ccUploadJob;
    CcUploader ccUploader;
    /**
     * Record now being uploaded; shared with both listeners, which write its progress and state.
     */
    UploadRecordBean currentRecord;
    /**
     * Outcome of the latest record; the loop stops on anything but Upload_New_File_Success.
     */
    UploadStatus uploadStatus;
    UploadStatus deleteStatus;
    CcUploadRequest ccUploadRequest;

    public UploadTask(IUploadTaskBean task, Handler handler) {
        this.task = task;
        this.recordList = task.getUploadRecordBeans();
        this.handler = handler;
    }

    /**
     * The task is a NullUploadTask, whose send status is always 0: upload always runs and a
     * cancelled run deletes nothing.
     */
    public UploadTask(List recordList, Handler handler) {
        this.recordList = recordList;
        this.handler = handler;
        this.task = new NullUploadTask(this);
    }

    private void uploadRecords(FtpManager ftpManager) {
        int size = this.recordList == null ? 0 : this.recordList.size();

        // Uploads only when the task's send status is 0; otherwise observers and the title status
        // are just refreshed.
        if (this.task.getSendStatus() == 0) {
            try {
                // The send status is rechecked before each record, so a change to it stops the
                // loop before the next record.
                for (int i = 0; i < size && this.task.getSendStatus() == 0; i++) {
                    this.currentRecord = ((IUploadRecordBean) this.recordList.get(i)).getUploadRecordBean();
                    // Records already at state 1 are skipped and count as success, so a rerun
                    // resumes after them.
                    if (this.currentRecord.sendResultState == 1) {
                        this.uploadStatus = UploadStatus.Upload_New_File_Success;
                        continue;
                    }
                    this.task.setSendResultStatus(0);
                    this.currentRecord.sendResultState = 0;
                    this.currentRecord.parentBean = this.task;
                    // Failed by default until the FTP upload returns a result.
                    this.uploadStatus = UploadStatus.Upload_New_File_Failed;
                    // A record missing a path is skipped without stopping the loop, but if it is
                    // the last one uploadStatus stays failed and, for FTP tasks, the finally block
                    // marks it failed.
                    if (StringUtils.isBlank(this.currentRecord.qLocalPath) || StringUtils.isBlank(this.currentRecord.qRemotePath)) {
                        continue;
                    }

                    // Video moments go through the CC uploader, everything else over FTP
                    if (this.task instanceof MomentsBean && ((MomentsBean) this.task).type == 1) {
                        MomentsBean bean = (MomentsBean) this.task;
                        uploadMode = 1;
                        // No video id yet: build a new request and register a job under the
                        // moment's uploadId.
                        if (bean.videoId == null) {
                            ccUploadRequest = new CcUploadRequest();
                            ccUploadRequest.setTitle(bean.content);
                            ccUploadRequest.setCategory("教育，幼儿");
                            ccUploadRequest.setDescription(bean.content);
                            ccUploadRequest.setFilePath(currentRecord.qLocalPath);
                            ccUploadRequest.setApiKey("YOUR_CC_USER_ID");
                            ccUploadRequest.setNotifyUrl(ConstantUtils.CC_NOTIFY_URL);
                            ccUploadRequest.setFileSize(String.valueOf(currentRecord.qTotalSize));

                            CcUploadJob job = new CcUploadJob(bean.uploadId, ccUploadRequest, 100,
                                    0, null);
                            CcUploadManager.addJob(job);
                        } else {
                            ccUploadJob = null;
                            // With a video id, reuse the job registered under uploadId; if none is
                            // found, a new request and job are built as above.
                            ccUploadJob = CcUploadManager.findJob(bean.uploadId);
                            if (ccUploadJob == null) {
                                ccUploadRequest = null;
                                ccUploadRequest = new CcUploadRequest();
                                ccUploadRequest.setTitle(bean.content);
                                ccUploadRequest.setCategory("教育，幼儿");
                                ccUploadRequest.setDescription(bean.content);
                                ccUploadRequest.setFilePath(currentRecord.qLocalPath);
                                ccUploadRequest.setApiKey("YOUR_CC_USER_ID");
                                ccUploadRequest.setNotifyUrl(ConstantUtils.CC_NOTIFY_URL);
                                ccUploadRequest.setFileSize(String.valueOf(currentRecord.qTotalSize));

                                CcUploadJob job = new CcUploadJob(bean.uploadId, ccUploadRequest,
                                        100, 0, null);
                                CcUploadManager.addJob(job);
                            } else {
                                ccUploadRequest = ccUploadJob.getRequest();
                            }
                        }

                        // The callback, not this method, reports the result of the Cc upload.
                        ccUploader = new CcUploader(ccUploadRequest, "YOUR_CC_API_KEY");
                        ccUploader.setListener(new CcUploadCallback(this, (MomentsBean) this.task));
                        ccUploader.start();
                    } else {
                        UploadProgressListener progressListener = new UploadProgressListener(this);

                        this.uploadStatus = ftpManager.upload(this.currentRecord, progressListener);
                    }

                    // For video moments uploadStatus is still failed here, so the loop stops after
                    // the first record it starts; for FTP the first failure stops the rest.
                    if (this.uploadStatus != UploadStatus.Upload_New_File_Success) {
                        break;
                    }
                }
                // The finally block still runs after this return.
                return;
            } catch (IOException ioex) {
                // Offline failures keep state 0; other I/O failures mark the record failed.
                if (!TikidsApp.getInstance().isNetworkDisconnected()) {
                    this.currentRecord.sendResultState = 2;
                }

                this.uploadStatus = UploadStatus.Upload_New_File_Failed;
            } finally {
                // For non-video tasks whose last record did not succeed: mark it failed, or 0 with
                // a title refresh when offline, and persist it, unless the parent has send status
                // 1 or 2.
                if ((!(this.task instanceof MomentsBean) || ((MomentsBean) this.task).type != 1) &&
                        this.currentRecord != null && (this.uploadStatus != UploadStatus.Upload_New_File_Success)) {
                    if (!isParentStopped(this.currentRecord)) {
                        this.currentRecord.sendResultState = 2;

                        if (TikidsApp.getInstance().isNetworkDisconnected()) {
                            this.currentRecord.sendResultState = 0;

                            UploadManagerImpl.getInstance().getMomentProvider().setTitleStatus();
                        }
                        persistRecord(this.currentRecord);
                    }
                }
            }

        } else {
            UploadManagerImpl.getInstance().notifyObservers();

            UploadManagerImpl.getInstance().getMomentProvider().setTitleStatus();
        }
    }

    /**
     * Saves a record according to its sendResultState; states 0 and 2 dereference parentBean, so
     * it must be set, as uploadRecords does.
     */
    public static void persistRecord(UploadRecordBean record) {
        // In progress: the record gets an id if it has none, progress is capped at 100, e.g. 120
        // is saved as 100, and the parent's result is reset to 0.
        if (record.sendResultState == 0) {
            if (StringUtils.isBlank(record._id)) {
                record._id = UUID.randomUUID().toString();
            }
            if (record.getqProgeress() > 100L) {
                try {
                    record.setqProgeress(100L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            record.saveToDB(CacheManager.getInstance().getWritableDatabase());

            record.parentBean.setSendResultStatus(0);
        } else if (record.sendResultState == 1) {
            // Done: saved, then deleteById is called for it unless the parent is a MomentsBean.
            record.saveToDB(CacheManager.getInstance().getWritableDatabase());

            if (!(record.parentBean instanceof MomentsBean)) {
                record.deleteById(CacheManager.getInstance().getWritableDatabase(), record._id);
            }
        } else if (record.sendResultState == 2) {
            // Failed: progress reset to 0 and the parent's result set to 2.
            try {
                record.setqProgeress(0L);
            } catch (Exception e) {
                e.printStackTrace();
            }
            record.sendResultState = 2;
            record.saveToDB(CacheManager.getInstance().getWritableDatabase());
            record.parentBean.setSendResultStatus(2);
        } else {
            // Any other state is rewritten as 2 with progress 0, but the parent's result is left
            // unchanged.
            try {
                record.setqProgeress(0L);
            } catch (Exception e) {
                e.printStackTrace();
            }
            record.sendResultState = 2;
            record.saveToDB(CacheManager.getInstance().getWritableDatabase());
        }

        // For moments the record's progress goes to incrementProgeress, and observers are notified
        // only when the parent's progress, as an int, is a multiple of 5, e.g. 45 but not 47.
        if (record.parentBean instanceof MomentsBean) {
            record.parentBean.incrementProgeress(record.getqProgeress());
            if (((int) record.parentBean.getProgeress()) % 5 == 0) {
                UploadManagerImpl.getInstance().notifyObservers();
            }
        }
    }

    /**
     * Runs only with an FtpManager and a task at send status 2. It deletes the remote copy of each
     * record in state 1 or 2 that has both paths. deleteStatus keeps the first failed delete's
     * result, if any. Video moments pass null here, so cancelFinished is never called for them.
     */
    private void deleteRemoteFiles(FtpManager ftpManager) {
        int size = this.recordList == null ? 0 : this.recordList.size();
        if (ftpManager == null || this.task == null || this.task.getSendStatus() != 2) {
            return;
        }

        // Starts as success, so with no matching records cancelFinished is still called.
        this.deleteStatus = UploadStatus.Delete_Remote_Succed;
        try {
            for (int i = 0; i < size; i++) {
                UploadRecordBean record = ((IUploadRecordBean) this.recordList.get(i)).getUploadRecordBean();
                if ((record.sendResultState == 1 || record.sendResultState == 2)
                        && StringUtils.isNotBlank(record.qLocalPath) && StringUtils.isNotBlank(record.qRemotePath)) {
                    UploadStatus status = ftpManager.deleteFile(record, this.handler);
                    if (this.deleteStatus == UploadStatus.Delete_Remote_Succed) {
                        this.deleteStatus = status;
                    }
                }
            }
        } catch (IOException e) {
            // An I/O error skips the remaining records and marks the whole delete failed.
            this.deleteStatus = UploadStatus.Delete_Remote_Faild;
        } finally {
            // cancelFinished runs only when every attempted delete returned success.
            if (this.deleteStatus == UploadStatus.Delete_Remote_Succed) {
                this.task.cancelFinished();
            }
        }
    }

    /**
     * Send status 1 or 2 counts as stopped; a null record or parent counts as running.
     */
    static boolean isParentStopped(UploadRecordBean record) {
        return record != null
                && record.parentBean != null
                && (record.parentBean.getSendStatus() == 2 || record.parentBean
                .getSendStatus() == 1);
    }

    /**
     * Only sets the flag; uploadRecords never reads it, so an upload already under way is not
     * stopped by it.
     */
    public final void cancel() {
        this.cancelled = true;
    }

    @Override
    public final void run() {
        // Video moments skip FTP entirely and pass no manager.
        if ((this.task instanceof MomentsBean) && ((MomentsBean) this.task).type == 1) {
            if (this.cancelled) {
                deleteRemoteFiles(null);
                return;
            } else {
                uploadRecords(null);
                return;
            }
        }

        FtpManager ftpManager = null;
        try {
            ftpManager = AppUtils.createFtpManager();
        } catch (IOException e) {
            // Connection failure: result 2, or 0 when offline, unless cancelled; no handler
            // message is sent since ftpManager stays null.
            if (!this.cancelled) {
                this.task.setSendResultStatus(0);
                if (!TikidsApp.getInstance().isNetworkDisconnected()) {
                    this.task.setSendResultStatus(2);
                }

                this.task.incrementProgeress(0L);
                UploadManagerImpl.getInstance().notifyObservers();
            }
        } finally {
            if (ftpManager != null) {
                try {
                    if (this.cancelled) {
                        deleteRemoteFiles(ftpManager);
                    } else {
                        uploadRecords(ftpManager);
                    }
                } finally {
                    try {
                        AppUtils.disconnectFtp(ftpManager);
                    } catch (IOException e) {
                        // Returning here does not skip the finally below, so the handler message
                        // is sent even when disconnect fails.
                        return;
                    } finally {
                        if (this.handler != null) {
                            Message msg = this.handler.obtainMessage();
                            // The handler receives arg1 1 with this task as obj after every FTP
                            // run that connected.
                            msg.arg1 = 1;
                            msg.obj = this.task;
                            this.handler.sendMessage(msg);
                        }
                    }
                }
            }
        }
    }
}
