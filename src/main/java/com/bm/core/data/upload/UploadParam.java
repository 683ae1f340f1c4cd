package com.bm.core.data.upload;

/**
 * One multipart part: a form field (key, value) or a file (key, file path).
 */
public class UploadParam {
    public String key;
    public String value;
}
