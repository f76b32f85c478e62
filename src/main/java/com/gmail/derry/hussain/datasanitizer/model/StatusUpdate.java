/*
 * Carries one progress snapshot from the wipe task to its presenter: task progress is the current
 * pass's percentage, and total progress spans both passes.
 */
package com.gmail.derry.hussain.datasanitizer.model;

public class StatusUpdate{
    private int iTaskProgress;
    /**
     * Example: 60% through the second pass gives 60 / 2 + 50 = 80.
     */
    private int iTotalProgress;
    private boolean isFinished;

    public boolean isFinished() { return isFinished; }
    public void setFinished(boolean finished) { isFinished = finished; }

    public int getTaskProgress() {
        return iTaskProgress;
    }
    public void setTaskProgress(int iTaskProgress) {
        this.iTaskProgress = iTaskProgress;
    }

    public int getTotalProgress() {
        return iTotalProgress;
    }
    public void setTotalProgress(int iTotalProgress) {
        this.iTotalProgress = iTotalProgress;
    }
}
