/*
 * Task bean for an UploadTask built from a bare record list: its id is a random UUID and it
 * exposes that task's recordList, while every other method does nothing and returns false or 0.
 */
package com.talrotec.tikids.utils.upload;

import com.talrotec.tikids.bean.ftp.IUploadTaskBean;

import java.util.List;
import java.util.UUID;

final class NullUploadTask implements IUploadTaskBean {
    final UploadTask uploadTask;
    /**
     * Set once from a random UUID; getId returns it unchanged.
     */
    String taskId;
    
    NullUploadTask(UploadTask uploadTask) {
        this.uploadTask = uploadTask;
        this.taskId = UUID.randomUUID().toString();
    }
    
    @Override
    public final boolean cancel() {
        return false;
    }
    
    @Override
    public final void cancelFinished() {
    }

    @Override
    public final boolean deleteById() {
        return false;
    }

    @Override
    public final boolean deleteRecordAndFileById() {
        return false;
    }

    @Override
    public final int getDeleteScope() {
        return 0;
    }
    
    @Override
    public final String getId() {
        return this.taskId;
    }

    @Override
    public final long getProgeress() {
        return 0;
    }

    @Override
    public final int getSendResultStatus() {
        return 0;
    }

    /**
     * Always 0, so UploadTask.uploadRecords always proceeds for this task, its loop never stops on
     * a status change, and deleteRemoteFiles, which needs status 2, returns at once.
     */
    @Override
    public final int getSendStatus() {
        return 0;
    }
    
    @Override
    public final double getSpeed() {
        return 0;
    }

    /**
     * 0 when the list is null, matching the count uploadRecords uses.
     */
    @Override
    public final int getUploadFileSize() {
        return this.uploadTask.recordList == null ? 0 : this.uploadTask.recordList
                .size();
    }

    /**
     * Returns the task's own list reference, not a copy.
     */
    @Override
    public final List getUploadRecordBeans() {
        return this.uploadTask.recordList;
    }

    @Override
    public final void incrementProgeress(long progeress) {
    }

    @Override
    public final boolean isSendSucced() {
        return false;
    }

    @Override
    public final boolean pause() {
        return false;
    }

    @Override
    public final boolean resume() {
        return false;
    }

    @Override
    public final boolean saveToDB() {
        return false;
    }

    @Override
    public final void setDeleteScope(int deleteScope) {
    }

    @Override
    public final void setSendResultStatus(int status) {
    }
    
    @Override
    public final void setSpeed(double speed) {
    }

    @Override
    public final boolean start() {
        return false;
    }
}
