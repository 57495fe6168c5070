// Stand-in for ironSource ad quality's main-thread handler: tasks are posted to the main looper.
package com.ironsource.adqualitysdk.sdk.viewtracking;

import android.os.Handler;
import android.os.Looper;

public final class MainHandler {

    private MainHandler() {
    }

    public static Handler getHandler() {
        return new Handler(Looper.getMainLooper());
    }

    public static void post(Runnable task) {
        getHandler().post(task);
    }
}
