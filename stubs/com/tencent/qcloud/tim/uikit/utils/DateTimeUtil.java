// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit): how chat times and durations are written.
package com.tencent.qcloud.tim.uikit.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtil {

    /**
     * Today "14:05", yesterday "昨天 14:05", earlier this year "3月8日 14:05", other years "2023/03/08".
     */
    public static String getTimeFormatText(Date date) {
        if (date == null) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        String time = new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).format(date);
        }
        int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return time;
        }
        if (days == 1) {
            return "昨天 " + time;
        }
        return new SimpleDateFormat("M月d日 ", Locale.CHINA).format(date) + time;
    }

    /** A duration in seconds as "mm:ss", or "h:mm:ss" from an hour on; e.g. 75 gives "01:15". */
    public static String format(int seconds) {
        int value = Math.max(0, seconds);
        int hours = value / 3600;
        int minutes = value % 3600 / 60;
        int rest = value % 60;
        if (hours > 0) {
            return String.format(Locale.ROOT, "%d:%02d:%02d", hours, minutes, rest);
        }
        return String.format(Locale.ROOT, "%02d:%02d", minutes, rest);
    }
}
