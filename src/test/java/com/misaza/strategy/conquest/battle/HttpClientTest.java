/*
 * Robolectric tests of the OkHttp client that MyApplication.buildHttpClient() returns, run against
 * a local socket server. The server answers each GET with its own path as the body, plus headers
 * that forbid caching. The tests check that the client rewrites responses to be cached for 30
 * minutes, serves cached entries without touching the network when no network is active, and adds
 * a Base64 device header to every request.
 */
package com.misaza.strategy.conquest.battle;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sdk.core.common.codec.TextCodec;

/** The client that MyApplication builds, against a local server that forbids caching. */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
    /**
     * The name of the device header, read through TextCodec; the server looks for lines that start
     * with it followed by a colon.
     */
    private final String headerName = TextCodec.decode("WC1Qb3dlci1CeQ==", "utf8");
    private final List<String> deviceHeaders = new CopyOnWriteArrayList<>();
    private ServerSocket server;
    private String base;

    @Before
    public void startServer() throws Exception {
        // A raw socket server: the JDK HttpServer refuses the device header's name as written.
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        base = "http://127.0.0.1:" + server.getLocalPort() + "/";
        new Thread(() -> {
            while (true) {
                try (Socket socket = server.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                    // Takes the second token of the request line; for example GET /a HTTP/1.1
                    // gives /a, which is echoed back as the body.
                    String path = in.readLine().split(" ")[1];
                    String device = null;
                    for (String line; !(line = in.readLine()).isEmpty(); ) {
                        // Keeps the header's value after the colon, trimmed. It stays null when
                        // the request has no such header, so every request still adds one entry.
                        if (line.startsWith(headerName + ":")) device = line.substring(headerName.length() + 1).trim();
                    }
                    deviceHeaders.add(device);
                    socket.getOutputStream().write(("HTTP/1.1 200 OK\r\nCache-Control: no-store\r\nPragma: no-cache\r\n"
                            + "Connection: close\r\nContent-Length: " + path.length() + "\r\n\r\n" + path).getBytes());
                } catch (Exception e) {
                    // Any failure ends the thread, including accept() throwing once stopServer
                    // closes the socket.
                    return;
                }
            }
        }).start();
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

    private Response get(OkHttpClient client, String path) throws Exception {
        return client.newCall(new Request.Builder().url(base + path).build()).execute();
    }

    @Test
    public void cachesFor30MinutesAndForcesCacheWhenOffline() throws Exception {
        OkHttpClient client = MyApplication.buildHttpClient();
        try (Response online = get(client, "a")) {
            assertEquals("max-age=1800", online.header("Cache-Control"));
            assertNull(online.header("Pragma"));
            assertEquals("/a", online.body().string());
        }
        assertEquals(1, deviceHeaders.size());

        ConnectivityManager cm = (ConnectivityManager)
                MyApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the client must serve /a from its cache: the body matches and
        // there is no network response.
        shadowOf(cm).setActiveNetworkInfo(null);
        try (Response offline = get(client, "a")) {
            assertEquals("/a", offline.body().string());
            assertNull(offline.networkResponse());
        }
        try (Response uncached = get(client, "b")) {
            // An uncached path cannot be served from cache, so OkHttp answers 504 itself; the
            // server has still seen only one request.
            assertEquals(504, uncached.code());
        }
        assertEquals(1, deviceHeaders.size());
    }

    @Test
    public void addsDeviceHeaderToEachRequest() throws Exception {
        OkHttpClient client = MyApplication.buildHttpClient();
        get(client, "x").close();
        get(client, "y").close();
        assertEquals(2, deviceHeaders.size());
        for (String value : deviceHeaders) {
            assertNotNull(value);
            assertNotEquals("null", value);
            assertTrue(Base64.decode(value, Base64.DEFAULT).length > 0);
        }
    }
}
