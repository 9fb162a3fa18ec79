/*
 * Base of rewarded ad adapters, the same as the interstitial base with one ad unit id and a loaded
 * flag, plus a callback for the earned reward. Subclasses override the empty load and show
 * methods.
 */
package com.drateno.mas.reward;

import android.app.Activity;

import com.drateno.mas.mediation.Yodo1MasAdAdapterBase;
import com.drateno.mas.mediation.Yodo1MasAdapterBase;

import java.util.Collections;

public abstract class Yodo1MasRewardAdapterBase extends Yodo1MasAdAdapterBase {
    protected Yodo1MasAdapterBase.AdvertStatus rewardStatus = Yodo1MasAdapterBase.AdvertStatus.NONE;

    public Yodo1MasRewardAdapterBase(Yodo1MasAdapterBase.AdId adId) {
        super(Collections.singletonList(adId));
    }

    public boolean isRewardAdLoaded() {
        return rewardStatus == Yodo1MasAdapterBase.AdvertStatus.LOADED;
    }

    public void loadRewardAdvert(Activity activity) {
    }

    public void showRewardAdvertFromActivity(Activity activity) {
    }

    @Override
    protected boolean setLoaded(boolean loaded) {
        boolean wasLoaded = rewardStatus == Yodo1MasAdapterBase.AdvertStatus.LOADED;
        rewardStatus = loaded ? Yodo1MasAdapterBase.AdvertStatus.LOADED : Yodo1MasAdapterBase.AdvertStatus.NONE;
        return wasLoaded;
    }

    /**
     * The ads test expects this between the revenue and close events.
     */
    protected void callbackEarned() {
        listener.onUserEarnedReward(this);
    }
}
