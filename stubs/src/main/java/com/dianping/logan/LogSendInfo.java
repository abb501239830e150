/*
 * Stand-in for Logan's package-private LogSendInfo (com.dianping.logan; not served): which day's
 * log file a SendLogTask is to send.
 */
package com.dianping.logan;

class LogSendInfo {
    String key;
    String filePath;

    LogSendInfo(String key, String filePath) {
        this.key = key;
        this.filePath = filePath;
    }
}
