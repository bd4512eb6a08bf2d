package com.obdara.app.utils;

import android.os.Handler;
import android.os.Looper;

public class UiHandler {
    // 主线程的Handler
    public static Handler getHandler() {
        // Builds a new main-thread Handler on each call. Tasks posted through any of them run in
        // order on the main thread's queue.
        return new Handler(Looper.getMainLooper());
    }
}
