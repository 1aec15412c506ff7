// Stand-in for the game server: answers each path from stubs/gameserver/data/<path>.json (or
// <path>@<value>.json for a query/form value), bodies shifted +15 per character except the plain
// paths; the server-time path answers the current time; no file answers 404.
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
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
                url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        System.setProperty("game.server", url);
        return url;
    }

    private static void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1); System.err.println("DBG " + exchange.getRequestURI());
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
