/*
 * Test recorder that implements both the init callback and the ad listener, turning each event
 * into one text line in lines. A test can then compare the whole sequence with one assertEquals.
 * It also keeps the latest ad request record from a load or a failed load.
 */
package com.drateno.mas.mediation;

import com.drateno.mas.error.Yodo1MasError;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Records what a network adapter and its ad adapters report, a line an event.
 */
class Events implements Yodo1MasAdapterBase.InitCallback, Yodo1MasAdAdapterBase.Listener {
    final List<String> lines = new ArrayList<>();
    /**
     * Overwritten by every load result, success or failure; a native adapter's short callbacks
     * pass null here.
     */
    JSONObject adRequestResult;

    @Override
    public void onAdapterInitSuccessful(String advertCode) {
        lines.add("init " + advertCode);
    }

    @Override
    public void onAdapterInitFailed(String advertCode, Yodo1MasError error) {
        lines.add("init failed " + advertCode + " " + error.getCode() + " " + error.getMessage());
    }

    @Override
    public void onAdLoaded(Yodo1MasAdAdapterBase adapter, JSONObject adRequestResult) {
        this.adRequestResult = adRequestResult;
        lines.add("loaded");
    }

    @Override
    public void onAdLoadFailed(Yodo1MasAdAdapterBase adapter, Yodo1MasError error, String sdkCode, String sdkMessage,
                               JSONObject adRequestResult) {
        this.adRequestResult = adRequestResult;
        // sdkMessage is trimmed and must be non-null; an empty sdkCode shows as two spaces in a
        // row.
        lines.add("load failed " + error.getCode() + " " + sdkCode + " " + sdkMessage.trim());
    }

    @Override
    public void onAdDisplayFailed(Yodo1MasAdAdapterBase adapter, Yodo1MasError error, String sdkCode, String sdkMessage) {
        lines.add("display failed " + error.getCode() + " " + sdkCode + " " + sdkMessage);
    }

    @Override
    public void onAdOpened(Yodo1MasAdAdapterBase adapter) {
        lines.add("opened");
    }

    @Override
    public void onAdClicked(Yodo1MasAdAdapterBase adapter) {
        lines.add("clicked");
    }

    @Override
    public void onAdClosed(Yodo1MasAdAdapterBase adapter) {
        lines.add("closed");
    }

    @Override
    public void onAdRevenuePaid(Yodo1MasAdAdapterBase adapter, double revenue, double price, String revenuePrecision) {
        // Doubles print in Java's default form, so revenue 0.001 and price 1 read "0.001 1.0".
        lines.add("revenue " + revenue + " " + price + " " + revenuePrecision);
    }

    @Override
    public void onUserEarnedReward(Yodo1MasAdAdapterBase adapter) {
        lines.add("earned");
    }
}
