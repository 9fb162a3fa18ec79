// Stand-in for the Bigo Ads service, not the real SDK: only the members that the adapters call.
package sg.bigo.ads.api;

import android.os.Handler;
import android.os.Looper;

import sg.bigo.ads.BigoAdSdk;

/**
 * Answers on the main looper: an error while the SDK is not initialised, else the slot's ad.
 */
public class NativeAdLoader {
    private final AdLoadListener<NativeAd> listener;

    NativeAdLoader(AdLoadListener<NativeAd> listener) {
        this.listener = listener;
    }

    public void loadAd(NativeAdRequest request) {
        boolean initialized = BigoAdSdk.isInitialized();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (initialized) {
                listener.onAdLoaded(new NativeAd(request));
            } else {
                listener.onError(new AdError(1000, "bigo sdk is not initialized"));
            }
        });
    }

    public static class Builder {
        private AdLoadListener<NativeAd> listener;

        public Builder withAdLoadListener(AdLoadListener<NativeAd> listener) {
            this.listener = listener;
            return this;
        }

        public NativeAdLoader build() {
            return new NativeAdLoader(listener);
        }
    }
}
