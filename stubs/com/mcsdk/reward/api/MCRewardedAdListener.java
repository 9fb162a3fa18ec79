// Stand-in for the TopOn Hyperbid ad service (MCSDK), not the real SDK: only the members that the adapters call.
package com.mcsdk.reward.api;

import com.mcsdk.core.api.MCAdInfo;
import com.mcsdk.core.api.MCAdListener;
import com.mcsdk.core.api.MCReward;

public interface MCRewardedAdListener extends MCAdListener {
    void onRewardedVideoStarted(MCAdInfo info);

    void onRewardedVideoCompleted(MCAdInfo info);

    void onUserRewarded(MCAdInfo info, MCReward reward);

    void onUserRewardFailed(MCAdInfo info);
}
