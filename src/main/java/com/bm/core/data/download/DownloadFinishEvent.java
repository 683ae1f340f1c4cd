/*
 * Pairs a finished DownloadTask with whether its download succeeded.
 */
package com.bm.core.data.download;

public class DownloadFinishEvent {

    public DownloadTask task;
    public boolean isSuccess;

    public DownloadFinishEvent(DownloadTask task, boolean isSuccess) {
        this.task = task;
        this.isSuccess = isSuccess;
    }

}
