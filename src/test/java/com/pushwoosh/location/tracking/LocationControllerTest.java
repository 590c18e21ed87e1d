/*
 * Checks that nearest geozones are fetched from the server once and then read from storage. A JDK
 * HttpServer on a loopback port answers the getNearestZone path with one zone and counts the
 * requests. A base-url system property points the client at it and is cleared afterwards. The test
 * calls updateLocation twice without forcing and expects one request, one stored location, a
 * fetcher result first and a NoNearestZone result second.
 */
package com.pushwoosh.location.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.pushwoosh.function.Result;
import com.pushwoosh.location.fetch.LocationNearestZoneFetcher;
import com.pushwoosh.location.fetch.NoNearestZone;
import com.pushwoosh.location.storage.LocationStorage;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** Geozones: fetched from the push server once, then served from storage unless forced. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationControllerTest {
    private HttpServer server;
    /**
     * Atomic because the handler runs on the server's threads while the test reads it.
     */
    private final AtomicInteger calls = new AtomicInteger();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/json/1.3/getNearestZone", exchange -> {
            calls.incrementAndGet();
            byte[] body = "{\"response\":{\"zones\":[{\"name\":\"Shop\"}]}}".getBytes(StandardCharsets.UTF_8);
            // The exact body length goes out as Content-Length before the body is written.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("pushwoosh.base_url", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        System.clearProperty("pushwoosh.base_url");
        // stop(0) closes at once without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void zonesAreFetchedOnceThenServedFromStorage() {
        LocationStorage storage = new LocationStorage();
        LocationController controller = new LocationController(storage, null);
        List<Object> sources = new ArrayList<>();

        controller.updateLocation(false, result -> assertTrue(result.isSuccess()), result -> sources.add(result.getData()));
        controller.updateLocation(false, result -> { }, result -> sources.add(result.getData()));

        // Checked right after the second call with no waiting, which relies on updateLocation
        // having done its work by the time it returns.
        assertEquals(1, calls.get());
        assertEquals(1, storage.getLocations().size());
        // The first result comes from the fetcher that went to the server; the second, served from
        // storage, carries NoNearestZone.
        assertTrue(sources.get(0) instanceof LocationNearestZoneFetcher);
        assertTrue(sources.get(1) instanceof NoNearestZone);
    }
}
