/*
 * Base of native ad adapters: it holds a list of ad unit ids with a rotating index, tracks whether
 * an ad is loaded, and remembers the last activity passed to a load so loadNextNativeAd can repeat
 * it. Subclasses supply getNativeAdView and override loadNativeAd(Activity), calling this base
 * version so the activity is kept; the two other load overloads drop their extra argument and go
 * through that one.
 */
package com.drateno.mas.nativeads;

import android.app.Activity;
import android.view.View;

import com.drateno.mas.error.Yodo1MasError;
import com.drateno.mas.mediation.Yodo1MasAdAdapterBase;
import com.drateno.mas.mediation.Yodo1MasAdapterBase;

import java.util.List;

public abstract class Yodo1MasNativeAdapterBase extends Yodo1MasAdAdapterBase {
    protected Yodo1MasAdapterBase.AdvertState nativeState = Yodo1MasAdapterBase.AdvertState.NONE;
    private Activity lastActivity;

    public Yodo1MasNativeAdapterBase(List<Yodo1MasAdapterBase.AdId> adIds) {
        super(adIds);
    }

    public abstract View getNativeAdView();

    /**
     * The current ad unit id of the list; with next, the one after it becomes current first.
     */
    public String getAdUniId(boolean next) {
        // Ids wrap by modulo: with [a, b], index 0 gives a, next gives b, and a further next gives
        // index 2, which is a again.
        if (next) {
            adIdIndex++;
        }
        return getAdUnitId();
    }

    public boolean isNetworkInited() {
        return networkAdapter != null && networkAdapter.isInitSDK();
    }

    public boolean isNativeAdLoaded() {
        return nativeState == Yodo1MasAdapterBase.AdvertState.LOADED;
    }

    public void loadNativeAd(Activity activity) {
        lastActivity = activity;
    }

    public void loadNativeAd(Activity activity, int consent) {
        loadNativeAd(activity);
    }

    public void loadNativeAd(Activity activity, Class<? extends View> adViewClass) {
        loadNativeAd(activity);
    }

    /**
     * Before any load, lastActivity is null and that null is passed on.
     */
    public void loadNextNativeAd() {
        loadNativeAd(lastActivity);
    }

    public void destroyNative() {
        destroy();
    }

    @Override
    protected boolean setLoaded(boolean loaded) {
        boolean wasLoaded = nativeState == Yodo1MasAdapterBase.AdvertState.LOADED;
        nativeState = loaded ? Yodo1MasAdapterBase.AdvertState.LOADED : Yodo1MasAdapterBase.AdvertState.NONE;
        return wasLoaded;
    }

    protected void callbackLoad() {
        callbackLoad(null);
    }

    protected void callbackError(Yodo1MasError error, String sdkCode, String sdkMessage) {
        callbackError(error, sdkCode, sdkMessage, null);
    }
}
