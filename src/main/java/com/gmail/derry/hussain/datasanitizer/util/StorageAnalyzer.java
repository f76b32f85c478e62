package com.gmail.derry.hussain.datasanitizer.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Finds the storages that the app may write to and reads their sizes with StatFs.
 * Index 0 is the internal storage (the app's files directory); each further index is one of the
 * app's external storage directories.
 */
public class StorageAnalyzer {
    private static final String[] SIZE_UNITS = {"B", "KB", "MB", "GB"};

    public String[] path;
    public boolean[] isAvail;

    public StorageAnalyzer(Context context) {
        File[] mExternalDirs = context.getExternalFilesDirs(null);
        path = new String[mExternalDirs.length + 1];
        isAvail = new boolean[mExternalDirs.length + 1];

        path[0] = context.getFilesDir().getAbsolutePath();
        isAvail[0] = context.getFilesDir().canWrite();

        // A storage that is not mounted is listed as null, or is not there to write.
        for (int i = 0; i < mExternalDirs.length; i++) {
            if (mExternalDirs[i] != null) {
                path[i + 1] = mExternalDirs[i].getAbsolutePath();
                isAvail[i + 1] = Environment.MEDIA_MOUNTED
                        .equals(Environment.getExternalStorageState(mExternalDirs[i]));
            }
        }
    }

    /**
     * Returns the free bytes of all the available storages together
     */
    public long getFreeBytes() {
        long mBytes = 0;
        for (int i = 0; i < path.length; i++) {
            if (isAvail[i]) mBytes += new StatFs(path[i]).getAvailableBytes();
        }
        return mBytes;
    }

    /**
     * Returns the total bytes of all the available storages together
     */
    public long getTotalBytes() {
        long mBytes = 0;
        for (int i = 0; i < path.length; i++) {
            if (isAvail[i]) mBytes += new StatFs(path[i]).getTotalBytes();
        }
        return mBytes;
    }

    /**
     * Returns the free blocks of all the available storages together
     */
    public int getFreeBlocks() {
        long mBlocks = 0;
        for (int i = 0; i < path.length; i++) {
            if (isAvail[i]) mBlocks += new StatFs(path[i]).getAvailableBlocksLong();
        }
        return (int) mBlocks;
    }

    /**
     * Returns the size in the largest of B, KB, MB and GB in which it is at least 1.
     * For example, 3,973,079,040 bytes gives "3.70 GB".
     */
    public static String getHumanReadableSize(long bytes) {
        double dSize = bytes;
        int iUnit = 0;
        while (dSize >= 1024 && iUnit < SIZE_UNITS.length - 1) {
            dSize /= 1024;
            iUnit++;
        }
        return new DecimalFormat("0.00").format(dSize) + " " + SIZE_UNITS[iUnit];
    }
}
