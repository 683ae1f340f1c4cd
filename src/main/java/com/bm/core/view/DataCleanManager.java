/*
 * Sums the bytes of the internal and external cache trees and formats the total in 1024-based
 * units, or deletes everything inside both trees while keeping the two cache directories
 * themselves.
 */
package com.bm.core.view;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Measures and clears the app's cache directories (internal and external).
 */
public class DataCleanManager {

    /**
     * The size of both cache directories, as "0K", "x.xxKB", "x.xxMB" or "x.xxGB".
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        // Anything under 1024 bytes reads as "0K"; 1536 bytes is 1.5 KB and shows as "1.50KB", and
        // 5,242,880 bytes shows as "5.00MB".
        if (size < 1024) {
            return "0K";
        }
        double kb = size / 1024.0;
        if (kb < 1024) {
            return String.format(Locale.US, "%.2fKB", kb);
        }
        double mb = kb / 1024.0;
        if (mb < 1024) {
            return String.format(Locale.US, "%.2fMB", mb);
        }
        return String.format(Locale.US, "%.2fGB", mb / 1024.0);
    }

    /**
     * Deletes the contents of both cache directories.
     */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long sizeOf(File file) {
        // The external cache directory is null when shared storage is unavailable, and then counts
        // as 0.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null when a directory cannot be read, and such a directory adds
        // nothing.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are emptied first because File.delete fails on a non-empty directory; the
            // result of each delete is not checked.
            deleteContents(child);
            child.delete();
        }
    }
}
