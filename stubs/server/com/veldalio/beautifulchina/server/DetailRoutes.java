package com.veldalio.beautifulchina.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Map;

/**
 * Detail pages: comment counts, short links.
 */
class DetailRoutes {

    static void register(final AppServer server) {
        // comment/count?nid=N: the number of comments stored for the news item ("comments" holds them per nid).
        server.route("/comment/count", new AppServer.Route() {
            @Override
            public void handle(AppServer.Request request) throws IOException {
                String nid = request.param("nid");
                JsonElement comments = server.data.getAsJsonObject("comments").get(nid);
                JsonObject answer = new JsonObject();
                answer.addProperty("nid", nid);
                answer.addProperty("num", comments == null ? 0 : comments.getAsJsonArray().size());
                request.json(answer);
            }
        });
        // shorten?url=U: the short link of U as text, http://HOST/s/CODE; the same URL keeps its code, and a
        // short link of this service comes back as it is ("shortUrls" maps code to URL).
        server.route("/shorten", new AppServer.Route() {
            @Override
            public void handle(AppServer.Request request) throws IOException {
                String url = request.param("url");
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    request.send(400, "text/plain; charset=utf-8", "not a link: " + url);
                    return;
                }
                JsonObject shortUrls = server.data.getAsJsonObject("shortUrls");
                String prefix = "http://" + request.exchange.getRequestHeaders().getFirst("Host") + "/s/";
                if (url.startsWith(prefix) && shortUrls.has(url.substring(prefix.length()))) {
                    // already one of this service's short links
                    request.text(url);
                    return;
                }
                String code = null;
                for (Map.Entry<String, JsonElement> entry : shortUrls.entrySet()) {
                    if (entry.getValue().getAsString().equals(url)) {
                        code = entry.getKey();
                    }
                }
                for (int n = shortUrls.size() + 1; code == null; n++) {
                    if (!shortUrls.has(Integer.toString(n, 36))) {
                        code = Integer.toString(n, 36);
                        shortUrls.addProperty(code, url);
                    }
                }
                request.text(prefix + code);
            }
        });
        // s/CODE: the short link resolves back to its URL by a redirect.
        server.route("/s/", new AppServer.Route() {
            @Override
            public void handle(AppServer.Request request) throws IOException {
                String code = request.exchange.getRequestURI().getPath().substring("/s/".length());
                JsonElement url = server.data.getAsJsonObject("shortUrls").get(code);
                if (url == null) {
                    request.send(404, "text/plain; charset=utf-8", "no such short link: " + code);
                    return;
                }
                request.exchange.getResponseHeaders().set("Location", url.getAsString());
                request.send(302, "text/plain; charset=utf-8", url.getAsString());
            }
        });
    }
}
