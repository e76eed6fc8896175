/*
 * Measures the app's internal cache directory, and the external one when external storage is
 * mounted, by summing file lengths recursively, then formats the total in 1024-based units.
 * Clearing empties only the internal cache directory.
 */
package com.veldalio.beautifulchina.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * 缓存大小与清除
 */
public class CacheUtils {

    /**
     * 内部缓存与外部缓存的总大小, 如 "1.50MB"
     */
    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // getExternalCacheDir can return null, and getFolderSize counts null as 0.
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    /**
     * 清除内部缓存目录 /data/data/包名/cache 下的文件
     */
    public static void cleanInternalCache(Context context) {
        deleteFolderContents(context.getCacheDir());
    }

    private static long getFolderSize(File file) {
        long size = 0;
        if (file == null || !file.exists()) {
            return 0;
        }
        File[] files = file.listFiles();
        // listFiles is null for a plain file, so its length is its size.
        if (files == null) {
            return file.length();
        }
        for (File child : files) {
            size += getFolderSize(child);
        }
        return size;
    }

    private static void deleteFolderContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File child : files) {
            // Children are emptied first because File.delete cannot remove a non-empty directory;
            // the top directory itself is kept.
            deleteFolderContents(child);
            child.delete();
        }
    }

    private static String getFormatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        // Units step by 1024: 1572864 bytes is 1536 KB, which shows as 1.50MB.
        double kiloByte = size / 1024.0;
        if (kiloByte < 1024) {
            // Locale.US keeps a dot as the decimal separator whatever the device locale is.
            return String.format(Locale.US, "%.2fKB", kiloByte);
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1024) {
            return String.format(Locale.US, "%.2fMB", megaByte);
        }
        return String.format(Locale.US, "%.2fGB", megaByte / 1024);
    }
}
