/*
 * Tests the connectivity checker under Robolectric by sending every https URL opened in the JVM to
 * a local HTTP server. The server records each requested host and answers with a status and delay
 * set per host. Each test sets up the country, network, Play Store and responses, calls check, and
 * pumps the main looper until enough results arrive. It then compares the results and the order of
 * the asked hosts. The static maps are shared across tests and server threads, so they are cleared
 * after every test.
 */
package com.drateno.mas.network;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.drateno.mas.helper.Yodo1MasRegionDetailHelper;
import com.drateno.mas.helper.model.Yodo1MasRegionDetail;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * The checker's https URLs reach a server on 127.0.0.1 that answers each host with the status set
 * for it (500 unless set), after a delay when one is set.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkConnectivityCheckerTest {
    /**
     * Static and thread-safe because the server's pool threads write these while the test thread
     * reads them.
     */
    private static final List<String> askedHosts = Collections.synchronizedList(new ArrayList<>());
    private static final Map<String, Integer> statusByHost = new ConcurrentHashMap<>();
    private static final Map<String, Integer> delayByHost = new ConcurrentHashMap<>();

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> results = new ArrayList<>();

    @BeforeClass
    public static void routeHttpsToLoopback() throws IOException {
        // Port 0 takes any free port, which is read back below to build the rerouted URLs.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool lets a delayed response run without blocking other requests that arrive at
        // the same time.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            // The host is the first path segment, so "/connect.rom.miui.com/x" splits into ["",
            // "connect.rom.miui.com", "x"] and index 1 is the host.
            String host = exchange.getRequestURI().getPath().split("/")[1];
            askedHosts.add(host);
            try {
                Thread.sleep(delayByHost.getOrDefault(host, 0));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // A length of -1 sends the status with no body.
            exchange.sendResponseHeaders(statusByHost.getOrDefault(host, 500), -1);
            exchange.close();
        });
        server.start();
        int port = server.getAddress().getPort();
        // The JVM allows this factory to be set only once, so it is installed per class. Returning
        // null for other protocols keeps their default handlers.
        URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) throws IOException {
                return new URL("http", "127.0.0.1", port, "/" + url.getHost() + url.getFile()).openConnection();
            }
        });
    }

    @After
    public void forget() {
        askedHosts.clear();
        statusByHost.clear();
        delayByHost.clear();
        // Clears the country so a region set in one test cannot steer the URLs of the next.
        Yodo1MasRegionDetailHelper.getInstance().setRegionDetail(null);
    }

    private void setCountry(String countryCode) {
        Yodo1MasRegionDetail detail = new Yodo1MasRegionDetail();
        detail.countryCode = countryCode;
        Yodo1MasRegionDetailHelper.getInstance().setRegionDetail(detail);
    }

    private void connect(int networkType) {
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, networkType, 0, true, NetworkInfo.State.CONNECTED));
    }

    private void installPlayStore() {
        PackageInfo playStore = new PackageInfo();
        playStore.packageName = "com.android.vending";
        shadowOf(context.getPackageManager()).installPackage(playStore);
    }

    private void check(Context context) {
        Yodo1MasNetworkConnectivityChecker.getInstance().check(context, result -> {
            // Fails the test if the checker delivers its result off the main looper. The failure
            // surfaces from idle() in awaitResults.
            assertEquals(Looper.getMainLooper(), Looper.myLooper());
            results.add(result);
        });
    }

    private List<String> awaitResults(int count) throws InterruptedException {
        // After 10 seconds it returns the partial list, so the caller's assertEquals fails instead
        // of hanging.
        long deadline = System.currentTimeMillis() + 10_000;
        while (results.size() < count && System.currentTimeMillis() < deadline) {
            // Runs the callbacks posted to the main looper, then sleeps so the server threads can
            // make progress.
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        return results;
    }

    @Test
    public void reachableThroughTheCountryUrlThenTheGpUrls() throws InterruptedException {
        installPlayStore();
        setCountry("in");
        // The country host gets the default 500, so the checker moves on to gstatic, which answers
        // 204.
        statusByHost.put("connectivitycheck.gstatic.com", 204);
        check(context);
        assertEquals(List.of("reachable"), awaitResults(1));
        assertEquals(List.of("www.google.co.in", "connectivitycheck.gstatic.com"), askedHosts);
    }

    @Test
    public void unreachableWithoutNetworkOrContextOrAnyAnswer() throws InterruptedException {
        // A null context, and then no active network, both give unreachable without any request.
        check(null);
        assertEquals(List.of("unreachable"), awaitResults(1));
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        check(context);
        assertEquals(List.of("unreachable", "unreachable"), awaitResults(2));
        assertEquals(List.of(), askedHosts);

        connect(ConnectivityManager.TYPE_MOBILE);
        installPlayStore();
        // A 404 is not counted as reachable, and the probe goes on to the next host.
        statusByHost.put("www.google.com", 404);
        check(context);
        assertEquals(List.of("unreachable", "unreachable", "unreachable"), awaitResults(3));
        assertEquals(List.of("connectivitycheck.gstatic.com", "www.google.com", "clients3.google.com"), askedHosts);
    }

    @Test
    @Config(qualifiers = "ja-rJP")
    public void timeoutEndsTheProbeOutsideGpWithTheLocaleCountry() throws InterruptedException {
        // "unknown" makes the checker fall back to the JP country from the locale qualifier, hence
        // co.jp.
        setCountry("unknown");
        connect(ConnectivityManager.TYPE_WIFI);
        // The delay is longer than the checker waits, so the result is "timeout".
        delayByHost.put("connect.rom.miui.com", 2500);
        check(context);
        assertEquals(List.of("timeout"), awaitResults(1));
        assertEquals(List.of("www.google.co.jp", "connect.rom.miui.com"), askedHosts);
    }

    @Test
    public void callersDuringAProbeShareItsResult() throws InterruptedException {
        statusByHost.put("connect.rom.miui.com", 302);
        // The delay keeps the first probe open while the second check joins it, so only one
        // request is made.
        delayByHost.put("connect.rom.miui.com", 300);
        check(context);
        check(context);
        assertEquals(List.of("reachable", "reachable"), awaitResults(2));
        assertEquals(List.of("connect.rom.miui.com"), askedHosts);
    }
}
