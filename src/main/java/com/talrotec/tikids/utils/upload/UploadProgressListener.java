/*
 * FTP progress callback that copies speed and progress onto the upload task's current record and
 * its parent task, then persists the record.
 */
package com.talrotec.tikids.utils.upload;

import com.talrotec.tikids.bean.upload.IUploadProgeressCallBack;

final class UploadProgressListener implements IUploadProgeressCallBack {
    final UploadTask uploadTask;

    UploadProgressListener(UploadTask uploadTask) {
        this.uploadTask = uploadTask;
    }

    @Override
    public final void updateProgeress(Long progeress, double speed) {
        uploadTask.currentRecord.qSpeed = speed;
        uploadTask.currentRecord.parentBean.setSpeed(speed);
        try {
            uploadTask.currentRecord.setqProgeress(progeress);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Exactly 100 marks the record done; other values leave its state at the 0 that
        // uploadRecords set.
        if ((progeress).longValue() == 100) {
            uploadTask.currentRecord.sendResultState = 1;
        }
        UploadTask.persistRecord(uploadTask.currentRecord);
    }
}
