/*
 * Measures and empties cache folders. getCacheSize walks a folder recursively, sums the file
 * lengths and formats the total into one unit. cleanInternalCache deletes everything under the
 * app's internal cache folder but keeps the folder itself.
 */
package com.lanrerex.android.util;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存大小与清理
 */
public class DataCleanManager {

    /**
     * @return the size of dir and everything in it, e.g. "0.0B", "12.5KB", "3.20MB"
     */
    public static String getCacheSize(File dir) {
        return formatSize(getFolderSize(dir));
    }

    /**
     * 清除本应用内部缓存(/data/data/<package>/cache)
     */
    public static void cleanInternalCache(Context context) {
        deleteContents(context.getCacheDir());
    }

    private static long getFolderSize(File file) {
        // A null or missing file counts as 0 bytes, which formats as "0.0B".
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        // listFiles gives null for a folder it cannot read, which then adds nothing.
        if (files != null) {
            for (File child : files) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        // A folder's contents are deleted before the folder itself, because File.delete does not
        // remove a non-empty directory.
        for (File child : files) {
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }

    private static String formatSize(long size) {
        double kb = size / 1024d;
        // For example, 500 bytes gives 0.49 KB, below 1, so the result is "500.0B".
        if (kb < 1) {
            return size + ".0B";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            // For example, 1536 bytes gives 1.5 KB, shown as "1.5KB".
            return new BigDecimal(kb).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gb = mb / 1024;
        if (gb < 1) {
            // For example, 5767168 bytes gives 5.5 MB, shown as "5.50MB".
            return new BigDecimal(mb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(gb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
