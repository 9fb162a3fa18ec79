/*
 * Loads a Bigo native ad for the slot from getAdUniId(false) and turns it into an Android view.
 * loadNativeAd checks the slot id and SDK init, sets nativeState to LOADING, stores the Activity
 * and starts a NativeAdLoader that reports to adLoadListener. On success the ad is stored, given
 * adListener for click callbacks, bound to an inflated layout by handleNativeAd and reported
 * through callbackLoad; on failure callbackError is raised. The activity, nativeAd and nativeView
 * fields carry state between these steps: handleNativeAd needs the activity that loadNativeAd
 * stored, and destroyNative clears nativeAd and nativeView.
 */
package com.drateno.mas.mediation.bigo;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.drateno.mas.Yodo1MasLog;
import com.drateno.mas.error.Yodo1MasError;
import com.drateno.mas.helper.Yodo1MasHelper;
import com.drateno.mas.mediation.Yodo1MasAdapterBase;
import com.drateno.mas.nativeads.Yodo1MasNativeAdapterBase;
import com.drateno.mas.utils.RR;

import java.util.Arrays;
import java.util.List;

import sg.bigo.ads.api.Ad;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdInteractionListener;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.AdOptionsView;
import sg.bigo.ads.api.MediaView;
import sg.bigo.ads.api.NativeAd;
import sg.bigo.ads.api.NativeAdLoader;
import sg.bigo.ads.api.NativeAdRequest;

/**
 * Loads one Bigo native ad per request, inflates a view from the "drateno_mas_layout_item_native"
 * layout, and returns that view through getNativeAdView.
 */
public class Yodo1MasBigoNativeAdapter extends Yodo1MasNativeAdapterBase {

    /**
     * Set only when a load actually starts; handleNativeAd needs it to inflate the layout and does
     * nothing while it is null.
     */
    private Activity activity;
    /**
     * The ad from the latest successful load, kept so destroyNative can release it.
     */
    private NativeAd nativeAd;
    /**
     * Built by handleNativeAd and returned by getNativeAdView; null before the first successful
     * bind and after destroyNative.
     */
    private View nativeView;
    /**
     * Receives the result of each NativeAdLoader started in loadNativeAd; every loader shares this
     * one listener.
     */
    private final AdLoadListener<NativeAd> adLoadListener = new AdLoadListener<NativeAd>() {
        @Override
        public void onAdLoaded(@NonNull NativeAd nativeAd) {
            String message = "method: onAdLoaded, interstitial: " + getAdUniId(false);
            Yodo1MasLog.d(TAG, message);

            // The interaction listener is attached before handleNativeAd registers the views.
            Yodo1MasBigoNativeAdapter.this.nativeAd = nativeAd;
            Yodo1MasBigoNativeAdapter.this.nativeAd.setAdInteractionListener(adListener);

            handleNativeAd(nativeAd);

            // callbackLoad comes after handleNativeAd, so nativeView is already set when the base
            // class is told that the ad loaded.
            callbackLoad();
        }

        @Override
        public void onError(@NonNull AdError adError) {
            String message = "method: onNativeAdLoadFailed, errorCode: " + adError.getCode()
                    + " errorMsg: " + adError.getMessage();
            Yodo1MasLog.d(TAG, message);
            // The Bigo code and message go into the error text and are also passed separately,
            // with the code turned into a String by concatenating an empty string.
            Yodo1MasError error = new Yodo1MasError(-600202, TAG + ":{" + message + "}");
            callbackError(error, adError.getCode() + "", adError.getMessage());
        }
    };

    /**
     * Only onAdClicked reaches the base class, through callbackClick; the other events are only
     * logged.
     */
    private final AdInteractionListener adListener = new AdInteractionListener() {
        @Override
        public void onAdClicked() {
            Yodo1MasLog.d(TAG, "method: onAdClicked: ");

            callbackClick();
        }

        @Override
        public void onAdClosed() {
            Yodo1MasLog.d(TAG, "method: onAdClosed: ");
        }

        @Override
        public void onAdError(@NonNull AdError adError) {
            String message = "method: onAdError: display errorCode: " + adError.getCode()
                    + " errorMsg: " + adError.getMessage();
            Yodo1MasLog.d(TAG, message);
        }

        @Override
        public void onAdImpression() {
            Yodo1MasLog.d(TAG, "method: onAdImpression: ");
        }

        @Override
        public void onAdOpened() {
            Yodo1MasLog.d(TAG, "method: onAdOpened: ");
        }
    };

    public Yodo1MasBigoNativeAdapter(List<Yodo1MasAdapterBase.AdId> adIds) {
        super(adIds);
    }

