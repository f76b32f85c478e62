package com.gmail.derry.hussain.utils;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTimeUtils {

    /**
     * HOUR is the 12-hour field (0-11), and its 0 shows as 12, so noon is 12 PM. Fields are not
     * zero-padded: 14:05:09 gives "2:5:9 PM". Uses the default time zone.
     */
    public static String systemTimeToHoursAndMinutes(long timeStamp)
    {
        //initialize Calendar
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeStamp);

        int mHour = cal.get(Calendar.HOUR);
        if (mHour == 0) mHour = 12;
        int mMinute = cal.get(Calendar.MINUTE);
        int mSecond = cal.get(Calendar.SECOND);
        int timeOfDay = cal.get(Calendar.AM_PM);
        String tod;

        if(timeOfDay == Calendar.AM)
        {
            tod = "AM";
        }
        else
        {
            tod = "PM";
        }

        return mHour +":"+mMinute+":"+mSecond+" "+tod;
    }

    public static String currentDateAsString() {
        // The current moment, with a medium date and a short time in the default locale.
        DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
                DateFormat.SHORT);

        Date date = new Date();
        return dateFormat.format(date);

    }
}
