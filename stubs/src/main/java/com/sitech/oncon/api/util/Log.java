/*
 * Stand-in for the log switch of Sitech's IM SDK (com.sitech.oncon; not served): the level below
 * which the SDK's own log lines are dropped.
 */
package com.sitech.oncon.api.util;

public class Log {
    public static int LOG_LEVEL = 2;
}
