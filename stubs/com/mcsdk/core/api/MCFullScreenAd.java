// Stand-in for the TopOn Hyperbid ad service (MCSDK), not the real SDK: only the members that the adapters call.
package com.mcsdk.core.api;

import android.app.Activity;

/**
 * What interstitial and rewarded ads share. A load before init has finished fails; otherwise the
 * placement's ad loads. Showing it displays it, pays its revenue and closes it, or fails on a
 * finishing activity; all on the main looper.
 */
public abstract class MCFullScreenAd<L extends MCAdListener> {
    private final String placementId;
    protected L listener;
    private MCAdRevenueListener revenueListener;
    private MCAdInfo loadedAd;

    protected MCFullScreenAd(Activity activity, String placementId) {
        this.placementId = placementId;
    }

    public void setListener(L listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MCAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void loadAd() {
        if (!MCSDK.isInitialized()) {
            MCSDK.runOnMain(() -> listener.onAdLoadFailed(new MCError("2001", "MCSDK is not initialized")));
            return;
        }
        MCAdInfo ad = new MCAdInfo(placementId);
        MCSDK.runOnMain(() -> {
            loadedAd = ad;
            listener.onAdLoaded(ad);
        });
    }

    public boolean isReady() {
        return loadedAd != null;
    }

    public void showAd(Activity activity, String scenario) {
        MCAdInfo ad = loadedAd;
        loadedAd = null;
        if (activity.isFinishing()) {
            MCSDK.runOnMain(() -> listener.onAdDisplayFailed(ad, new MCError("3001", "activity is finishing")));
            return;
        }
        MCSDK.runOnMain(() -> {
            listener.onAdDisplayed(ad);
            revenueListener.onAdRevenuePaid(ad);
            onShown(ad);
            listener.onAdHidden(ad);
        });
    }

    protected void onShown(MCAdInfo ad) {
    }

    public void destroy() {
        loadedAd = null;
    }
}
