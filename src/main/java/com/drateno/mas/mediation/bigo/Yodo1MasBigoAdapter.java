/*
 * Registers the Bigo network: it reports its versions and advert code, initialises the Bigo SDK
 * from config.appId, and supplies only a native adapter class, so every other create*Adapter call
 * returns null. The init flag is raised before the SDK's asynchronous initialise finishes, so
 * repeat calls report success at once, even while that first initialise is still pending.
 */
package com.drateno.mas.mediation.bigo;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drateno.mas.appopenad.Yodo1MasAppOpenAdapterBase;
import com.drateno.mas.banner.Yodo1MasBannerAdapterBase;
import com.drateno.mas.error.Yodo1MasError;
import com.drateno.mas.interstitial.Yodo1MasInterstitialAdapterBase;
import com.drateno.mas.mediation.Yodo1MasAdapterBase;
import com.drateno.mas.nativeads.Yodo1MasNativeAdapterBase;
import com.drateno.mas.reward.Yodo1MasRewardAdapterBase;
import com.drateno.mas.rewardedinterstitial.Yodo1MasRewardedInterstitialAdapterBase;

import sg.bigo.ads.BigoAdSdk;

/**
 * Registers the Bigo network. It supplies native adapters only; the other ad types return null.
 */
public class Yodo1MasBigoAdapter extends Yodo1MasAdapterBase {

    @Override
    public String getMediationVersion() {
        return "4.18.0";
    }

    @Override
    public String getSDKVersion() {
        return BigoAdSdk.getSDKVersionName();
    }

    @Override
    public String getAdvertCode() {
        return "BIGO";
    }

    @Override
    public boolean isMax() {
        return false;
    }

    @Override
    public void initSDK(@NonNull Activity activity, @NonNull Config config, @Nullable InitCallback callback) {
        super.initSDK(activity, config, callback);
        // An empty or null appId fails with -600001 and leaves init false, so a later call with a
        // valid id can still initialise.
        if (TextUtils.isEmpty(config.appId)) {
            if (callback != null) {
                callback.onAdapterInitFailed(getAdvertCode(), new Yodo1MasError(-600001, "config.appId is null"));
            }
            return;
        }
        // A repeat call skips a second initialise and reports success straight away.
        if (isInitSDK()) {
            if (callback != null) {
                callback.onAdapterInitSuccessful(getAdvertCode());
            }
            return;
        }
        // Set before initialize, so a call made while the SDK starts up does not initialise it a
        // second time.
        init = true;
        // Success is reported only when the SDK's completion lambda runs, not on return from this
        // call.
        BigoAdSdk.initialize(activity.getApplicationContext(), config.appId, () -> {
            if (callback != null) {
                callback.onAdapterInitSuccessful(getAdvertCode());
            }
        });
    }

    @Override
    public Class<? extends Yodo1MasInterstitialAdapterBase> interstitialAdapterClass() {
        return null;
    }

    @Override
    public Class<? extends Yodo1MasRewardAdapterBase> rewardAdapterClass() {
        return null;
    }

    @Override
    public Class<? extends Yodo1MasBannerAdapterBase> bannerAdapterClass() {
        return null;
    }

    @Override
    public Class<? extends Yodo1MasNativeAdapterBase> nativeAdapterClass() {
        return Yodo1MasBigoNativeAdapter.class;
    }

    @Override
    public Class<? extends Yodo1MasAppOpenAdapterBase> appOpenAdapterClass() {
        return null;
    }

    @Override
    public Class<? extends Yodo1MasRewardedInterstitialAdapterBase> rewardedInterstitialAdapterClass() {
        return null;
    }
}
