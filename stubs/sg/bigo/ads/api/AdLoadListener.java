// Stand-in for the Bigo Ads service, not the real SDK: only the members that the adapters call.
package sg.bigo.ads.api;

public interface AdLoadListener<T extends Ad> {
    void onAdLoaded(T ad);

    void onError(AdError error);
}
