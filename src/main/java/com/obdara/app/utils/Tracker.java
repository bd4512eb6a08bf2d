/*
 * Writes debug and info log lines under the single fixed tag "Tracker".
 */
package com.obdara.app.utils;

import android.util.Log;

public class Tracker {
    private static final String TAG = "Tracker";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void logInfo(String message) {
        Log.i(TAG, message);
    }
}
