package com.gmail.derry.hussain.datasanitizer.mvp.model;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.gmail.derry.hussain.datasanitizer.core.AppCore;
import com.gmail.derry.hussain.datasanitizer.model.Config;
import com.gmail.derry.hussain.datasanitizer.model.StatusUpdate;
import com.gmail.derry.hussain.datasanitizer.model.TaskReport;
import com.gmail.derry.hussain.datasanitizer.mvp.presenter.DataWiperPresenter;
import com.gmail.derry.hussain.datasanitizer.mvp.presenter.StoragePresenter;
import com.gmail.derry.hussain.datasanitizer.util.StorageHelper;
import com.gmail.derry.hussain.datasanitizer.util.Timer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.SecureRandom;

/**
 * Runs two passes, zeros then random bytes. Each pass fills free space by appending to a file on
 * every device until writes fail, then deletes that file.
 */
public class DataWiperModelImpl extends AsyncTask<Void, Integer, Void> implements DataWiperModel {
    private static final String TAG = "WiperModel";

    /**
     * Null Byte is used for the 1st Pass of Data Wipe
     */
    private static final byte FIRST_ROUND_PATTERN = 0x00;

    /**
     * Status messages used for both the Processing view and the Log file printing process
     */
    public static final String[] PASS_STATUS = {
            "Pass: (0/2)",
            "Pass: (1/2)",
            "Pass: (2/2)",
            "Complete!"
    };

    private DataWiperPresenter mDataWiperPresenter;
    private StoragePresenter mStoragePresenter;

    private Timer mTimer = new Timer();
    /**
     * One page reused for every write of a pass; setupRoundPattern refills it when each pass
     * starts.
     */
    private byte[] bRoundBuffer = new byte[Config.PAGE_SIZE];

    /**
     * iCount counts blocks across all devices in the current pass and is reset at the start of
     * each pass.
     */
    private int     iCount;
    private int     iFreeBlocks;
    private boolean isFirstRound;
    /**
     * Set when a storage device's file could not be opened, so that device was not wiped.
     */
    private boolean isDeviceSkipped;

    /**
     * Private Constructor.
     * Use the {@link #injectPresenters(DataWiperPresenter, StoragePresenter)} method instead
     * for Object Creation.
     */
    private DataWiperModelImpl(DataWiperPresenter dataWiperPresenter, StoragePresenter storagePresenter) {
        mDataWiperPresenter = dataWiperPresenter;
        mStoragePresenter = storagePresenter;
    }

    /**
     * Static Factory Method to instantiate this Model
     * To be used instead of the Constructor
     */
    public static DataWiperModelImpl injectPresenters(DataWiperPresenter dataWiperPresenter, StoragePresenter storagePresenter){
        return new DataWiperModelImpl(dataWiperPresenter, storagePresenter);
    }

    /**
     * Utility method for starting the {@link AsyncTask}
     */
    @Override
    public void initWipeTask() {
        execute();
    }

    /**
     * Main Background process for this {@link AsyncTask}.
     * It basically executes two rounds of data wiping
     * then returns to the onPostExecute handler once
     * all files have been overwritten
     */
    @Override
    protected Void doInBackground(Void... params) {
        mTimer.start();

        //ROUND 1:
        mDataWiperPresenter.updatePassStatus(PASS_STATUS[1]);
        // Set before executeRound so that the buffer pattern and the total-progress offset in
        // onProgressUpdate match the pass.
        isFirstRound = true;
        executeRound();

        //ROUND 2:
        mDataWiperPresenter.updatePassStatus(PASS_STATUS[2]);
        isFirstRound = false;
        executeRound();

        mTimer.stop();
        return null;
    }

    /**
     * Background thread talks to main UI Thread.
     * This function will run in the UI context'
     * hence it's a good place to update the Progress Bar.
     */
    @Override
    protected void onProgressUpdate(Integer... progress) {
        //Update the Progress Bar
        if (progress[0] % Config.PROGRESS_MODULO == 0) {
            // Only every PROGRESS_MODULO-th block (0, 10,000, 20,000, ...) reaches the presenter,
            // which limits UI updates.
            StatusUpdate mUpdate = new StatusUpdate();
            mUpdate.setTaskProgress(getProgressAsPercentage(progress[0]));
            if(isFirstRound){
                // Each pass is half of the total: 60% through pass one shows 30%, and 60% through
                // pass two shows 80%.
                mUpdate.setTotalProgress(getProgressAsPercentage(progress[0]) / 2);
            }else{
                mUpdate.setTotalProgress((getProgressAsPercentage(progress[0]) / 2) + 50);
            }
            mDataWiperPresenter.updateTaskStatus(mUpdate);
        }
    }

    @Override
    protected void onPostExecute(Void result) {
        TaskReport taskReport = new TaskReport();
        taskReport.setTimeElapsedMillis(mTimer.getElapsedTimeInMillis());
        // iCount holds only the second pass's blocks here, so doubling counts both passes. The
        // value is in blocks, not bytes.
        taskReport.setDataSize(iCount * 2);
        taskReport.setDeviceSkipped(isDeviceSkipped);

        StorageHelper.sendRescanBroadcast();

        mDataWiperPresenter.onTaskCompleted(taskReport);
    }

