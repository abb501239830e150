/*
 * Date helpers for the log code, plus a directory listing. getCurrentTime turns the current
 * instant into the start of its local day, and getDateStr renders an instant as that day's date
 * string. Both use the same shared yyyy-MM-dd formatter, so they agree on day boundaries in the
 * default time zone.
 */
package com.dianping.logan;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogUtils {
    /**
     * 格式化日期玩意参数
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * 获取当天00:00的时间戳
     *
     * @return 00:00的时间戳，若出现异常，则返回0
     */
    public static long getCurrentTime() {
        long currentTime = System.currentTimeMillis();
        long todayTime = 0;

        try {
            // 格式化时间
            String todayStr = dateFormat.format(new Date(currentTime));
            // Parsing the date-only string drops the clock fields, so an instant at 15:30 local
            // time becomes 00:00 of the same day.
            Date today = dateFormat.parse(todayStr);
            // 今天零点零分零秒的毫秒数
            todayTime = today.getTime();
        } catch (Exception e) {
            // On a parse failure todayTime stays 0, which callers get back as the result.
            e.printStackTrace();
        }

        return todayTime;
    }

    /**
     * 把时间戳转成时间
     *
     * @param unixTime 时间戳
     * @return 转换后的时间，日期格式为yyyy-MM-dd
     */
    public static String getDateStr(long unixTime) {
        String todayStr = dateFormat.format(new Date(unixTime));

        return todayStr;
    }

    /**
     * 列出路径下的所有文件
     *
     * @param filePath 文件路径
     * @return 该路径下的文件对象
     */
    public static File[] listFile(String filePath) {
        File file = new File(filePath);

        if (file.exists()) {
            // This is null rather than empty when the path exists but is not a directory, or when
            // the listing fails.
            return file.listFiles();
        }

        // A path that does not exist yields an empty array, so callers can loop over it without a
        // check.
        return new File[0];
    }
}
