/*
 * Checks the date text helpers against times built from local calendar fields. It covers fixed
 * formats, a format-then-parse round trip, play-length text and the relative time span at each
 * boundary.
 */
package com.fenvino.android.utils;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;

public class DateUtilsTest {

    /**
     * The month is 1-based here and converted to Calendar's 0-based month; clear() zeroes the
     * milliseconds, so the parse round trip can compare exact values.
     */
    private static long time(int y, int mo, int d, int h, int mi, int s) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(y, mo - 1, d, h, mi, s);
        return c.getTimeInMillis();
    }

    @Test
    public void formatsTheDateTextsTheScreensShow() {
        long t = time(2024, 3, 5, 14, 7, 9);
        assertEquals("2024-03-05", DateUtils.dateFormat(t));
        assertEquals("2024.03.05", DateUtils.dateFormatDot(t));
        assertEquals("03-05 14:07", DateUtils.dateFormat2(t));
        assertEquals("14:07", DateUtils.dataFormatHm(t));
        assertEquals("03月05日", DateUtils.dataFormatMd(t));
        assertEquals("周二", DateUtils.getCurrentWeek(t));
        assertEquals("2024-03-05 14:07", DateUtils.dataFormatAll3(t));
    }

    @Test
    public void serverTimeTextParsesBackToTheSameTime() {
        long t = time(2024, 12, 31, 23, 59, 58);
        assertEquals("2024-12-31 23:59:58", DateUtils.dataFormatAll(t));
        assertEquals(t, DateUtils.dataParser(DateUtils.dataFormatAll(t)));
        // Text that does not parse, and null, both give 0 rather than an exception.
        assertEquals(0, DateUtils.dataParser("tomorrow"));
        assertEquals(0, DateUtils.dataParser(null));
    }

    @Test
    public void playLengthShowsHoursOnlyFromAnHourOn() {
        // 999 ms truncates to 00:00, and 65 s is 1 min 5 s. 3,725 s is 1 h 2 min 5 s, the only
        // case with an hour field, which is left unpadded.
        assertEquals("00:00", DateUtils.formatMillisec(999));
        assertEquals("01:05", DateUtils.formatMillisec(65_000));
        assertEquals("1:02:05", DateUtils.formatMillisec(3_725_000));
    }

    @Test
    public void timeSpanTakesEachBranchAtItsBounds() {
        long now = time(2024, 3, 20, 12, 0, 0);
        long minute = 60_000L;
        // Each pair checks one millisecond under a bound and exactly at it, through "just now",
        // minutes, hours and days. From seven days on, the earlier time's date is shown: 20 March
        // minus 7 days gives 2024-03-13.
        assertEquals("刚刚", DateUtils.getTimeSpan(now, now - minute + 1));
        assertEquals("1分钟前", DateUtils.getTimeSpan(now, now - minute));
        assertEquals("59分钟前", DateUtils.getTimeSpan(now, now - 60 * minute + 1));
        assertEquals("1小时前", DateUtils.getTimeSpan(now, now - 60 * minute));
        assertEquals("23小时前", DateUtils.getTimeSpan(now, now - 24 * 60 * minute + 1));
        assertEquals("1天前", DateUtils.getTimeSpan(now, now - 24 * 60 * minute));
        assertEquals("6天前", DateUtils.getTimeSpan(now, now - 7 * 24 * 60 * minute + 1));
        assertEquals("2024-03-13", DateUtils.getTimeSpan(now, now - 7 * 24 * 60 * minute));
    }
}
