package com.bm.core.data.upload;

/**
 * One multipart upload, named by its URL.
 */
public class UploadTask {
    public final String url;

    public UploadTask(String url) {
        this.url = url;
    }
}
