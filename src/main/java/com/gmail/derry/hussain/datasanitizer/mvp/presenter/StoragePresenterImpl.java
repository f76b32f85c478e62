/*
 * Exposes storage figures from a storage model to a view and formats the free space for display.
 * The presenter creates its model with a reference to itself. rescanMemory forwards an offset to
 * the model, and the model signals back through onRescanStarted and onRescanFinished, which show
 * and hide a wait dialog. The remaining getters pass the model's values through unchanged.
 */
package com.gmail.derry.hussain.datasanitizer.mvp.presenter;

import com.gmail.derry.hussain.datasanitizer.mvp.model.StorageModel;
import com.gmail.derry.hussain.datasanitizer.mvp.model.StorageModelImpl;
import com.gmail.derry.hussain.datasanitizer.mvp.view.StorageView;

import java.text.DecimalFormat;
import java.util.List;

/**
 * The bridge between the view and the model.
 */

public class StoragePresenterImpl implements StoragePresenter {

    private StorageView mView;
    private StorageModel mModel;

    public static StoragePresenterImpl injectView(StorageView view) {
        return new StoragePresenterImpl(view);
    }

    private StoragePresenterImpl(StorageView storageView) {
        this.mView = storageView;
        this.mModel = StorageModelImpl.injectPresenter(this);
    }

    @Override
    public void onRescanStarted() {
        mView.showRescanWaitDialog(true);
    }

    @Override
    public void onRescanFinished() {
        mView.showRescanWaitDialog(false);
    }

    @Override
    public void loadStorageInformation() {
        // The model is asked again on each call, so a reload after a rescan shows current figures.
        double dFreeSizeGb = mModel.getFreeStorageSizeInGb();

        // Exactly 1.0 GB or less is shown in MB: 0.5 becomes 512.00 MB and 1.0 becomes 1024.00 MB,
        // while 2.5 prints as 2.50 GB. The "#.00" pattern drops a leading zero, so 0.0005 GB gives
        // 0.512 MB, printed as .51 MB.
        if (dFreeSizeGb > 1.0) {
            mView.displayFreeStorage(new DecimalFormat("#.00").format(dFreeSizeGb) + " GB");
        } else { // In MB:
            mView.displayFreeStorage(new DecimalFormat("#.00").format(dFreeSizeGb * 1024) + " MB");
        }

    }

    @Override
    public double getFreeStorageSizeInGb() {
        return mModel.getFreeStorageSizeInGb();
    }

    @Override
    public int getFreeBlocks() {
        return mModel.getFreeBlocks();
    }

    @Override
    public boolean hasInternalStorage() {
        return mModel.hasInternalStorage();
    }

    @Override
    public List<String> getExternalStoragePaths() {
        return mModel.getStoragePathsList();
    }

    @Override
    public void rescanMemory(int offset) {
        mModel.rescanStorage(offset);
    }
}
