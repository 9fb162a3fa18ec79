// Stand-in for the Bigo Ads service, not the real SDK: only the members that the adapters call.
package sg.bigo.ads.api;

public interface AdInteractionListener {
    void onAdClicked();

    void onAdClosed();

    void onAdError(AdError error);

    void onAdImpression();

    void onAdOpened();
}
