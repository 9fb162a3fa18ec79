/*
 * Base of interstitial ad adapters, which serve a single ad unit id and track whether an ad is
 * loaded. The shared callbacks use that state to tell a show failure from a load failure.
 * Subclasses override the empty load and show methods.
 */
package com.drateno.mas.interstitial;

import android.app.Activity;

import com.drateno.mas.mediation.Yodo1MasAdAdapterBase;
import com.drateno.mas.mediation.Yodo1MasAdapterBase;

import java.util.Collections;

public abstract class Yodo1MasInterstitialAdapterBase extends Yodo1MasAdAdapterBase {
    protected Yodo1MasAdapterBase.AdvertStatus interstitialStatus = Yodo1MasAdapterBase.AdvertStatus.NONE;

    public Yodo1MasInterstitialAdapterBase(Yodo1MasAdapterBase.AdId adId) {
        super(Collections.singletonList(adId));
    }

    public boolean isInterstitialAdLoaded() {
        return interstitialStatus == Yodo1MasAdapterBase.AdvertStatus.LOADED;
    }

    public void loadInterstitialAdvert(Activity activity) {
    }

    public void showInterstitialAdvertFromActivity(Activity activity) {
    }

    /**
     * Returns the previous loaded state so callbackError can pick display or load failure; only
     * LOADED or NONE is set here.
     */
    @Override
    protected boolean setLoaded(boolean loaded) {
        boolean wasLoaded = interstitialStatus == Yodo1MasAdapterBase.AdvertStatus.LOADED;
        interstitialStatus = loaded ? Yodo1MasAdapterBase.AdvertStatus.LOADED : Yodo1MasAdapterBase.AdvertStatus.NONE;
        return wasLoaded;
    }
}
