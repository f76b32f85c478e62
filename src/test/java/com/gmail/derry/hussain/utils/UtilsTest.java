/*
 * Tests three utilities: 12-hour time formatting of epoch milliseconds, the device serial fallback
 * to ANDROID_ID, and the Logger on/off switch checked through ShadowLog.
 */
package com.gmail.derry.hussain.utils;

import static org.junit.Assert.assertEquals;

import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void systemTimeShowsTwelveHourFieldsUnpadded() {
        TimeZone zone = TimeZone.getDefault();
        // Pins the default zone to UTC so each millisecond input maps to a fixed clock time; the
        // finally block restores the previous zone for later tests.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            // 14:05:09 and 12:00:00 UTC on 1 January 1970
            assertEquals("2:5:9 PM", DateTimeUtils.systemTimeToHoursAndMinutes((14 * 3600 + 5 * 60 + 9) * 1000L));
            // Noon shows as 12 PM, with minutes and seconds as a bare 0.
            assertEquals("12:0:0 PM", DateTimeUtils.systemTimeToHoursAndMinutes(12 * 3600 * 1000L));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void deviceSerialFallsBackToTheAndroidIdWhenEmpty() {
        assertEquals(Build.SERIAL, DeviceUtils.getDeviceSerial(RuntimeEnvironment.getApplication()));

        // Build.SERIAL is static final, so reflection is used to empty it before ANDROID_ID is
        // set.
        ReflectionHelpers.setStaticField(Build.class, "SERIAL", "");
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "android-id");
        assertEquals("android-id", DeviceUtils.getDeviceSerial(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void loggerWritesOnlyWhileSwitchedOn() {
        Logger.stopLogging();
        Logger.logDebug("Test", "hidden");
        Logger.startLogging();
        Logger.logError("Test", "shown");

        // Only one entry under the tag shows that the debug call made while stopped was dropped.
        assertEquals(1, ShadowLog.getLogsForTag("Test").size());
        assertEquals("shown", ShadowLog.getLogsForTag("Test").get(0).msg);
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag("Test").get(0).type);
    }
}
