// Stand-in for the TopOn Hyperbid ad service (MCSDK), not the real SDK: only the members that the adapters call.
package com.mcsdk.reward.api;

import android.app.Activity;

import com.mcsdk.core.api.MCAdInfo;
import com.mcsdk.core.api.MCFullScreenAd;
import com.mcsdk.core.api.MCReward;

/**
 * A shown rewarded ad plays its video to the end and rewards the user before it closes.
 */
public class MCRewardedAd extends MCFullScreenAd<MCRewardedAdListener> {

    public MCRewardedAd(Activity activity, String placementId) {
        super(activity, placementId);
    }

    @Override
    protected void onShown(MCAdInfo ad) {
        listener.onRewardedVideoStarted(ad);
        listener.onRewardedVideoCompleted(ad);
        listener.onUserRewarded(ad, new MCReward());
    }
}
