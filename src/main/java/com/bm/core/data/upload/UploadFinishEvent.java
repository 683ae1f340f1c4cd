/*
 * Carries an UploadTask with a flag telling whether that upload succeeded.
 */
package com.bm.core.data.upload;

public class UploadFinishEvent {
    public UploadTask task;
    public boolean isSuccess;

    public UploadFinishEvent(UploadTask task, boolean isSuccess) {
        this.task = task;
        this.isSuccess = isSuccess;
    }
}
