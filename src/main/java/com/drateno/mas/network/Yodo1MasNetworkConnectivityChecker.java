/*
 * Tests whether the device can reach the internet by sending HTTP GET requests to probe URLs
 * chosen by region and country, then reports "reachable", "unreachable" or "timeout" to callbacks
 * on the main thread. check() runs one probe at a time on a single background thread. Callers that
 * arrive during a running probe are queued under coalesceLock and receive the same result.
 * performCheck first checks the active network, picks a timeout by network type, builds the URL
 * list through getUrlsForRegion and getCountryCode, and tries the URLs in order through checkUrl.
 * getInstance() hands out one shared instance, so the queue and the thread are process-wide.
 */
package com.drateno.mas.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.os.ConfigurationCompat;
import androidx.core.os.LocaleListCompat;

import com.drateno.mas.Yodo1MasLog;
import com.drateno.mas.helper.Yodo1MasRegionDetailHelper;
import com.drateno.mas.helper.model.Yodo1MasRegionDetail;
import com.drateno.mas.utils.Yodo1MasUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Yodo1MasNetworkConnectivityChecker {

    private static final String TAG = "[Yodo1MasNetworkConnectivityChecker]";

    public static final String RESULT_REACHABLE = "reachable";

    public static final String RESULT_UNREACHABLE = "unreachable";

    public static final String RESULT_TIMEOUT = "timeout";

    public static final String RESULT_UNKNOWN = "unknown";

    /**
     * Both the connect and read timeouts get this value on Wi-Fi, so one URL can take up to about
     * 4 s; every other network type uses TIMEOUT_CELLULAR_MS.
     */
    private static final int TIMEOUT_WIFI_MS = 2000;

    private static final int TIMEOUT_CELLULAR_MS = 5000;

    /**
     * Used when Yodo1MasUtils.isAreaGP returns true; CN_DEFAULT_URLS is used otherwise.
     */
    private static final String[] GP_DEFAULT_URLS = {
            "https://connectivitycheck.gstatic.com/generate_204",
            "https://www.google.com/generate_204",
            "https://clients3.google.com/generate_204"
    };

    private static final String[] CN_DEFAULT_URLS = {
            "https://connect.rom.miui.com/generate_204",
            "https://connectivitycheck.platform.hicloud.com/generate_204",
            "https://www.msftconnecttest.com/connecttest.txt",
            "https://www.baidu.com"
    };

    /**
     * Keyed by upper-case country code; the matching URLs are put in front of the regional
     * defaults, so they are tried first.
     */
    private static final Map<String, String[]> COUNTRY_SPECIFIC_URLS = new HashMap<>();

    static {
        COUNTRY_SPECIFIC_URLS.put("IN", new String[] {
                "https://www.google.co.in"
        });
        COUNTRY_SPECIFIC_URLS.put("ID", new String[] {
                "https://www.google.co.id"
        });
        COUNTRY_SPECIFIC_URLS.put("BR", new String[] {
                "https://www.google.com.br"
        });
        COUNTRY_SPECIFIC_URLS.put("CU", new String[] {
                "https://www.etecsa.cu"
        });
        COUNTRY_SPECIFIC_URLS.put("RU", new String[] {
                "https://ya.ru",
                "https://yandex.ru"
        });
        COUNTRY_SPECIFIC_URLS.put("JP", new String[] {
                "https://www.google.co.jp"
        });
        COUNTRY_SPECIFIC_URLS.put("DE", new String[] {
                "https://www.google.de"
        });
    }

    public interface Callback {
        /**
         * @param result "reachable" / "unreachable" / "timeout"
         */
        void onResult(@NonNull String result);
    }

    /**
     * volatile so that the double-checked locking in getInstance() never exposes a partly built
     * instance.
     */
    private static volatile Yodo1MasNetworkConnectivityChecker instance;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Guards checkInProgress and pendingCallbacks together, so a caller is either queued before
     * the running check takes its snapshot or starts a new check itself.
     */
    private final Object coalesceLock = new Object();
    private volatile boolean checkInProgress = false;
    private final List<Callback> pendingCallbacks = new ArrayList<>();

    private Yodo1MasNetworkConnectivityChecker() {}

    public static Yodo1MasNetworkConnectivityChecker getInstance() {
        if (instance == null) {
            synchronized (Yodo1MasNetworkConnectivityChecker.class) {
                if (instance == null) {
                    instance = new Yodo1MasNetworkConnectivityChecker();
                }
            }
        }
        return instance;
    }

    public void check(@NonNull Context context, @NonNull Callback callback) {
        // The application context is kept instead of the caller's, since it outlives any Activity
        // and is used later on the background thread.
        Context appContext = (context != null) ? context.getApplicationContext() : null;
        // Without a context no probe runs; the callback still gets "unreachable", posted to the
        // main thread like every other result.
        if (appContext == null) {
            mainHandler.post(() -> {
                try {
                    callback.onResult(RESULT_UNREACHABLE);
                } catch (Exception e) {
                    Yodo1MasLog.w(TAG, "Callback onResult exception: " + e.getMessage());
                }
            });
            return;
        }

        synchronized (coalesceLock) {
            // Coalescing: for example, three calls made during one probe cause one network round
            // and three callbacks carrying the same value.
            if (checkInProgress) {
                pendingCallbacks.add(callback);
                return;
            }
            checkInProgress = true;
        }

        executor.execute(() -> {
            String result;
            try {
                // Any Exception thrown by the probe is reported as "unreachable", so the callback
                // collection below still runs and the flag is reset.
                result = performCheck(appContext);
            } catch (Exception e) {
                Yodo1MasLog.w(TAG, "Network check exception: " + e.getMessage());
                result = RESULT_UNREACHABLE;
            }

            List<Callback> allCallbacks;
            // The starting caller comes first, then queued callers in arrival order. Clearing the
            // queue and the flag inside the same lock means any later call starts a fresh probe.
            synchronized (coalesceLock) {
                allCallbacks = new ArrayList<>(1 + pendingCallbacks.size());
                allCallbacks.add(callback);
                allCallbacks.addAll(pendingCallbacks);
                pendingCallbacks.clear();
                checkInProgress = false;
            }

            for (Callback cb : allCallbacks) {
                // Each callback is posted separately, and an exception in one is logged without
                // stopping the others.
                String finalResult = result;
                mainHandler.post(() -> {
                    try {
                        cb.onResult(finalResult);
                    } catch (Exception e) {
                        Yodo1MasLog.w(TAG, "Callback onResult exception: " + e.getMessage());
                    }
                });
            }
        });
    }

    private String performCheck(@NonNull Context context) {
        NetworkInfo activeNetwork = getActiveNetworkInfo(context);
        // When there is no active network, or it is not connected, the check ends before any
        // request is made.
        if (activeNetwork == null || !activeNetwork.isConnected()) {

            return RESULT_UNREACHABLE;
        }

        int timeoutMs;
        // Every type other than Wi-Fi, mobile included, gets the longer 5000 ms timeout.
        if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {

            timeoutMs = TIMEOUT_WIFI_MS;
        } else {

            timeoutMs = TIMEOUT_CELLULAR_MS;
        }

        List<String> urls = getUrlsForRegion(context);

        for (String url : urls) {
            int result = checkUrl(url, timeoutMs);
            // A result of 0 means success and returns at once. A result of 1 (a timeout) also
            // stops the loop without trying later URLs. Only -1 moves on to the next URL, and if
            // every URL gives -1 the result is "unreachable".
            if (result == 0) {
                return RESULT_REACHABLE;
            }
            if (result == 1) {
                return RESULT_TIMEOUT;
            }
        }

        return RESULT_UNREACHABLE;
    }

    private int checkUrl(String urlStr, int timeoutMs) {
        HttpURLConnection conn = null;
        try {
            URL url = new URL(urlStr);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(timeoutMs);
            conn.setReadTimeout(timeoutMs);
            conn.setInstanceFollowRedirects(true);
            conn.setRequestProperty("User-Agent", "MAS-SDK-ConnectivityCheck/1.0");

            int responseCode = conn.getResponseCode();
            // Both 2xx and 3xx count as reachable; a 3xx only arrives here when HttpURLConnection
            // does not follow the redirect, for example across protocols.
            boolean reachable = (responseCode >= 200 && responseCode < 400);
            if (!reachable) {
                // For other codes, the error body is read to its end and closed before the
                // connection is disconnected in finally.
                consumeStream(conn.getErrorStream());
            }
            return reachable ? 0 : -1;
        } catch (SocketTimeoutException e) {
            return 1;
        } catch (IOException e) {
            // DNS 失败 / 连接拒绝 / SSL 错误等
            return -1;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void consumeStream(InputStream stream) {
        if (stream != null) {
            try {
                // Reads in 256-byte chunks until the end of the stream; read errors are ignored
                // and the stream is always closed in finally.
                byte[] buf = new byte[256];
                while (stream.read(buf) != -1) {
                    // discard
                }
            } catch (IOException ignored) {
            } finally {
                try { stream.close(); } catch (IOException ignored) {}
            }
        }
    }

    @SuppressLint("MissingPermission")
    private NetworkInfo getActiveNetworkInfo(@NonNull Context context) {
        try {
            // Any failure here, such as a missing permission, yields null, which performCheck
            // treats as having no network.
            ConnectivityManager cm = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                return cm.getActiveNetworkInfo();
            }
        } catch (Exception e) {
            Yodo1MasLog.w(TAG, "getActiveNetworkInfo error: " + e.getMessage());
        }
        return null;
    }

    private List<String> getUrlsForRegion(@NonNull Context context) {
        boolean isGP = Yodo1MasUtils.isAreaGP(context);

        List<String> urls = new ArrayList<>();

        if (isGP) {
            urls.addAll(Arrays.asList(GP_DEFAULT_URLS));
        } else {
            urls.addAll(Arrays.asList(CN_DEFAULT_URLS));
        }

        String countryCode = getCountryCode(context);
        if (!TextUtils.isEmpty(countryCode)) {
            // The code is upper-cased with Locale.US so the map lookup does not depend on the
            // device locale; for example, "ru" becomes "RU", and its two URLs are inserted at
            // index 0 ahead of the regional defaults.
            String upper = countryCode.toUpperCase(Locale.US);
            String[] countryUrls = COUNTRY_SPECIFIC_URLS.get(upper);
            if (countryUrls != null) {
                urls.addAll(0, Arrays.asList(countryUrls));
            }
        }

        return urls;
    }

    private String getCountryCode(@NonNull Context context) {
        try {
            Yodo1MasRegionDetail detail = Yodo1MasRegionDetailHelper.getInstance().getRegionDetail();
            // The region detail wins unless it is empty or "unknown"; its exceptions are ignored
            // so the locale fallback below still runs.
            if (detail != null && !TextUtils.isEmpty(detail.countryCode)
                    && !"unknown".equals(detail.countryCode)) {
                return detail.countryCode;
            }
        } catch (Exception ignored) {}

        try {
            LocaleListCompat locales = ConfigurationCompat.getLocales(context.getResources().getConfiguration());
            // Falls back to the first configured locale, then to the default one; a locale with no
            // country yields "", which adds no country-specific URLs.
            Locale locale = locales.isEmpty() ? Locale.getDefault() : locales.get(0);
            if (locale == null) {
                locale = Locale.getDefault();
            }
            return locale != null ? locale.getCountry() : "";
        } catch (Exception e) {
            return Locale.getDefault().getCountry();
        }
    }
}
