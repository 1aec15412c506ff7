// Stand-in for the game server: answers each path from stubs/gameserver/data/<path>.json (or
// <path>@<value>.json for a query/form value), bodies shifted +15 per character except the plain
// paths; the server-time path answers the current time; no file answers 404. Like a web server in
// front of it, a relay drops the header lines whose names HTTP does not allow (the JDK server
// refuses such requests) and closes each connection after its exchange.
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import sdk.core.net.ServerConfig;
import sdk.core.util.codec.StringCipher;

public class GameServer {
    /** Paths answered unshifted (read by Retrofit/Gson). */
    static final Set<String> PLAIN = Set.of("user/login");
    private static String url;

    public static synchronized String start() {
        if (url == null) {
            try {
                HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                server.createContext("/", GameServer::answer);
                server.start();
                ServerSocket front = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
                daemon(() -> {
                    while (true) {
                        try {
                            Socket client = front.accept();
                            daemon(() -> relay(client, server.getAddress().getPort()));
                        } catch (IOException e) {
                            return;
                        }
                    }
                });
                url = "http://127.0.0.1:" + front.getLocalPort() + "/";
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        System.setProperty("game.server", url);
        return url;
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r);
        t.setDaemon(true);
        t.start();
    }

    private static void relay(Socket client, int port) {
        try (Socket c = client; Socket back = new Socket("127.0.0.1", port)) {
            InputStream in = c.getInputStream();
            StringBuilder head = new StringBuilder();
            while (head.length() < 4 || !head.substring(head.length() - 4).equals("\r\n\r\n")) {
                int b = in.read();
                if (b < 0) return;
                head.append((char) b);
            }
            String[] lines = head.toString().split("\r\n");
            StringBuilder out = new StringBuilder(lines[0]).append("\r\n");
            for (int i = 1; i < lines.length; i++) {
                String name = lines[i].substring(0, Math.max(lines[i].indexOf(':'), 0));
                if (name.matches("[-!#$%&'*+.^_`|~0-9A-Za-z]+") && !name.equalsIgnoreCase("Connection")) {
                    out.append(lines[i]).append("\r\n");
                }
            }
            back.getOutputStream().write(out.append("Connection: close\r\n\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
            daemon(() -> {
                try {
                    in.transferTo(back.getOutputStream());
                } catch (IOException e) {
                }
            });
            back.getInputStream().transferTo(c.getOutputStream());
        } catch (IOException e) {
        }
    }

    private static void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String body = null;
        if (path.equals(ServerConfig.getTimeApi())) {
            body = "{\"ts\":" + System.currentTimeMillis() / 1000 + "}";
        } else {
            List<String> values = new ArrayList<>();
            String query = exchange.getRequestURI().getRawQuery();
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pairs : new String[] {query, form}) {
                if (pairs == null || pairs.isEmpty()) continue;
                for (String pair : pairs.split("&")) {
                    values.add(URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8"));
                }
            }
            values.add(null);
            for (String v : values) {
                Path file = Paths.get("stubs/gameserver/data", path + (v == null ? "" : "@" + v) + ".json");
                if (Files.isRegularFile(file)) {
                    body = new String(Files.readAllBytes(file), StandardCharsets.UTF_8).trim();
                    break;
                }
            }
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        if (!PLAIN.contains(path)) body = StringCipher.decrypt(body, 15);
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
