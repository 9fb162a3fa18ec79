/*
 * Robolectric tests of the Bigo network adapter with its native adapter. One runs a full init,
 * load, view and click sequence, and the other checks the errors expected when loading before the
 * network or the Bigo SDK is initialised. Each test idles the main looper so that the asynchronous
 * init and load callbacks reach the Events recorder in order.
 */
package com.drateno.mas.mediation;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.drateno.mas.helper.Yodo1MasHelper;
import com.drateno.mas.mediation.bigo.R;
import com.drateno.mas.mediation.bigo.Yodo1MasBigoAdapter;
import com.drateno.mas.nativeads.Yodo1MasNativeAdapterBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BigoNativeAdapterTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final Yodo1MasBigoAdapter network = new Yodo1MasBigoAdapter();
    private final Events events = new Events();
    /**
     * Created through the network, so it carries the advert code and the reference that
     * isNetworkInited reads; it has one unit id, "slot".
     */
    private final Yodo1MasNativeAdapterBase ad = network.createNativeAdapter(List.of(new Yodo1MasAdapterBase.AdId("slot")));

    private void initSDK(String appId) {
        Yodo1MasAdapterBase.Config config = new Yodo1MasAdapterBase.Config();
        config.appId = appId;
        network.initSDK(activity, config, events);
    }

    private String text(View adView, int id) {
        return ((TextView) adView.findViewById(id)).getText().toString();
    }

    @Test
    public void loadsTheAdViewAndReportsItsClicks() {
        ad.setListener(events);
        Yodo1MasHelper.getInstance().setUserAge(30);
        initSDK("app");
        shadowOf(getMainLooper()).idle();
        ad.loadNativeAd(activity);
        shadowOf(getMainLooper()).idle();
        // Reset after the load, yet the description still reads age 30, so the view text is fixed
        // when the ad loads.
        Yodo1MasHelper.getInstance().setUserAge(0);
        View adView = ad.getNativeAdView();
        assertEquals("Ad slot", text(adView, R.id.native_title));
        assertEquals("For age 30", text(adView, R.id.native_description));
        assertEquals("Install", text(adView, R.id.native_cta));
        assertEquals("Sponsored", text(adView, R.id.native_warning));
        assertEquals("Advertiser of slot", text(adView, R.id.native_advertiser));
        adView.findViewById(R.id.native_title).performClick();
        adView.findViewById(R.id.native_description).performClick();
        adView.findViewById(R.id.native_cta).performClick();
        adView.findViewById(R.id.native_warning).performClick();
        // Four views are clicked, but three click events are expected.
        assertEquals(List.of("init BIGO", "loaded", "clicked", "clicked", "clicked"), events.lines);

        ad.loadNextNativeAd();
        shadowOf(getMainLooper()).idle();
        // The reload runs with age 0 and gives the all-ages text.
        assertEquals("For all ages", text(ad.getNativeAdView(), R.id.native_description));
        assertTrue(ad.isNativeAdLoaded());
        ad.destroyNative();
        assertFalse(ad.isNativeAdLoaded());
    }

    @Test
    public void reportsMissingInitAndSdkLoadErrors() {
        ad.setListener(events);
        // The network is not yet initialised here, and the first expected line is -600202 with an
        // empty SDK code.
        ad.loadNativeAd(activity);
        initSDK("");
        // Succeeds and sets init, but the load below runs before the looper idles, and the
        // expected error carries Bigo SDK code 1000.
        initSDK("app");
        ad.loadNativeAd(activity);
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of("load failed -600202  method: loadNativeAd, the bigo sdk has not been initialized yet",
                "init failed BIGO -600001 config.appId is null",
                "init BIGO",
                "load failed -600202 1000 bigo sdk is not initialized"), events.lines);
    }
}
