package com.bm.core.data.download;

/**
 * A file download, as named by DownloadFinishEvent. Nothing in the app downloads through it yet.
 */
public class DownloadTask {
}
