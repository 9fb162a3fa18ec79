// Stand-in for the Bigo Ads service, not the real SDK: only the members that the adapters call.
package sg.bigo.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Initialising finishes on the main looper; until then ads fail to load.
 */
public class BigoAdSdk {
    private static boolean initialized;

    public interface InitListener {
        void onInitialized();
    }

    public static String getSDKVersionName() {
        return "1.0.0-standin";
    }

    public static void initialize(Context context, String appId, InitListener listener) {
        initialized = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            initialized = true;
            listener.onInitialized();
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
