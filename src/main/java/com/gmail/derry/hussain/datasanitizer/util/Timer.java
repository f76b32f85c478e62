/*
 * Measures elapsed time with SystemClock.elapsedRealtime(), which keeps counting while the device
 * sleeps.
 */
package com.gmail.derry.hussain.datasanitizer.util;

import android.os.SystemClock;

/**
 * Measures the time between start() and stop().
 */
public class Timer {
    private long mStartTime;
    private long mStopTime;

    public void start() {
        mStartTime = SystemClock.elapsedRealtime();
    }

    public void stop() {
        mStopTime = SystemClock.elapsedRealtime();
    }

    /**
     * Meaningful only after start() and then stop(); a second stop() moves the end and keeps the
     * start.
     */
    public long getElapsedTimeInMillis() {
        return mStopTime - mStartTime;
    }
}
