/*
 * Contract for starting the task that wipes the device's free storage.
 */
package com.gmail.derry.hussain.datasanitizer.mvp.model;

public interface DataWiperModel{
    void initWipeTask();
}
