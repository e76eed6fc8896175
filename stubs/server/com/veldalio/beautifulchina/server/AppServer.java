package com.veldalio.beautifulchina.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Replacement for the app's server (not the product's own): a plain JDK HTTP server with its data
 * in data.json beside it. Each area's endpoints live in a Routes class of this package, which
 * register() joins. Run it alone with
 * {@code mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=com.veldalio.beautifulchina.server.AppServer -Dexec.args=8080};
 * tests start it on a free port (port 0).
 */
public class AppServer {

    public static final Path DATA = Paths.get("stubs/server/data.json");

    /** The data, changed in memory by the requests (users, counters, stat hits); never written back. */
    public final JsonObject data;
    private final HttpServer http;

    public interface Route {
        void handle(Request request) throws IOException;
    }

    public AppServer(int port) throws IOException {
        try (Reader reader = Files.newBufferedReader(DATA, StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        register();
        http.start();
    }

    /** Joins every area's endpoints. */
    private void register() {
        AppRoutes.register(this);
        NewsRoutes.register(this);
        SearchRoutes.register(this);
        DetailRoutes.register(this);
        VideoRoutes.register(this);
        AtlasRoutes.register(this);
        UserRoutes.register(this);
        StatRoutes.register(this);
    }

    public void route(String path, final Route route) {
        http.createContext(path, exchange -> {
            try {
                synchronized (AppServer.this) {
                    route.handle(new Request(exchange));
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
                new Request(exchange).send(500, "text/plain", String.valueOf(e));
            } finally {
                exchange.close();
            }
        });
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        AppServer server = new AppServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("app server replacement on " + server.url());
    }

    /** One exchange: query and form parameters, raw body, and the answers. */
    public static class Request {
        public final HttpExchange exchange;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final byte[] body;

        Request(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                body = out.toByteArray();
            }
            parse(exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void parse(String query) throws IOException {
            if (query == null || query.isEmpty()) return;
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        public void json(JsonElement element) throws IOException {
            send(200, "application/json; charset=utf-8", new Gson().toJson(element));
        }

        public void text(String text) throws IOException {
            send(200, "text/plain; charset=utf-8", text);
        }

        public void send(int status, String type, String text) throws IOException {
            byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}
