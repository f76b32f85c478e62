package com.gmail.derry.hussain.datasanitizer.mvp.view;

/**
 * Used to communicate with the presenter class.
 */


public interface ProgressView {
    /* Methods called by the presenter: */
    void updateTotalProgressPercentage(int progress);

    /**
     * Takes a percentage, the same number that appears in the matching text.
     */
    void updateCurrentProgressPercentage(int progress);

    void updateTotalProgressText(String progress);

    void updateCurrentProgressText(String progress);

    void updatePassStageText(String pass);

    void displayTaskReport(String taskReport);

    /**
     * DataWiperPresenterImpl passes false here just before a wipe starts.
     */
    void updateButtonStatus(boolean state);
}
