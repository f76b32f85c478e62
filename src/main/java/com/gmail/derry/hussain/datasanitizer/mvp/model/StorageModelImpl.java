package com.gmail.derry.hussain.datasanitizer.mvp.model;

import android.os.SystemClock;

import com.gmail.derry.hussain.datasanitizer.core.AppCore;
import com.gmail.derry.hussain.datasanitizer.mvp.presenter.StoragePresenter;
import com.gmail.derry.hussain.datasanitizer.util.StorageAnalyzer;
import com.gmail.derry.hussain.datasanitizer.util.StorageHelper;

import java.util.ArrayList;
import java.util.List;

public class StorageModelImpl implements StorageModel {
    /**
     * Static Factory Method used to create this Object instance
     */
    public static StorageModelImpl injectPresenter(StoragePresenter presenter){
        return new StorageModelImpl(presenter);
    }

    private StorageAnalyzer mAnalyzer;
    private StoragePresenter mPresenter;

    private StorageModelImpl(StoragePresenter presenter) {
        this.mPresenter = presenter;
        // Built in the constructor so that the getters work immediately.
        this.initAnalyzerFromAppContext();
    }

    /**
     * Returns Free Size in Gigabytes of the Storage Driver
     */
    @Override
    public double getFreeStorageSizeInGb(){
        return mAnalyzer.getFreeBytes() / GB_DIVIDER;
    }

    /**
     * Returns Total Size in Gigabytes of the Storage Driver
     */
    @Override
    public double getTotalStorageSizeInGB(){
        return mAnalyzer.getTotalBytes() / GB_DIVIDER;
    }

    /**
     * Returns Percentage of Free Space to Total Size of the Storage Driver
     */
    @Override
    public double getFreeStoragePercentage(){
        // The int 100 is promoted to long, so the product stays in long range.
        long dividend = (100 * mAnalyzer.getFreeBytes());
        long divisor = mAnalyzer.getTotalBytes();
        // Double division: 25 GB free of 100 GB gives 25.0. A zero total gives NaN or Infinity,
        // not an exception.
        return (double) dividend / divisor;
    }

    /**
     * Returns number of FileSystem Blocks Free for writing in a Storage Driver
     */
    @Override
    public int getFreeBlocks(){
        return mAnalyzer.getFreeBlocks();
    }

    /**
     * Returns Free Space, in Bytes, of a Storage Driver
     */
    @Override
    public long getFreeBytes() {
        return mAnalyzer.getFreeBytes();
    }

    /**
     * Check if there's Internal Storage Available
     */
    @Override
    public boolean hasInternalStorage(){
        // Index 0 is internal storage. getStoragePathsList starts at 1 so that it excludes it.
        return mAnalyzer.isAvail[0];
    }

    /**
     * Get a list of all the Storage Paths that are Available
     */
    @Override
    public List<String> getStoragePathsList() {
        List<String> mPaths = new ArrayList<>();
        // Starts at 1, skipping index 0 (internal). Only available paths are returned.
        for (int i = 1; i < mAnalyzer.path.length; i++) {
            if (mAnalyzer.isAvail[i])
                mPaths.add(mAnalyzer.path[i]);
        }

        return mPaths;
    }

    /**
     * Initiate Storage Rescan
     */
    @Override
    public void rescanStorage(long sizeThreshold) {
        mPresenter.onRescanStarted();
        boolean runFlag = true;

        StorageHelper.sendRescanBroadcast();

        // No timeout: the loop returns only once free bytes exceed half the threshold, checking
        // once per second on the calling thread. For a threshold of 1,000, more than 500 is
        // required.
        while (runFlag){
            // A new analyzer is built each check, and mAnalyzer keeps the last one afterwards.
            initAnalyzerFromAppContext();
            if (getFreeBytes() > sizeThreshold / 2) {
                runFlag = false;
            }else{
                SystemClock.sleep(1_000);//Sleep for a second (1,000 mSec)
            }
        }

        mPresenter.onRescanFinished();
    }

    /**
     * Initializes {@link #mAnalyzer} from Application Context
     */
    private void initAnalyzerFromAppContext() {
        mAnalyzer = new StorageAnalyzer(AppCore.getInstance());
    }
}