    /**
     * Binds the ad to a newly inflated layout. The text views are filled from the ad, and the root
     * FrameLayout, media, icon and options views are handed to registerViewForInteraction.
     * nativeView is replaced only after registration, so a null ad or a missing activity leaves
     * the previous nativeView in place.
     */
    private void handleNativeAd(NativeAd ad) {
        if (ad == null || activity == null) return;
        // Creating a native ad view
        View nativeView = LayoutInflater.from(activity).inflate(RR.layout(activity, "drateno_mas_layout_item_native"), null);
        // Get the native ad view component
        FrameLayout adView =  nativeView.findViewById(R.id.native_ad_view);
        MediaView mediaView = nativeView.findViewById(R.id.native_media_view);
        ImageView iconView =  nativeView.findViewById(R.id.native_icon_view);
        AdOptionsView adOptionsView = nativeView.findViewById(R.id.native_option_view);
        TextView titleTextView = nativeView.findViewById(R.id.native_title);
        // Integer tags are set on the title, body, CTA and warning views; the advertiser view gets
        // none.
        titleTextView.setTag(2);
        titleTextView.setText(ad.getTitle());
        TextView bodyTextView = nativeView.findViewById(R.id.native_description);
        bodyTextView.setTag(6);
        bodyTextView.setText(ad.getDescription());
        Button ctaButton = nativeView.findViewById(R.id.native_cta);
        ctaButton.setTag(7);
        ctaButton.setText(ad.getCallToAction());
        TextView warningTextView = nativeView.findViewById(R.id.native_warning);
        warningTextView.setTag(8);
        warningTextView.setText(ad.getWarning());
        TextView advertiserTextView = nativeView.findViewById(R.id.native_advertiser);
        advertiserTextView.setText(ad.getAdvertiser());
        // Views to be registered for interaction with click events
        List<View> clickSet = Arrays.asList(titleTextView, bodyTextView, ctaButton);
        ad.registerViewForInteraction(adView, mediaView, iconView, adOptionsView, clickSet);
        // Keep the created ad view for getNativeAdView
        this.nativeView = nativeView;
    }

    /**
     * The Bigo ad is released first. nativeView is removed from its ViewGroup parent, if it has
     * one, and cleared, so getNativeAdView returns no view bound to the destroyed ad.
     */
    @Override
    public void destroyNative() {
        super.destroyNative();

        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }

        // The instanceof check is required before the cast, and removing the view from its parent
        // lets the same view object be garbage collected rather than stay in the host layout.
        if (nativeView != null && nativeView.getParent() != null && nativeView.getParent() instanceof ViewGroup) {
            ((ViewGroup) nativeView.getParent()).removeView(nativeView);
        }
        nativeView = null;
    }

    @Override
    public View getNativeAdView() {
        return nativeView;
    }

    @Override
    public void loadNativeAd(Activity activity) {
        super.loadNativeAd(activity);
        // A null activity or an empty slot id returns with no callback, unlike the
        // uninitialized-SDK case below.
        if (activity == null) return;

        final String adUniId = getAdUniId(false);
        if (TextUtils.isEmpty(adUniId)) return;
        if (!isNetworkInited()) {
            Yodo1MasLog.d(TAG, "method: loadNativeAd, the bigo sdk has not been initialized yet ");
            // The slot id becomes the error message, and the readable text goes in the third
            // argument.
            callbackError(new Yodo1MasError(-600202, adUniId),
                    "", "method: loadNativeAd, the bigo sdk has not been initialized yet ");
            return;
        }
        // A second call while nativeState is LOADING starts no new request.
        if (nativeState != Yodo1MasAdapterBase.AdvertState.LOADING) {
            Yodo1MasLog.d(TAG, "method: loadInterstitialAdvert, loading interstitial ad...");
            nativeState = Yodo1MasAdapterBase.AdvertState.LOADING;
            this.activity = activity;
            NativeAdRequest.Builder nativeAdRequestBuilder = new NativeAdRequest.Builder();
            nativeAdRequestBuilder.withSlotId(adUniId);
            // Pass the user age
            if (Yodo1MasHelper.getInstance().getUserAge() > 0) {
                nativeAdRequestBuilder.withAge(Yodo1MasHelper.getInstance().getUserAge());
            }
            NativeAdRequest request = nativeAdRequestBuilder.build();
            // A new loader is built for each request, and every loader is given the same
            // adLoadListener.
            NativeAdLoader adLoader = new NativeAdLoader.Builder()
                    .withAdLoadListener(adLoadListener)
                    .build();
            adLoader.loadAd(request);
        }
    }

    /**
     * These overloads only delegate to the base class; loadNativeAd(Activity) above is the method
     * here that builds a Bigo request.
     */
    @Override
    public void loadNativeAd(Activity activity, int consent) {
        super.loadNativeAd(activity, consent);
    }

    @Override
    public void loadNativeAd(Activity activity, Class<? extends View> adViewClass) {
        super.loadNativeAd(activity, adViewClass);
    }

    @Override
    public void loadNextNativeAd() {
        super.loadNextNativeAd();
    }
}
