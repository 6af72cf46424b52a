package cn.raltadex.activity;

import android.app.Application;

/**
 * Records whether the application is exiting; activities check it when they start.
 */

public class MyApplication extends Application {
    /**
     * Static and never cleared, so it lasts until the process dies.
     */
    private static boolean exiting = false;

    public static void setExiting() {
        exiting = true;
    }

    public static boolean isExiting() {
        return exiting;
    }
}
