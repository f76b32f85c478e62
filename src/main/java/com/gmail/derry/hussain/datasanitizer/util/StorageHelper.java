/*
 * Asks the media scanner to rescan each storage that StorageAnalyzer finds available, using the
 * running application as the context.
 */
package com.gmail.derry.hussain.datasanitizer.util;

import android.content.Intent;
import android.net.Uri;

import com.gmail.derry.hussain.datasanitizer.core.AppCore;

import java.io.File;

public class StorageHelper {
    /**
     * Asks the media scanner to rescan every available storage path.
     */
    public static void sendRescanBroadcast() {
        // Needs the application to be running, since getInstance() gives null before onCreate().
        AppCore mContext = AppCore.getInstance();
        StorageAnalyzer mAnalyzer = new StorageAnalyzer(mContext);

        for (int i = 0; i < mAnalyzer.path.length; i++) {
            // Skips storages that are not available, whose path may also be null when an external
            // storage is not mounted.
            if (mAnalyzer.isAvail[i]) {
                mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(new File(mAnalyzer.path[i]))));
            }
        }
    }
}
