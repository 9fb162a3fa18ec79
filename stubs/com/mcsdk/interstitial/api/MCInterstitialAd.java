// Stand-in for the TopOn Hyperbid ad service (MCSDK), not the real SDK: only the members that the adapters call.
package com.mcsdk.interstitial.api;

import android.app.Activity;

import com.mcsdk.core.api.MCAdListener;
import com.mcsdk.core.api.MCFullScreenAd;

public class MCInterstitialAd extends MCFullScreenAd<MCAdListener> {

    public MCInterstitialAd(Activity activity, String placementId) {
        super(activity, placementId);
    }
}
