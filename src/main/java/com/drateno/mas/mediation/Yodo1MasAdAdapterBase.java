package com.drateno.mas.mediation;

import com.drateno.mas.error.Yodo1MasError;

import org.json.JSONObject;

import java.util.List;

/**
 * What the interstitial, reward and native ad adapters share: the ad unit ids, the figures of the
 * current ad, and the callback* methods that hand each event to the caller's listener.
 */
public abstract class Yodo1MasAdAdapterBase {

    /**
     * The caller's view of an ad adapter's events.
     */
    public interface Listener {
        default void onAdLoaded(Yodo1MasAdAdapterBase adapter, JSONObject adRequestResult) {}

        default void onAdLoadFailed(Yodo1MasAdAdapterBase adapter, Yodo1MasError error, String sdkCode,
                                    String sdkMessage, JSONObject adRequestResult) {}

        default void onAdOpened(Yodo1MasAdAdapterBase adapter) {}

        default void onAdDisplayFailed(Yodo1MasAdAdapterBase adapter, Yodo1MasError error, String sdkCode,
                                       String sdkMessage) {}

        default void onAdClicked(Yodo1MasAdAdapterBase adapter) {}

        default void onAdClosed(Yodo1MasAdAdapterBase adapter) {}

        default void onAdRevenuePaid(Yodo1MasAdAdapterBase adapter, double revenue, double price,
                                     String revenuePrecision) {}

        default void onUserEarnedReward(Yodo1MasAdAdapterBase adapter) {}
    }

    protected final String TAG = "[" + getClass().getSimpleName() + "]";
    protected final List<Yodo1MasAdapterBase.AdId> adIds;
    protected int adIdIndex;
    /**
     * Handed on by the network adapter that creates this ad adapter.
     */
    protected String advertCode;
    protected boolean isMax;
    protected Yodo1MasAdapterBase networkAdapter;

    protected double price;
    protected double revenue;
    protected String revenuePrecision;
    protected String adSource;
    protected String adNetworkUnitId;
    protected String adSourceUnitId;
    protected JSONObject adRequestResult;
    protected long adLoadStartTimeStamp;
    protected Listener listener = new Listener() {};

    protected Yodo1MasAdAdapterBase(List<Yodo1MasAdapterBase.AdId> adIds) {
        this.adIds = adIds;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * The current ad unit id of the list, or null when the list is empty.
     */
    public String getAdUnitId() {
        return adIds.isEmpty() ? null : adIds.get(adIdIndex % adIds.size()).adId;
    }

    protected long getAdLoadDuration() {
        return System.currentTimeMillis() - adLoadStartTimeStamp;
    }

    /**
     * Sets the status to loaded, or back to none, and tells whether an ad was loaded before.
     */
    protected abstract boolean setLoaded(boolean loaded);

    public void destroy() {
        setLoaded(false);
    }

    protected void callbackLoad(JSONObject adRequestResult) {
        setLoaded(true);
        listener.onAdLoaded(this, adRequestResult);
    }

    /**
     * An error while an ad is loaded comes from showing it; any other is a failed load.
     */
    protected void callbackError(Yodo1MasError error, String sdkCode, String sdkMessage, JSONObject adRequestResult) {
        if (setLoaded(false)) {
            listener.onAdDisplayFailed(this, error, sdkCode, sdkMessage);
        } else {
            listener.onAdLoadFailed(this, error, sdkCode, sdkMessage, adRequestResult);
        }
    }

    protected void callbackOpen() {
        listener.onAdOpened(this);
    }

    protected void callbackClick() {
        listener.onAdClicked(this);
    }

    protected void callbackClose() {
        setLoaded(false);
        listener.onAdClosed(this);
    }

    protected void callbackPayRevenue() {
        listener.onAdRevenuePaid(this, revenue, price, revenuePrecision);
    }
}
