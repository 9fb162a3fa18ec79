/*
 * Adapts the mediation SDK's MCRewardedAd to the MAS reward adapter base by turning SDK events
 * into the base class's load, error, open, close, click and earned callbacks. loadRewardAdvert
 * creates a fresh ad object and attaches the two listener fields. Those listeners then write
 * fields inherited from the base (adSource, price, revenue, adRequestResult) as events arrive.
 * showRewardAdvertFromActivity only reaches the SDK once isRewardAdLoaded holds, so a load must
 * succeed first; destroy releases the current ad object.
 */
package com.drateno.mas.mediation.topon;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.mcsdk.core.api.MCAdInfo;
import com.mcsdk.core.api.MCAdRevenueListener;
import com.mcsdk.core.api.MCError;
import com.mcsdk.core.api.MCReward;
import com.mcsdk.reward.api.MCRewardedAd;
import com.mcsdk.reward.api.MCRewardedAdListener;
import com.drateno.mas.Yodo1Mas;
import com.drateno.mas.Yodo1MasLog;
import com.drateno.mas.error.Yodo1MasError;
import com.drateno.mas.mediation.Yodo1MasAdapterBase;
import com.drateno.mas.reward.Yodo1MasRewardAdapterBase;
import com.drateno.mas.utils.Yodo1MasAdRequestTrackUtil;

public class Yodo1MasTopOnHyperbidRewardAdapter extends Yodo1MasRewardAdapterBase {
    private final static String TAG = "Yodo1MasTopOnHyperbidRe";

    /**
     * Holds only the most recent ad object; it is replaced on every accepted load and stays null
     * until the first one.
     */
    private MCRewardedAd rewardAd;

    public Yodo1MasTopOnHyperbidRewardAdapter(@NonNull Yodo1MasAdapterBase.AdId adId) {
        super(adId);
    }

    @Override
    public void destroy() {
        // The base class is torn down first, then the SDK ad object if one was ever created.
        super.destroy();
        if (rewardAd != null) {
            rewardAd.destroy();
        }
    }

    @Override
    public boolean isRewardAdLoaded() {
        // All three must hold: an ad object exists, the SDK reports it ready, and the base class's
        // own loaded state agrees.
        return rewardAd != null && rewardAd.isReady() && super.isRewardAdLoaded();
    }

    @Override
    public void loadRewardAdvert(@NonNull Activity activity) {
        super.loadRewardAdvert(activity);
        String adUnitId = getAdUnitId();

        // With no unit id nothing is requested, and no load or error callback is fired.
        if (TextUtils.isEmpty(adUnitId)) {

            return;
        }

        // A second call while a load is pending is dropped, so the pending request is not
        // destroyed and replaced before it answers.
        if (rewardStatus == Yodo1MasAdapterBase.AdvertStatus.LOADING) {

            return;
        }

        Yodo1MasLog.d(TAG, "method: loadRewardAdvert, loading reward ad...");
        rewardStatus = Yodo1MasAdapterBase.AdvertStatus.LOADING;
        // Start time read later by getAdLoadDuration() when the load succeeds or fails.
        adLoadStartTimeStamp = System.currentTimeMillis();
        // Each load destroys the previous ad object and builds a new one. Both listeners are
        // attached before loadAd() so the load callbacks have a target.
        if (rewardAd != null) {
            rewardAd.destroy();
        }
        rewardAd = new MCRewardedAd(activity, adUnitId);
        rewardAd.setListener(rewardedAdListener);
        rewardAd.setRevenueListener(revenueListener);
        rewardAd.loadAd();
    }

    @Override
    public void showRewardAdvertFromActivity(@NonNull Activity activity) {
        super.showRewardAdvertFromActivity(activity);

        // When the ad is not loaded, nothing is shown and this class fires no callback beyond the
        // base-class call above.
        if (isRewardAdLoaded()) {
            Yodo1MasLog.d(TAG, "method: showRewardAdvert, show reward ad...");
            rewardAd.showAd(activity, null);
        }
    }

