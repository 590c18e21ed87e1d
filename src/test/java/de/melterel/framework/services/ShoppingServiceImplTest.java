/*
 * Starts a local HttpServer on a free loopback port and points the coupon framework at it through
 * the melterel.base_url system property. The list context answers with two items that encode
 * checked and created_at in different ways; the set context decodes the request body into posted.
 * The first test reads the list, checks how those fields were parsed, sends it back and checks the
 * posted text. The second moves the base URL under a path the server does not serve, so both calls
 * must throw MelterelServiceException. The property is cleared and the server stopped after each
 * test.
 */
package de.melterel.framework.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import de.melterel.framework.MelterelManager;
import de.melterel.framework.MelterelServiceException;
import de.melterel.framework.beans.ShoppingItem;
import de.melterel.framework.session.MelterelSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Scanner;

/** The coupon framework's shopping list: read from and written to the coupon server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShoppingServiceImplTest {
    private HttpServer server;
    /**
     * Last request body received by the set context, URL-decoded.
     */
    private String posted;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/shoppinglist.json", exchange -> {
            // checked is the string "1" in one item and the number 0 in the other; "yesterday" is
            // not in the date format of the first item.
            byte[] body = ("[{\"item_id\":3,\"checked\":\"1\",\"title\":\"Milk\",\"created_at\":\"2024-05-01 14:05:00\"},"
                    + "{\"item_id\":4,\"checked\":0,\"title\":\"Bread\",\"created_at\":\"yesterday\"}]").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/shoppinglist/set", exchange -> {
            // The \A delimiter makes the Scanner return the whole body as one token, which is then
            // form-decoded.
            posted = URLDecoder.decode(new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next(), "UTF-8");
            // A length of -1 sends the response with no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        // Uses the port actually bound, since it was chosen at start.
        System.setProperty("melterel.base_url", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        // Cleared before stopping so the address does not reach later tests.
        System.clearProperty("melterel.base_url");
        server.stop(0);
    }

    @Test
    public void listIsReadAndSentBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShoppingServiceImpl service = new ShoppingServiceImpl(
                MelterelManager.createLiveServiceFactory(app, "key", "6").getHttpClientFactory(), app);
        MelterelSession session = new MelterelSession("token");

        List<ShoppingItem> items = service.getShoppingList(session, null);

        assertEquals(2, items.size());
        // The string "1" is read as true.
        assertTrue(items.get(0).getChecked());
        Calendar created = Calendar.getInstance();
        created.setTime(items.get(0).getCreatedAt());
        // 14:05:00 is read in the default time zone, so the hour is 14.
        assertEquals(14, created.get(Calendar.HOUR_OF_DAY));
        // A created_at that does not parse comes back as null.
        assertEquals(null, items.get(1).getCreatedAt());

        service.sendShoppingList(session, null, items);

        // Sending writes checked as a boolean, updated_at as an empty string and created_at in the
        // format it was read; only this prefix is compared.
        assertTrue(posted, posted.startsWith("shoppinglist=[{\"item_id\":3,\"checked\":true,\"title\":\"Milk\","
                + "\"updated_at\":\"\",\"created_at\":\"2024-05-01 14:05:00\""));
    }

    @Test(expected = MelterelServiceException.class)
    public void serverFailureReachesCaller() throws Exception {
        // Paths become /gone/shoppinglist.json and so on, which match no context, so the server
        // answers 404.
        System.setProperty("melterel.base_url", System.getProperty("melterel.base_url") + "/gone");
        Application app = RuntimeEnvironment.getApplication();
        ShoppingServiceImpl service = new ShoppingServiceImpl(
                MelterelManager.createLiveServiceFactory(app, "key", "6").getHttpClientFactory(), app);
        MelterelSession session = new MelterelSession("token");
        try {
            service.getShoppingList(session, null);
            // fail() throws an AssertionError, which the catch below does not take, so the test
            // fails if reading does not throw.
            fail();
        } catch (MelterelServiceException expected) {
        }
        // Sending must also throw for the expected exception to pass the test.
        service.sendShoppingList(session, null, new ArrayList<ShoppingItem>());
    }
}