    /**
     * Method used to execute a single round of Data Wiping
     * Both, Internal Storage and External Storage will be
     * overwritten to zero's or random digits depending of this
     * round is the first or second pass respectively
     */
    private void executeRound(){
        setupRoundPattern();
        // Re-read each pass as the denominator for percentages, after the previous pass's file was
        // deleted.
        iFreeBlocks = mStoragePresenter.getFreeBlocks();
        iCount = 0;

        // Internal and external writes share iCount, so progress is measured against a single
        // free-block figure.
        if (mStoragePresenter.hasInternalStorage()) writeInternal();

        //External Storage Card(s), if any:
        for (String path : mStoragePresenter.getExternalStoragePaths()) {
            writeExternal(path);
        }

        //Rescan the Storage Driver after the first round's files have been written
        if(isFirstRound) mStoragePresenter.rescanMemory(iFreeBlocks / 2);
    }

    /**
     * Method used to fill the Round bytes buffer
     * either with a pattern (in the first round) which
     * is essentially writing zeros (0x00)
     * or with actual random data (second round)
     */
    private void setupRoundPattern(){
        if(isFirstRound){  //ROUND 1
            // Overwrites whatever the buffer held before with FIRST_ROUND_PATTERN.
            for (int i = 0; i < Config.PAGE_SIZE; i++) {
                bRoundBuffer[i] = FIRST_ROUND_PATTERN;
            }
        }else{  //ROUND 2
            // One random page per pass, repeated for every block, so blocks within a pass are
            // identical.
            new SecureRandom().nextBytes(bRoundBuffer);
        }
    }

    /**
     * Method used to write file(s) to the Internal Memory
     */
    private int writeInternal(){
        Context mContext = AppCore.getInstance();

        RandomAccessFile mOutputFile = null;
        File mFile = mContext.getFileStreamPath(Config.FILENAME);

        try {
            if(!mFile.exists()){
                // Opened and closed at once only to create the file in the app's private files
                // directory.
                FileOutputStream mFileStream = mContext.openFileOutput(Config.FILENAME, Context.MODE_PRIVATE);
                mFileStream.close();
            }
            mOutputFile = new RandomAccessFile(mFile.getAbsolutePath(), Config.OPERATION_MODE);
        } catch (IOException e) {
            // On failure mOutputFile stays null. wipeData then writes nothing but still deletes
            // the file, and the report tells that a device was not wiped.
            Log.e(TAG, e.getMessage());
            isDeviceSkipped = true;
        }

        return wipeData(mFile, mOutputFile);
    }

    /**
     * Method used to write file(s) to an External Memory device
     */
    private int writeExternal(String storagePath) {
        RandomAccessFile mOutputFile = null;
        File mFile = new File(
                storagePath +
                "/" +
                Config.FILENAME);

        try {
            // The createNewFile result is not checked; the RandomAccessFile open below would
            // create the file anyway.
            if(!mFile.exists()) mFile.createNewFile();
            mOutputFile = new RandomAccessFile(mFile.getAbsolutePath(), Config.OPERATION_MODE);
        } catch (IOException e) {
            Log.e(TAG, e.getMessage());
            isDeviceSkipped = true;
        }

        return wipeData(mFile, mOutputFile);
    }

    /**
     * Main logic of this {@link AsyncTask}
     * Method used to wipe data from files on a storage device
     * by appending the round's buffer until the device is full
     * the method does *not* stop when it fails to open the file
     * the file does *not* need to be empty
     */
    private int wipeData(File file, RandomAccessFile outputFile){
        try {
            try {
                // Moves the pointer to the end so that existing content is kept and blocks are
                // appended.
                if (outputFile != null) outputFile.skipBytes((int) outputFile.length());
                // The only exit is an IOException from write, normally when the device is full.
                while (outputFile != null){
                    outputFile.write(bRoundBuffer, 0, Config.PAGE_SIZE);
                    // Publishes the value before incrementing, so the first block sends 0 and
                    // triggers an immediate update.
                    publishProgress(iCount++);
                }
            } catch (IOException e) {
                Log.i(TAG, "Finished writing " + iCount + " external storage blocks");
            }
            if (outputFile != null){
                try {
                    outputFile.close();
                    Log.i(TAG, "File Closed");
                } catch (NullPointerException | IOException e) {
                    Log.e(TAG, e.getMessage());
                }
            }
        }finally {
            // Deletion happens even if writing stopped early, freeing the space before the next
            // device or pass.
            if(file.exists()){
                if(file.delete())
                    Log.i(TAG, "File Deleted");
                else
                    Log.i(TAG, "File Not Deleted");
            }
        }

        // Returns the running count for the whole pass, not just this file's blocks.
        return iCount;
    }

    /**
     * Utility method to calculate percentage of progress made
     * during the Wiping process, so, it can be later send to
     * the Progress Bar as an int
     */
    private int getProgressAsPercentage(int progress){
        // The long multiply avoids int overflow once progress exceeds about 21 million blocks. For
        // example, 5,000 of 20,000 gives 25.
        return (int) (progress * 100L / iFreeBlocks);
    }
}
