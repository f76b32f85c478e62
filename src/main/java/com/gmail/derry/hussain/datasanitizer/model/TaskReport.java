/*
 * Holds what the wipe task hands its presenter when it finishes: the elapsed time, the amount
 * written and whether any device was skipped.
 */
package com.gmail.derry.hussain.datasanitizer.model;

public class TaskReport {
    private long timeElapsedMillis;
    /**
     * The wipe task sets this to twice its last block count, so it counts blocks, not bytes.
     */
    private long dataSize;
    private boolean deviceSkipped;

    public long getTimeElapsedMillis() {
        return timeElapsedMillis;
    }
    public void setTimeElapsedMillis(long timeElapsedMillis) {
        this.timeElapsedMillis = timeElapsedMillis;
    }

    public long getDataSize() {
        return dataSize;
    }
    public void setDataSize(long dataSize) {
        this.dataSize = dataSize;
    }

    public boolean isDeviceSkipped() {
        return deviceSkipped;
    }
    public void setDeviceSkipped(boolean deviceSkipped) {
        this.deviceSkipped = deviceSkipped;
    }

    /**
     * Integer division truncates, so 2,999 ms gives 2.
     */
    public long getElapsedTimeSeconds(){
        return getTimeElapsedMillis()/1000;
    }
}
