package com.gmail.derry.hussain.datasanitizer.mvp.model;

import java.util.List;

public interface StorageModel {
    /**
     * Used by {@link #getFreeStorageSizeInGb()} and {@link #getTotalStorageSizeInGB()}
     * as a Denominator to convert bytes into Gigabytes
     * */
    double GB_DIVIDER = 1024 * 1024 * 1024;

    /**
     * Returns Free Size in Gigabytes of the Storage Driver
     */
    double getFreeStorageSizeInGb();

    /**
     * Returns Total Size in Gigabytes of the Storage Driver
     */
    double getTotalStorageSizeInGB();

    /**
     * Returns Percentage of Free Space to Total Size of the Storage Driver
     */
    double getFreeStoragePercentage();

    /**
     * Returns number of FileSystem Blocks Free for writing in a Storage Driver
     */
    int getFreeBlocks();

    /**
     * Returns Free Space, in Bytes, of a Storage Driver
     */
    long getFreeBytes();

    /**
     * Check if there's Internal Storage Available
     */
    boolean hasInternalStorage();

    /**
     * Get a list of all the Storage Paths
     */
    List<String> getStoragePathsList();

    /**
     * Initiate Storage Rescan
     */
    void rescanStorage(long sizeThreshold);
}
