package me.fenvino.android.task;

import me.fenvino.android.utils.AppUtils;
import me.fenvino.android.utils.NetWorkStateManager;
import me.fenvino.android.utils.SharedPrefs;

/**
 * The base library's work once the main screen is up. The application starts the network monitor
 * only when the privacy terms were agreed to before launch; on the first launch they are agreed
 * to on the way to the main screen, so the monitor starts here (a second start does nothing).
 */
public class StartupTask {

    public static void start() {
        if (SharedPrefs.getInstance().getBoolean("AGREE_PRIVACY")) {
            NetWorkStateManager.getInstance().init(AppUtils.getContext());
        }
    }
}
