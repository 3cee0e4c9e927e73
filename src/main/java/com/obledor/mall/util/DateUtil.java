/*
 * Formats epoch-millisecond times as dates, and renders the time left until a future timestamp as
 * a countdown string. Each call creates its own SimpleDateFormat using the default time zone and
 * locale, so no formatter is shared between calls.
 */
package com.obledor.mall.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
    public static String formatTimestamp(String timestamp) {
        // Throws NumberFormatException for non-numeric input; the number is taken as milliseconds
        // since the epoch.
        Long timesStamp = Long.valueOf(timestamp);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(new Date(timesStamp));
    }

    public static String formatDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    public static String calculateText(String d) {
         String dateString = "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Parse errors are caught and printed, and the empty string is returned; a timestamp that
        // is already past also gives the empty string.
        try {
            long diffMilli = Long.parseLong(d) - System.currentTimeMillis();
            if (diffMilli > 0) {
                // Splits the difference into days, hours, minutes and seconds by subtracting each
                // unit in turn: 90,061,000 ms gives 1 day, 1 hour, 1 minute and 1 second.
                int day = (int) (diffMilli / 1000 / 60 / 60 / 24);
                diffMilli = diffMilli - day * 60L * 60 * 24 * 1000;
                int hour = (int) (diffMilli / 1000 / 60 / 60 );
                diffMilli = diffMilli - hour * 60L * 60 * 1000;
                int minute = (int) (diffMilli / 1000 / 60);
                diffMilli = diffMilli - minute * 1000L * 60;
                int scond = (int) (diffMilli / 1000);
                // Each time field is padded to two digits.
                if (hour < 10) {
                    dateString = "0" + hour;
                } else {
                    dateString = dateString + hour;
                }
                if (minute < 10) {
                    dateString = dateString + ":0" + minute;
                } else {
                    dateString = dateString + ":" + minute;
                }
                if (scond < 10) {
                    dateString = dateString + ":0" + scond;
                } else {
                    dateString = dateString + ":" + scond;
                }
                // With a non-zero day count the label is spaced, as in "1 天 01:01:01"; under a day
                // it is written "00天 01:01:01".
                if (day == 0) {
                    dateString = "0" + day + "天 " + dateString;
                } else {
                    dateString = day + " 天 " + dateString;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateString;
    }
}
