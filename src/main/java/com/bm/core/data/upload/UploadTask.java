package com.bm.core.data.upload;

/**
 * One multipart upload, as named by UploadResultEvent and UploadFinishEvent.
 */
public class UploadTask {
}
