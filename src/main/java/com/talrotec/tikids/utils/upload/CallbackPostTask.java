/*
 * Runnable, posted to the upload task's handler, that cancels that task's Cc uploader.
 */
package com.talrotec.tikids.utils.upload;

final class CallbackPostTask implements Runnable {
    final CcUploadCallback owner;

    CallbackPostTask(CcUploadCallback callback) {
        this.owner = callback;
    }

    @Override
    public final void run() {
        this.owner.uploadTask.ccUploader.cancel();
    }
}
