package com.gmail.derry.hussain.datasanitizer.core;

import android.content.Intent;

import com.gmail.derry.hussain.core.ReactorCore;
import com.gmail.derry.hussain.datasanitizer.activities.MainActivity;

/**
 * The application of Data Sanitizer, named in the manifest, keeping the Reactor library's
 * components alive for the whole process.
 */
public class AppCore extends ReactorCore {

    /**
     * Get the current instance of the application, or null before onCreate() and after
     * onTerminate().
     */
    public static AppCore getInstance() {
        return (AppCore) ReactorCore.getInstance();
    }

    /**
     * Starts MainActivity afresh in a new task, with new presenters, since a wipe task runs only
     * once. The process is kept.
     */
    public void restartApp() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
