/*
 * Robolectric tests of the interstitial and reward adapters that the TopOn Hyperbid network
 * creates, following each through load, show, revenue and close, and checking the failure paths.
 * The tests sit in the mediation package so they can read the protected price and revenue fields
 * of Yodo1MasAdAdapterBase. Init and every load or show are followed by an idle of the main
 * looper, so the callbacks posted there have run before the assertions.
 */
package com.drateno.mas.mediation;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.drateno.mas.interstitial.Yodo1MasInterstitialAdapterBase;
import com.drateno.mas.mediation.topon.Yodo1MasTopOnHyperbidAdapter;
import com.drateno.mas.reward.Yodo1MasRewardAdapterBase;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TopOnHyperbidAdsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final Yodo1MasTopOnHyperbidAdapter network = new Yodo1MasTopOnHyperbidAdapter();
    private final Events events = new Events();

    private void initNetwork() {
        Yodo1MasAdapterBase.Config config = new Yodo1MasAdapterBase.Config();
        config.appId = "app";
        config.appKey = "key";
        network.initSDK(activity, config, events);
    }

    /**
     * Wires the shared recorder before any load so no event is missed; created adapters are
     * non-null here because the network names both classes.
     */
    private <T extends Yodo1MasAdAdapterBase> T listenTo(T ad) {
        ad.setListener(events);
        return ad;
    }

    @Test
    public void interstitialLoadsShowsAndCloses() throws Exception {
        initNetwork();
        shadowOf(getMainLooper()).idle();
        Yodo1MasInterstitialAdapterBase ad = listenTo(network.createInterstitialAdapter(new Yodo1MasAdapterBase.AdId("inter")));
        ad.loadInterstitialAdvert(activity);
        shadowOf(getMainLooper()).idle();
        assertTrue(ad.isInterstitialAdLoaded());
        // The record handed to onAdLoaded, built with the fields of Yodo1MasAdRequestTrackUtil.
        JSONObject record = events.adRequestResult;
        assertEquals("ad_request", record.getString("event"));
        assertEquals("Interstitial", record.getString("ad_type"));
        assertEquals("TOPON_HYPERBID", record.getString("advert_code"));
        assertEquals("standin-network", record.getString("ad_source"));
        assertEquals("inter", record.getString("ad_unit_id"));
        assertTrue(record.getBoolean("success"));
        assertTrue(record.getLong("duration") >= 0);

        ad.showInterstitialAdvertFromActivity(activity);
        shadowOf(getMainLooper()).idle();
        // The close resets the loaded state, and the assertions below expect price and revenue
        // back at 0 afterwards.
        assertEquals(List.of("init TOPON_HYPERBID", "loaded", "opened", "revenue 0.001 1.0 estimated", "closed"), events.lines);
        assertFalse(ad.isInterstitialAdLoaded());
        assertEquals(0, ad.price, 0);
        assertEquals(0, ad.revenue, 0);
        ad.destroy();
    }

    @Test
    public void rewardLoadsShowsRewardsAndCloses() {
        initNetwork();
        shadowOf(getMainLooper()).idle();
        Yodo1MasRewardAdapterBase ad = listenTo(network.createRewardAdapter(new Yodo1MasAdapterBase.AdId("reward")));
        ad.loadRewardAdvert(activity);
        shadowOf(getMainLooper()).idle();
        assertTrue(ad.isRewardAdLoaded());
        ad.showRewardAdvertFromActivity(activity);
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of("init TOPON_HYPERBID", "loaded", "opened", "revenue 0.001 1.0 estimated", "earned", "closed"),
                events.lines);
        assertFalse(ad.isRewardAdLoaded());
        assertEquals(0, ad.price, 0);
    }

    @Test
    public void failsBeforeMcsdkInitOrOnAFinishingActivityAndSkipsEmptyOrRepeatedLoads() throws Exception {
        initNetwork();
        // Loads before the looper idles, so MCSDK is not yet initialised and the load fails with
        // SDK code 2001 inside -600202.
        Yodo1MasInterstitialAdapterBase early = listenTo(network.createInterstitialAdapter(new Yodo1MasAdapterBase.AdId("inter")));
        early.loadInterstitialAdvert(activity);
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of("init TOPON_HYPERBID", "load failed -600202 2001 MCSDK is not initialized"), events.lines);
        assertFalse(events.adRequestResult.getBoolean("success"));
        assertEquals("2001", events.adRequestResult.getString("error_code"));
        assertFalse(early.isInterstitialAdLoaded());

        events.lines.clear();
        // An adapter with an empty unit id is expected to report nothing at all.
        listenTo(network.createInterstitialAdapter(new Yodo1MasAdapterBase.AdId(""))).loadInterstitialAdvert(activity);
        Yodo1MasRewardAdapterBase reward = listenTo(network.createRewardAdapter(new Yodo1MasAdapterBase.AdId("reward")));
        reward.loadRewardAdvert(activity);
        // The second load of the same adapter is expected to add no event, so the single loaded
        // line comes from the first.
        reward.loadRewardAdvert(activity);
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of("loaded"), events.lines);

        // Showing on a finishing activity is expected to give a display failure, -600201 with SDK
        // code 3001, and to leave the reward unloaded.
        activity.finish();
        reward.showRewardAdvertFromActivity(activity);
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of("loaded", "display failed -600201 3001 activity is finishing"), events.lines);
        assertFalse(reward.isRewardAdLoaded());
    }
}
