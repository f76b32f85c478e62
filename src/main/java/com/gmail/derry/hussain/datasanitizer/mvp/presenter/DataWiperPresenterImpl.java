/*
 * Coordinates a data-wipe task between a progress view, a wiping model and a storage presenter,
 * which is shared with the model at construction. startWipeTask disables the view's button, marks
 * the task as running and asks the model to begin. The model then reports back through
 * updateTaskStatus and updatePassStatus, which turn the values into bar positions and labels.
 * onTaskCompleted clears the running flag and turns the task report into one summary sentence for
 * the view.
 */
package com.gmail.derry.hussain.datasanitizer.mvp.presenter;

import android.annotation.SuppressLint;

import com.gmail.derry.hussain.datasanitizer.model.Config;
import com.gmail.derry.hussain.datasanitizer.model.StatusUpdate;
import com.gmail.derry.hussain.datasanitizer.model.TaskReport;
import com.gmail.derry.hussain.datasanitizer.mvp.model.DataWiperModel;
import com.gmail.derry.hussain.datasanitizer.mvp.model.DataWiperModelImpl;
import com.gmail.derry.hussain.datasanitizer.mvp.view.ProgressView;
import com.gmail.derry.hussain.datasanitizer.util.StorageAnalyzer;

/**
 * The bridge between the View and Model classes of the Data Wiper module.
 */

public class DataWiperPresenterImpl implements DataWiperPresenter {

    private ProgressView mView;
    private StoragePresenter mStoragePresenter;
    private DataWiperModel mModel;

    /**
     * Set only by startWipeTask and cleared only by onTaskCompleted, so it stays true until the
     * model reports completion.
     */
    private boolean isRunning; // Whether the wiping task is in progress.

    public static DataWiperPresenterImpl injectViewAndStoragePresenter(ProgressView view, StoragePresenter storagePresenter) {
        return new DataWiperPresenterImpl(view, storagePresenter);
    }

    private DataWiperPresenterImpl(ProgressView view, StoragePresenter storagePresenter) {
        this.mView = view;
        this.mStoragePresenter = storagePresenter;
        this.mModel = DataWiperModelImpl.injectPresenters(this, mStoragePresenter);
    }

    @Override
    public void startWipeTask() {
        // The button is disabled before the flag is set and the model is started; nothing in this
        // class re-enables it.
        mView.updateButtonStatus(false);
        isRunning = true;
        mModel.initWipeTask();
    }

    @Override
    public boolean isTaskRunning() {
        return isRunning;
    }

    @Override
    public void updateTaskStatus(StatusUpdate statusUpdate) {
        // One status update drives both bars, and each value is shown as a bar percentage and as a
        // label.
        updateCurrentStatus(statusUpdate.getTaskProgress());
        updateTotalStatus(statusUpdate.getTotalProgress());
    }

    @Override
    public void updatePassStatus(String pass) {
        mView.updatePassStageText(pass);
    }

    @Override
    public void onTaskCompleted(TaskReport taskReport) {
        isRunning = false;
        // Minutes are not wrapped into hours: 3725 seconds gives 3725 / 60 = 62 and 3725 % 60 = 5,
        // shown as 62:05.
        long seconds = taskReport.getElapsedTimeSeconds();
        @SuppressLint("DefaultLocale") String duration = String.format("%02d:%02d", // Eg: 05:32 minutes will be the output.
                seconds / 60,
                seconds % 60);
        // The data size is a long, so the product stays in long arithmetic. For example, a data
        // size of 1000 gives 1000 * 4096 / 2 = 2,048,000 bytes.
        long total = (taskReport.getDataSize() * Config.PAGE_SIZE) / 2;
        // The byte total is turned into a readable size before it goes into the sentence.
        String sTaskReport = "Wiped " + StorageAnalyzer.getHumanReadableSize(total) + " in " + duration + " minutes.";
        // A skipped device does not stop the report; it only appends a note to the summary.
        if (taskReport.isDeviceSkipped()) sTaskReport += " A storage device could not be written, so it was not wiped.";
        mView.displayTaskReport(sTaskReport);
    }

    /**
     * A progress of 40 shows the bar at 40 and the label "Current Pass Status: (40%)".
     */
    private void updateCurrentStatus(int progress) {
        mView.updateCurrentProgressPercentage(progress);
        mView.updateCurrentProgressText("Current Pass Status: (" + progress + "%)");
    }

    private void updateTotalStatus(int progress) {
        mView.updateTotalProgressPercentage(progress);
        mView.updateTotalProgressText("Total Status: (" + progress + "%)");
    }
}
