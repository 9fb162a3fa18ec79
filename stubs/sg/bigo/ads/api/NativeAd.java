// Stand-in for the Bigo Ads service, not the real SDK: only the members that the adapters call.
package sg.bigo.ads.api;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * The ad served for a request: its texts name the slot, and the user age when the request has
 * one. A click on a registered view reaches the interaction listener.
 */
public class NativeAd implements Ad {
    private final NativeAdRequest request;
    private AdInteractionListener listener;

    NativeAd(NativeAdRequest request) {
        this.request = request;
    }

    @Override
    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public String getTitle() {
        return "Ad " + request.slotId;
    }

    public String getDescription() {
        return request.age > 0 ? "For age " + request.age : "For all ages";
    }

    public String getCallToAction() {
        return "Install";
    }

    public String getWarning() {
        return "Sponsored";
    }

    public String getAdvertiser() {
        return "Advertiser of " + request.slotId;
    }

    public void registerViewForInteraction(ViewGroup adView, MediaView mediaView, ImageView iconView,
                                           AdOptionsView adOptionsView, List<View> clickableViews) {
        for (View view : clickableViews) {
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked();
                }
            });
        }
    }

    @Override
    public void destroy() {
        listener = null;
    }
}
