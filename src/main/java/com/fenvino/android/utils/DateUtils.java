package com.fenvino.android.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts of the app from epoch milliseconds, the parse back of the server's time strings,
 * and the "how long ago" text of messages and news.
 */
public class DateUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /** 2024-03-05 */
    public static String dateFormat(long time) {
        return format("yyyy-MM-dd", time);
    }

    /** 03-05 14:30 */
    public static String dateFormat2(long time) {
        return format("MM-dd HH:mm", time);
    }

    /** 2024.03.05 */
    public static String dateFormatDot(long time) {
        return format("yyyy.MM.dd", time);
    }

    /** 2024-03-05 14:30:00, the form the server takes and gives back. */
    public static String dataFormatAll(long time) {
        return format("yyyy-MM-dd HH:mm:ss", time);
    }

    /** 2024-03-05 14:30, shown by the time picker. */
    public static String dataFormatAll3(long time) {
        return format("yyyy-MM-dd HH:mm", time);
    }

    /** 14:30 */
    public static String dataFormatHm(long time) {
        return format("HH:mm", time);
    }

    /** 03月05日 */
    public static String dataFormatMd(long time) {
        return format("MM月dd日", time);
    }

    /** Weekday of the time: 周一 ... 周日. */
    public static String getCurrentWeek(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** Parses a dataFormatAll text back to milliseconds; 0 when it does not parse. */
    public static long dataParser(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(text).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /** Play length: 01:05, or 1:02:05 from an hour on. */
    public static String formatMillisec(int millis) {
        int seconds = millis / 1000;
        int h = seconds / 3600;
        int m = seconds % 3600 / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.CHINA, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.CHINA, "%02d:%02d", m, s);
    }

    /**
     * How long before now the time lies: 刚刚 under a minute, then minutes, hours, days up to a
     * week, and the date beyond.
     */
    public static String getTimeSpan(long now, long time) {
        long span = now - time;
        if (span < MINUTE) {
            return "刚刚";
        } else if (span < HOUR) {
            return span / MINUTE + "分钟前";
        } else if (span < DAY) {
            return span / HOUR + "小时前";
        } else if (span < 7 * DAY) {
            return span / DAY + "天前";
        }
        return dateFormat(time);
    }
}
