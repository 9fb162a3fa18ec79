// Stand-in for the TopOn Hyperbid ad service (MCSDK), not the real SDK: only the members that the adapters call.
package com.mcsdk.core.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Init finishes on the main looper and fails without a connected network; until it has finished,
 * ads fail to load. Debug logs go to the tag "MCSDK".
 */
public class MCSDK {
    private static boolean initialized;
    private static boolean logDebug;
    private static final JSONObject config = new JSONObject();

    public static String getSDKVersionName() {
        return "1.0.0-standin";
    }

    public static void setLogDebug(boolean debug) {
        logDebug = debug;
    }

    public static void setDoNotSell(Context context, boolean doNotSell) {
        putConfig("doNotSell", doNotSell);
    }

    public static String getMediationConfig() {
        return config.toString();
    }

    public static void init(Context context, String appId, String appKey, MCInitListener listener) {
        initialized = false;
        putConfig("appId", appId);
        NetworkInfo network = context.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        boolean online = network != null && network.isConnected();
        runOnMain(() -> {
            initialized = online;
            listener.onMediationInitFinished(new MCInitResult(online ? null : "no network connection"));
        });
    }

    static boolean isInitialized() {
        return initialized;
    }

    static void runOnMain(Runnable event) {
        new Handler(Looper.getMainLooper()).post(event);
    }

    private static void putConfig(String key, Object value) {
        log(key + ": " + value);
        try {
            config.put(key, value);
        } catch (JSONException e) {
            Log.w("MCSDK", e);
        }
    }

    private static void log(String message) {
        if (logDebug) {
            Log.d("MCSDK", message);
        }
    }
}
