package cn.zensaro.biz.util;

import cn.zensaro.biz.LocalConfig;
import ext.base.common.log.Logger;

/** Whether the IM layer may do the named operation now: only with a logged-in user. */
public final class StateChecker {

    public static boolean check(String operation) {
        if (LocalConfig.getUid() == 0) {
            Logger.warn("StateChecker", "not logged in: " + operation);
            return false;
        }
        return true;
    }
}
