/*
 * Wraps android.util.Log with one static switch. startLogging and stopLogging flip the switch, and
 * each log method writes at debug, error or info level only while it is on.
 */
package com.gmail.derry.hussain.utils;

import android.util.Log;

public class Logger {

    /**
     * Starts true, so logging stays on until stopLogging is called.
     */
    private static boolean isLoggingEnabled = true;

    public static void startLogging(){
        isLoggingEnabled = true;
    }

    public static void stopLogging(){
        isLoggingEnabled = false;
    }

    public static void logDebug(String tag, String msg){
        if(isLoggingEnabled){
            Log.d(tag, msg);
        }
    }

    public static void logError(String tag, String error){
        if(isLoggingEnabled){
            Log.e(tag, error);
        }
    }

    public static void logInformation(String tag, String info){
        if(isLoggingEnabled){
            Log.i(tag, info);
        }
    }
}
