package com.gmail.derry.hussain.datasanitizer.mvp.presenter;

import java.util.List;

/**
 * Used to communicate with the model and view classes.
 */

public interface StoragePresenter {
    /* Methods called by the view: */
    double getFreeStorageSizeInGb();

    int getFreeBlocks();

    boolean hasInternalStorage();

    List<String> getExternalStoragePaths();

    /**
     * The offset is passed to the model unchanged.
     */
    void rescanMemory(int offset);

    void loadStorageInformation();

    /* Methods called by the model: */
    void onRescanStarted();

    /**
     * Pairs with onRescanStarted and closes the wait dialog it opened.
     */
    void onRescanFinished();
}
