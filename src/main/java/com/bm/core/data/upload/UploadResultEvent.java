/*
 * Pairs an UploadTask with its success flag and the data string the upload returned.
 */
package com.bm.core.data.upload;

public class UploadResultEvent {
    public UploadTask task;
    public boolean isSuccess;
    public String data;

    public UploadResultEvent(UploadTask task, boolean isSuccess, String data) {
        this.task = task;
        this.isSuccess = isSuccess;
        this.data = data;
    }
}
