package com.gmail.derry.hussain.datasanitizer.mvp.presenter;

import com.gmail.derry.hussain.datasanitizer.model.StatusUpdate;
import com.gmail.derry.hussain.datasanitizer.model.TaskReport;

/**
 * Used to communicate with the View and Model classes of the Data Wiper module.
 */

public interface DataWiperPresenter {
    /* Methods called by the View: */
    void startWipeTask();

    /**
     * True from startWipeTask until onTaskCompleted.
     */
    boolean isTaskRunning();

    /* Methods called by the Model: */
    void updateTaskStatus(StatusUpdate statusUpdate);

    void updatePassStatus(String passStage);

    /**
     * Clears the running flag and shows a summary of the finished wipe.
     */
    void onTaskCompleted(TaskReport report);
}
