package com.gmail.derry.hussain.datasanitizer.model;

public class Config {
    public static final String FILENAME             = "hyd.dummyfile";
    /**
     * RandomAccessFile mode "rw" opens for reading and writing, and creates the file if missing.
     */
    public static final String OPERATION_MODE       = "rw";
    public static final int    PROGRESS_MODULO      = 10_000;//This value represents the number of blocks to be written before Progress Bar is updated
    public static final int    PAGE_SIZE            = 4096;//This value represents the size of each written block
}