    private final MCRewardedAdListener rewardedAdListener = new MCRewardedAdListener() {
        @Override
        public void onRewardedVideoStarted(MCAdInfo mcAdInfo) {
            Yodo1MasLog.d(TAG, "onRewardedVideoStarted: ");
        }

        @Override
        public void onRewardedVideoCompleted(MCAdInfo mcAdInfo) {
            Yodo1MasLog.d(TAG, "onRewardedVideoCompleted: ");
        }

        @Override
        public void onAdLoaded(MCAdInfo mcAdInfo) {
            // Network details from the filled ad are stored first so that the tracking result
            // built below carries them.
            adSource = mcAdInfo.getNetworkFirmName();
            adNetworkUnitId = mcAdInfo.getMediationPlacementId();
            adSourceUnitId = mcAdInfo.getNetworkPlacementId();
            Yodo1MasLog.d(TAG, "method: onAdLoaded, mediationName: " + mcAdInfo.getMediationName() + " networkName: " + mcAdInfo.getNetworkFirmName());
            adRequestResult = Yodo1MasAdRequestTrackUtil.getMediationAdRequestResult(Yodo1Mas.AdType.Reward, advertCode, adSource, adNetworkUnitId, true, getAdLoadDuration(), null, null);
            callbackLoad(adRequestResult);
        }

        @Override
        public void onAdLoadFailed(MCError error) {
            String message = "method: onAdLoadFailed, errorCode: " + error.getAdapterErrorMap() + ", errorMessage: " + error.getMessage();
            Yodo1MasLog.d(TAG, message);

            // Price and revenue are cleared so a failed load reports no value; the tracking result
            // uses the configured unit id here, not a network placement id.
            price = 0.0;
            revenue = 0.0;
            Yodo1MasError masError = new Yodo1MasError(-600202, TAG + ":{" + message + "}");
            adRequestResult = Yodo1MasAdRequestTrackUtil.getMediationAdRequestResult(Yodo1Mas.AdType.Reward, advertCode, adSource, getAdUnitId(), false, getAdLoadDuration(), error.getCode() + "", error.getMessage());
            callbackError(masError, error.getCode(), error.getMessage(), adRequestResult);
        }

        @Override
        public void onAdDisplayed(MCAdInfo mcAdInfo) {
            Yodo1MasLog.d(TAG, "method: onAdDisplayed, mediationName: " + mcAdInfo.getMediationName() + ", networkName: " + mcAdInfo.getNetworkFirmName());
            callbackOpen();
        }

        @Override
        public void onAdDisplayFailed(MCAdInfo mcAdInfo, MCError error) {
            String message = "method: onAdDisplayed, mediationName: " + mcAdInfo.getMediationName() + ", networkName: " + mcAdInfo.getNetworkFirmName() + " errorCode: " + error.getCode() + " errorMessage: " + error.getMessage();
            Yodo1MasLog.d(TAG, message);

            // Only price is reset here; revenue keeps its value, and no tracking result is passed
            // to callbackError.
            price = 0.0;
            Yodo1MasError masError = new Yodo1MasError(-600201, TAG + ":{" + message + "}");
            callbackError(masError, error.getCode(), error.getMessage(), null);
        }

        @Override
        public void onAdHidden(MCAdInfo mcAdInfo) {
            Yodo1MasLog.d(TAG, "method: onAdDisplayed, mediationName: " + mcAdInfo.getMediationName() + ", networkName: " + mcAdInfo.getNetworkFirmName());
            // Values from the ad just shown are cleared before the close callback so they do not
            // carry over to the next ad.
            price = 0.0;
            revenue = 0.0;
            callbackClose();
        }

        @Override
        public void onAdClicked(MCAdInfo mcAdInfo) {
            Yodo1MasLog.d(TAG, "onAdClicked: ");
            callbackClick();
        }

        @Override
        public void onUserRewarded(MCAdInfo mcAdInfo, MCReward mcReward) {
            Yodo1MasLog.d(TAG, "method: onAdRewarded, mediationName: " + mcAdInfo.getMediationName() + " networkName: " + mcAdInfo.getNetworkFirmName());
            // onUserRewardFailed below only logs, so callbackEarned is reached only through this
            // method.
            callbackEarned();
        }

        @Override
        public void onUserRewardFailed(MCAdInfo mcAdInfo) {
            Yodo1MasLog.d(TAG, "onUserRewardFailed: ");
        }
    };

    private final MCAdRevenueListener revenueListener = new MCAdRevenueListener() {
        @Override
        public void onAdRevenuePaid(MCAdInfo mcAdInfo) {
            // Revenue, eCPM and precision are stored on every payment event, but the base class is
            // notified only when isMax is set.
            revenue = mcAdInfo.getRevenue();
            price = mcAdInfo.getEcpm();
            revenuePrecision = mcAdInfo.getRevenuePrecision();
            if (isMax) {
                callbackPayRevenue();
            }
        }
    };
}
