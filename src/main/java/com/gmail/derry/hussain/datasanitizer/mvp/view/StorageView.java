package com.gmail.derry.hussain.datasanitizer.mvp.view;

/**
 * Used to communicate with the presenter class.
 */

public interface StorageView {
    /* Methods called by the presenter: */
    void displayFreeStorage(String memorySizeString);

    /**
     * True while a rescan runs, false once it finishes.
     */
    void showRescanWaitDialog(boolean show);
}
