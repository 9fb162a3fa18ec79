/*
 * Robolectric tests of the TopOn Hyperbid network adapter. It initialises MCSDK once, passes the
 * debug log flag and the CCPA choice into the MCSDK mediation config, updates that choice through
 * updatePrivacy, and creates only interstitial and reward adapters. The second test covers each
 * init error, which arrives as -600001 through InitCallback.
 */
package com.drateno.mas.mediation;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;

import com.drateno.mas.Yodo1MasLog;
import com.drateno.mas.helper.Yodo1MasHelper;
import com.drateno.mas.mediation.topon.Yodo1MasTopOnHyperbidAdapter;
import com.drateno.mas.mediation.topon.Yodo1MasTopOnHyperbidInterstitialAdapter;
import com.drateno.mas.mediation.topon.Yodo1MasTopOnHyperbidRewardAdapter;
import com.mcsdk.core.api.MCSDK;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TopOnHyperbidAdapterTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final Yodo1MasTopOnHyperbidAdapter adapter = new Yodo1MasTopOnHyperbidAdapter();
    private final Events events = new Events();

    private void initSDK(String appId, String appKey) {
        Yodo1MasAdapterBase.Config config = new Yodo1MasAdapterBase.Config();
        config.appId = appId;
        config.appKey = appKey;
        adapter.initSDK(activity, config, events);
    }

    @Test
    public void initialisesMcsdkOnceWithPrivacyAndCreatesItsAdAdapters() throws Exception {
        // Debug logging is on during init, and the MCSDK tag is expected to have log lines; it is
        // turned off again because the flag is static and shared by all tests.
        Yodo1MasLog.setEnableDebugLog(true);
        // The helper is a shared singleton, and this test sets the choice back to false below.
        Yodo1MasHelper.getInstance().setCCPADoNotSell(true);
        initSDK("app", "key");
        shadowOf(getMainLooper()).idle();
        Yodo1MasLog.setEnableDebugLog(false);
        assertEquals(List.of("init TOPON_HYPERBID"), events.lines);
        JSONObject mediationConfig = new JSONObject(MCSDK.getMediationConfig());
        assertEquals("app", mediationConfig.getString("appId"));
        assertTrue(mediationConfig.getBoolean("doNotSell"));
        assertFalse(ShadowLog.getLogsForTag("MCSDK").isEmpty());

        Yodo1MasHelper.getInstance().setCCPADoNotSell(false);
        adapter.updatePrivacy();
        assertFalse(new JSONObject(MCSDK.getMediationConfig()).getBoolean("doNotSell"));

        initSDK("app", "key");
        // An idle looper shows that the repeat init posted no work, yet it still reported success
        // synchronously.
        assertTrue("no second MCSDK.init", shadowOf(getMainLooper()).isIdle());
        assertEquals(List.of("init TOPON_HYPERBID", "init TOPON_HYPERBID"), events.lines);

        Yodo1MasAdapterBase.AdId adId = new Yodo1MasAdapterBase.AdId("unit");
        assertTrue(adapter.createInterstitialAdapter(adId) instanceof Yodo1MasTopOnHyperbidInterstitialAdapter);
        assertTrue(adapter.createRewardAdapter(adId) instanceof Yodo1MasTopOnHyperbidRewardAdapter);
        // The network has no native adapter class, so createAdapter returns null.
        assertNull(adapter.createNativeAdapter(List.of(adId)));
    }

    @Test
    public void reportsMissingConfigAndMcsdkInitErrors() {
        // The empty appId call and the empty appKey call each fail with -600001.
        initSDK("", "key");
        initSDK("app", "");
        // With no active network, the third call gets past the config checks and fails in MCSDK's
        // initialisation callback, still reported as -600001.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        initSDK("app", "key");
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of("init failed TOPON_HYPERBID -600001 config.appId is null",
                "init failed TOPON_HYPERBID -600001 config.appKey is null",
                "init failed TOPON_HYPERBID -600001 method: onInitializationFailed, error message: no network connection"),
                events.lines);
    }
}
