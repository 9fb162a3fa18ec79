package com.drateno.mas;

import android.util.Log;

/**
 * The SDK's log. Debug messages are written only after the app turns debug logging on.
 */
public class Yodo1MasLog {
    private static boolean enableDebugLog = false;

    public static boolean isEnableDebugLog() {
        return enableDebugLog;
    }

    public static void setEnableDebugLog(boolean enable) {
        enableDebugLog = enable;
    }

    public static void d(String tag, String message) {
        if (enableDebugLog) {
            Log.d(tag, message);
        }
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }
}
