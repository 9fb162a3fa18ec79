/*
 * Connects the TopOn/Hyperbid MCSDK network to the mediation layer by starting the SDK, passing
 * the CCPA do-not-sell flag to it and naming the adapter classes for each ad format. initSDK
 * checks appId and appKey, reports success at once if isInitSDK is already true, and otherwise
 * sets the shared init flag, applies privacy and calls MCSDK.init, whose listener reports the
 * result to the callback. Only the interstitial and reward getters return a class; the banner,
 * native, app-open and rewarded-interstitial getters return null.
 */
package com.drateno.mas.mediation.topon;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mcsdk.core.api.MCInitListener;
import com.mcsdk.core.api.MCInitResult;
import com.mcsdk.core.api.MCSDK;
import com.drateno.mas.Yodo1MasLog;
import com.drateno.mas.appopenad.Yodo1MasAppOpenAdapterBase;
import com.drateno.mas.banner.Yodo1MasBannerAdapterBase;
import com.drateno.mas.error.Yodo1MasError;
import com.drateno.mas.helper.Yodo1MasHelper;
import com.drateno.mas.interstitial.Yodo1MasInterstitialAdapterBase;
import com.drateno.mas.mediation.Yodo1MasAdapterBase;
import com.drateno.mas.nativeads.Yodo1MasNativeAdapterBase;
import com.drateno.mas.reward.Yodo1MasRewardAdapterBase;
import com.drateno.mas.rewardedinterstitial.Yodo1MasRewardedInterstitialAdapterBase;

public class Yodo1MasTopOnHyperbidAdapter extends Yodo1MasAdapterBase {

    /**
     * applicationContext comes from the base class. While it is null the do-not-sell flag is not
     * sent to MCSDK, and updatePrivacy is the caller in this class.
     */
    private void setTopOnHyperbidPrivacy() {
        if (applicationContext != null) {
            MCSDK.setDoNotSell(applicationContext, Yodo1MasHelper.getInstance().isCCPADoNotSell());
        }
    }

    @Override
    public String getMediationVersion() {
        return "4.18.0";
    }

    @Override
    public String getSDKVersion() {
        return MCSDK.getSDKVersionName();
    }

    @Override
    public String getAdvertCode() {
        return "TOPON_HYPERBID";
    }

    @Override
    public boolean isMax() {
        return true;
    }

    /**
     * The base privacy update runs before the do-not-sell value is pushed to MCSDK.
     */
    @Override
    public void updatePrivacy() {
        super.updatePrivacy();
        setTopOnHyperbidPrivacy();
    }

    @Override
    public void initSDK(@NonNull Activity activity, @NonNull Config config, @Nullable InitCallback callback) {
        super.initSDK(activity, config, callback);
        // Both ids are required. appId is checked first, so when both are empty the message names
        // only appId.
        if (TextUtils.isEmpty(config.appId) || TextUtils.isEmpty(config.appKey)) {
            if (callback != null) {
                String errorMessage = "";
                if (TextUtils.isEmpty(config.appId)) {
                    errorMessage = "config.appId is null";
                } else if (TextUtils.isEmpty(config.appKey)) {
                    errorMessage = "config.appKey is null";
                }
                callback.onAdapterInitFailed(getAdvertCode(), new Yodo1MasError(-600001, errorMessage));
            }
            return;
        }
        // When isInitSDK is true, the callback gets success immediately and MCSDK.init is not
        // called again.
        if (isInitSDK()) {
            if (callback != null) {
                callback.onAdapterInitSuccessful(getAdvertCode());
            }
            return;
        }
        // Debug logging is only ever switched on here, never off.
        if (Yodo1MasLog.isEnableDebugLog()) {
            MCSDK.setLogDebug(true);
        }
        // The flag is set before the asynchronous result arrives and cleared if init fails, so a
        // later call retries. Privacy is applied before MCSDK.init, so do-not-sell is already set
        // when the SDK starts.
        init = true;
        updatePrivacy();
        // The listener captures callback, which may be null, so each use of it below checks for
        // null first.
        MCSDK.init(activity.getApplicationContext(), config.appId, config.appKey, new MCInitListener() {
            @Override
            public void onMediationInitFinished(MCInitResult result) {
                // process Init result
                Yodo1MasLog.d(TAG, "onMediationInitFinished: init success mediation: " + result.getSuccessMediationIdList());
                Yodo1MasLog.d(TAG, "onMediationInitFinished: init failed mediation: " + result.getFailedMediationIdMap());
                String mediationConfig = MCSDK.getMediationConfig();
                Yodo1MasLog.i(TAG, "onMediationInitFinished: mediationConfig: " + mediationConfig);
                // Success depends only on an empty error message; mediations listed as failed in
                // the logs above do not make init fail.
                if (TextUtils.isEmpty(result.getErrorMsg())) {
                    if (callback != null) {
                        callback.onAdapterInitSuccessful(getAdvertCode());
                    }
                } else {
                    String message = "method: onInitializationFailed, error message: " + result.getErrorMsg();
                    Yodo1MasLog.d(TAG, message);
                    // Clearing init lets a later initSDK call run MCSDK.init again.
                    init = false;
                    if (callback != null) {
                        callback.onAdapterInitFailed(getAdvertCode(), new Yodo1MasError(-600001, message));
                    }
                }
            }
        });
    }

    /**
     * Loading of this network's interstitials is handed to the interstitial adapter class returned
     * here.
     */
    @Override
    public Class<? extends Yodo1MasInterstitialAdapterBase> interstitialAdapterClass() {
        return Yodo1MasTopOnHyperbidInterstitialAdapter.class;
    }

    @Override
    public Class<? extends Yodo1MasRewardAdapterBase> rewardAdapterClass() {
        return Yodo1MasTopOnHyperbidRewardAdapter.class;
    }

    @Override
    public Class<? extends Yodo1MasBannerAdapterBase> bannerAdapterClass() {
        return null;
    }

    @Override
    public Class<? extends Yodo1MasNativeAdapterBase> nativeAdapterClass() {
        return null;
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
