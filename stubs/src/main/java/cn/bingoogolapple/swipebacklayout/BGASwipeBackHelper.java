// Stand-in for BGASwipeBackLayout's BGASwipeBackHelper: the app only initialises it with its Application.
package cn.bingoogolapple.swipebacklayout;

import android.app.Application;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class BGASwipeBackHelper {
    private static Application application;
    private static final List<Class<? extends View>> problemViewClasses = new ArrayList<>();

    /** Keeps the application and the view classes that swipe-back must leave alone (null for none). */
    public static void init(Application app, List<Class<? extends View>> problemViews) {
        application = app;
        problemViewClasses.clear();
        if (problemViews != null) problemViewClasses.addAll(problemViews);
    }
}
