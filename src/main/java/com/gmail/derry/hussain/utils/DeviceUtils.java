/*
 * Returns a device identifier: Build.SERIAL, or the Settings.Secure ANDROID_ID when the serial is
 * empty or reading it throws.
 */
package com.gmail.derry.hussain.utils;

import android.content.Context;
import android.text.TextUtils;

public class DeviceUtils {

    /**
     * Gets the device serial number.
     *
     * @param context the context
     * @return the device serial
     */
    public static String getDeviceSerial(Context context){
        String serial;
        try{
            serial = android.os.Build.SERIAL;
            // TextUtils.isEmpty treats null and "" alike, so either one falls back to ANDROID_ID,
            // the same source the catch block uses.
            if(TextUtils.isEmpty(serial)){
                serial = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
            }
        }catch(Exception e){
            serial = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        }

        return serial;
    }
}
