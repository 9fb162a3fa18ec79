/*
 * Shows TopOn/Hyperbid interstitials through MCInterstitialAd and turns its events into the base
 * adapter's callbacks. loadInterstitialAdvert creates a new MCInterstitialAd for each load with
 * adListener and revenueListener attached. onAdLoaded records the source and placement ids and
 * builds a request-tracking result for callbackLoad, and onAdLoadFailed builds a failure tracking
 * result for callbackError. Display events map to callbackOpen, callbackClose and callbackClick,
 * while revenueListener stores revenue, eCPM and precision for callbackPayRevenue. price and
 * revenue are reset to 0 after a load failure and after the ad is hidden, and price alone after a
 * display failure.
 */
package com.drateno.mas.mediation.topon;

import android.app.Activity;
import android.text.TextUtils;

import com.mcsdk.core.api.MCAdInfo;
import com.mcsdk.core.api.MCAdListener;
import com.mcsdk.core.api.MCAdRevenueListener;
import com.mcsdk.core.api.MCError;
import com.mcsdk.interstitial.api.MCInterstitialAd;
import com.drateno.mas.Yodo1Mas;
import com.drateno.mas.Yodo1MasLog;
import com.drateno.mas.error.Yodo1MasError;
import com.drateno.mas.interstitial.Yodo1MasInterstitialAdapterBase;
import com.drateno.mas.mediation.Yodo1MasAdapterBase;
import com.drateno.mas.utils.Yodo1MasAdRequestTrackUtil;

public class Yodo1MasTopOnHyperbidInterstitialAdapter extends Yodo1MasInterstitialAdapterBase {
    /**
     * Replaced on each load, and destroyed before it is replaced and in destroy.
     */
    private MCInterstitialAd interstitialAd;

    private final MCAdListener adListener = new MCAdListener() {

        @Override
        public void onAdClicked(MCAdInfo info) {
            Yodo1MasLog.d(TAG, "onAdClicked: ");
            callbackClick();
        }

        @Override
        public void onAdDisplayed(MCAdInfo info) {
            String message = "method: onAdDisplayed, mediationName: " + info.getMediationName() + ", networkName: " + info.getNetworkFirmName();
            Yodo1MasLog.d(TAG, message);
            callbackOpen();
        }

        @Override
        public void onAdDisplayFailed(MCAdInfo info, MCError adError) {
            // A display failure passes null as the tracking result, unlike a load failure.
            String message = "method: onAdDisplayed, mediationName: " + info.getMediationName() + ", networkName: " + info.getNetworkFirmName() +
                    " errorCode: " + adError.getCode() + " errorMessage: " + adError.getMessage();
            Yodo1MasLog.d(TAG, message);
            // Only price is reset here; revenue keeps its value, unlike in onAdHidden and
            // onAdLoadFailed, which clear both.
            price = 0;
            Yodo1MasError error = new Yodo1MasError(-600201, TAG + ":{" + message + "}");
            callbackError(error, adError.getCode(), adError.getMessage(), null);
        }

        @Override
        public void onAdHidden(MCAdInfo info) {
            String message = "method: onAdDisplayed, mediationName: " + info.getMediationName() + ", networkName: " + info.getNetworkFirmName();
            Yodo1MasLog.d(TAG, message);
            // Both values are cleared after the ad closes, so the next ad starts from 0.
            price = 0;
            revenue = 0;
            callbackClose();
        }

        @Override
        public void onAdLoaded(MCAdInfo info) {
            String message = "method: onAdLoaded, mediationName:" + info.getMediationName() + " networkName: " + info.getNetworkFirmName();
            Yodo1MasLog.d(TAG, message);

            // These fields are set before the tracking result is built because adSource and
            // adNetworkUnitId are passed into getMediationAdRequestResult.
            adSource = info.getNetworkFirmName();
            adNetworkUnitId = info.getMediationPlacementId();
            adSourceUnitId = info.getNetworkPlacementId();

            // ad_request track
            adRequestResult = Yodo1MasAdRequestTrackUtil.getMediationAdRequestResult(Yodo1Mas.AdType.Interstitial, advertCode, adSource,
                    adNetworkUnitId, true, getAdLoadDuration(), null, null);

            callbackLoad(adRequestResult);
        }

        @Override
        public void onAdLoadFailed(MCError adError) {
            // The log shows the per-adapter error map rather than getCode.
            String message = "method: onAdLoadFailed, errorCode: " + adError.getAdapterErrorMap() + ", errorMessage: " + adError.getMessage();
            Yodo1MasLog.d(TAG, message);

            price = 0;
            revenue = 0;
            Yodo1MasError error = new Yodo1MasError(-600202, TAG + ":{" + message + "}");

            // ad_request track
            adRequestResult = Yodo1MasAdRequestTrackUtil.getMediationAdRequestResult(Yodo1Mas.AdType.Interstitial, advertCode, adSource,
                    getAdUnitId(), false, getAdLoadDuration(), adError.getCode() + "", adError.getMessage());

            callbackError(error, adError.getCode(), adError.getMessage(), adRequestResult);
        }
    };

    private final MCAdRevenueListener revenueListener = new MCAdRevenueListener() {
        @Override
        public void onAdRevenuePaid(MCAdInfo info) {
            // Values come from the MCAdInfo of the paid impression. callbackPayRevenue is called
            // only when isMax is true; otherwise the values are only stored.
            revenue = info.getRevenue();
            price = info.getEcpm();
            revenuePrecision = info.getRevenuePrecision();
            if (isMax) {
                callbackPayRevenue();
            }
        }
    };

    public Yodo1MasTopOnHyperbidInterstitialAdapter(Yodo1MasAdapterBase.AdId adId) {
        super(adId);
    }

    /**
     * All three must hold: an ad object exists, the SDK reports it ready, and the base class also
     * reports it loaded.
     */
    @Override
    public boolean isInterstitialAdLoaded() {
        return interstitialAd != null && interstitialAd.isReady() && super.isInterstitialAdLoaded();
    }

    @Override
    public void loadInterstitialAdvert(Activity activity) {
        super.loadInterstitialAdvert(activity);
        final String adUniId = getAdUnitId();
        if (TextUtils.isEmpty(adUniId)) return;
        // While LOADING, repeated calls are ignored. Each new load destroys the previous ad and
        // creates a fresh MCInterstitialAd with both listeners attached before loadAd.
        if (interstitialStatus != Yodo1MasAdapterBase.AdvertStatus.LOADING) {
            Yodo1MasLog.d(TAG, "method: loadInterstitialAdvert, loading interstitial ad...");
            interstitialStatus = Yodo1MasAdapterBase.AdvertStatus.LOADING;
            // The start time is what getAdLoadDuration measures from in the tracking records of
            // both load callbacks.
            adLoadStartTimeStamp = System.currentTimeMillis();
            if (interstitialAd != null) {
                interstitialAd.destroy();
            }
            interstitialAd = new MCInterstitialAd(activity, adUniId);
            interstitialAd.setListener(adListener);
            interstitialAd.setRevenueListener(revenueListener);
            interstitialAd.loadAd();
        }
    }

    @Override
    public void showInterstitialAdvertFromActivity(Activity activity) {
        // When no ready ad exists, nothing is shown and this method raises no callback of its own.
        super.showInterstitialAdvertFromActivity(activity);
        if (isInterstitialAdLoaded()) {
            Yodo1MasLog.d(TAG, "method: showInterstitialAdvert, show interstitial ad...");
            interstitialAd.showAd(activity, null);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }
}
