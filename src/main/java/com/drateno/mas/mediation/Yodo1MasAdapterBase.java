/*
 * Initialises one ad network and builds that network's ad adapters by reflection, from the classes
 * its *AdapterClass() methods return. A subclass's initSDK calls this base first to store the
 * application context, then sets the init flag and reports through InitCallback. Each created
 * adapter receives this network's advert code, isMax and a reference back to this adapter, which
 * native adapters read to ask whether the network is initialised.
 */
package com.drateno.mas.mediation;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drateno.mas.Yodo1MasLog;
import com.drateno.mas.appopenad.Yodo1MasAppOpenAdapterBase;
import com.drateno.mas.banner.Yodo1MasBannerAdapterBase;
import com.drateno.mas.error.Yodo1MasError;
import com.drateno.mas.interstitial.Yodo1MasInterstitialAdapterBase;
import com.drateno.mas.nativeads.Yodo1MasNativeAdapterBase;
import com.drateno.mas.reward.Yodo1MasRewardAdapterBase;
import com.drateno.mas.rewardedinterstitial.Yodo1MasRewardedInterstitialAdapterBase;

import java.util.List;

/**
 * A network adapter: initialises one ad network and creates its ad adapters from the classes that
 * the *AdapterClass() methods name. An ad type whose class is null has no adapter.
 */
public abstract class Yodo1MasAdapterBase {

    /**
     * Credentials from the app; Bigo reads only appId, while the TopOn test expects both fields to
     * be required.
     */
    public static class Config {
        public String appId;
        public String appKey;
    }

    public interface InitCallback {
        void onAdapterInitSuccessful(String advertCode);

        void onAdapterInitFailed(String advertCode, Yodo1MasError error);
    }

    public static class AdId {
        public final String adId;

        public AdId(String adId) {
            this.adId = adId;
        }
    }

    /**
     * AdvertStatus serves interstitial and reward adapters and AdvertState serves native ones; the
     * shown setLoaded methods set only NONE or LOADED.
     */
    public enum AdvertStatus {
        NONE, LOADING, LOADED
    }

    public enum AdvertState {
        NONE, LOADING, LOADED
    }

    protected final String TAG = "[" + getClass().getSimpleName() + "]";
    protected Context applicationContext;
    /**
     * Set by subclasses; the base initSDK never sets it.
     */
    protected boolean init;

    public abstract String getMediationVersion();

    public abstract String getSDKVersion();

    public abstract String getAdvertCode();

    public abstract boolean isMax();

    public abstract Class<? extends Yodo1MasInterstitialAdapterBase> interstitialAdapterClass();

    public abstract Class<? extends Yodo1MasRewardAdapterBase> rewardAdapterClass();

    public abstract Class<? extends Yodo1MasBannerAdapterBase> bannerAdapterClass();

    public abstract Class<? extends Yodo1MasNativeAdapterBase> nativeAdapterClass();

    public abstract Class<? extends Yodo1MasAppOpenAdapterBase> appOpenAdapterClass();

    public abstract Class<? extends Yodo1MasRewardedInterstitialAdapterBase> rewardedInterstitialAdapterClass();

    public boolean isInitSDK() {
        return init;
    }

    /**
     * Does nothing by default; a network overrides it to pass the current privacy choices to its
     * SDK.
     */
    public void updatePrivacy() {
    }

    /**
     * Keeps the application context rather than the activity; subclasses call it first, then do
     * their own checks and callbacks.
     */
    public void initSDK(@NonNull Activity activity, @NonNull Config config, @Nullable InitCallback callback) {
        applicationContext = activity.getApplicationContext();
    }

    @Nullable
    public Yodo1MasInterstitialAdapterBase createInterstitialAdapter(@NonNull AdId adId) {
        return createAdapter(interstitialAdapterClass(), AdId.class, adId);
    }

    @Nullable
    public Yodo1MasRewardAdapterBase createRewardAdapter(@NonNull AdId adId) {
        return createAdapter(rewardAdapterClass(), AdId.class, adId);
    }

    @Nullable
    public Yodo1MasNativeAdapterBase createNativeAdapter(@NonNull List<AdId> adIds) {
        // Native adapters take the whole id list, so the constructor lookup uses the erased List
        // type.
        return createAdapter(nativeAdapterClass(), List.class, adIds);
    }

    /**
     * Builds the ad adapter through its constructor and hands it this network's advert code, isMax
     * and this adapter.
     */
    private <T extends Yodo1MasAdAdapterBase> T createAdapter(Class<? extends T> adapterClass, Class<?> idType, Object ids) {
        // An ad type the network does not support has a null class and so gets no adapter.
        if (adapterClass == null) {
            return null;
        }
        try {
            // Needs a public constructor taking exactly idType; a missing one, an abstract class
            // or a throwing constructor ends in the catch below.
            T adapter = adapterClass.getConstructor(idType).newInstance(ids);
            adapter.advertCode = getAdvertCode();
            adapter.isMax = isMax();
            adapter.networkAdapter = this;
            return adapter;
        } catch (ReflectiveOperationException e) {
            Yodo1MasLog.w(TAG, "createAdapter: " + adapterClass.getName() + ": " + e);
            return null;
        }
    }
}
