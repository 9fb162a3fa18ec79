// Stand-in for the TopOn Hyperbid ad service (MCSDK), not the real SDK: only the members that the adapters call.
package com.mcsdk.core.api;

public interface MCAdListener {
    void onAdLoaded(MCAdInfo info);

    void onAdLoadFailed(MCError error);

    void onAdDisplayed(MCAdInfo info);

    void onAdDisplayFailed(MCAdInfo info, MCError error);

    void onAdClicked(MCAdInfo info);

    void onAdHidden(MCAdInfo info);
}
