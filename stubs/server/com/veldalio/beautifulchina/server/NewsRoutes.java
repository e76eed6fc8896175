package com.veldalio.beautifulchina.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * News: channel lists. data.json "news" maps a channel id to its items; news/list pages them newest
 * first, PAGE_SIZE at a time: with a time cursor the page is the items older than it, without one
 * the page number counts pages from the newest.
 */
class NewsRoutes {

    static final int PAGE_SIZE = 10;

    static void register(final AppServer server) {
        server.route("/news/list", new AppServer.Route() {
            @Override
            public void handle(AppServer.Request request) throws IOException {
                JsonObject news = server.data.getAsJsonObject("news");
                String channel = request.param("channel");
                List<JsonObject> items = new ArrayList<>();
                if (news.has(channel)) {
                    for (JsonElement item : news.getAsJsonArray(channel)) {
                        items.add(item.getAsJsonObject());
                    }
                }
                // "yyyy-MM-dd HH:mm:ss" sorts as text
                Collections.sort(items, new Comparator<JsonObject>() {
                    @Override
                    public int compare(JsonObject a, JsonObject b) {
                        return b.get("time").getAsString().compareTo(a.get("time").getAsString());
                    }
                });
                String cursor = request.param("time");
                int from;
                if (cursor.isEmpty()) {
                    String page = request.param("page");
                    from = page.isEmpty() ? 0 : Integer.parseInt(page) * PAGE_SIZE;
                } else {
                    from = 0;
                    while (from < items.size() && items.get(from).get("time").getAsString().compareTo(cursor) >= 0) {
                        from++;
                    }
                }
                JsonArray list = new JsonArray();
                for (int i = from; i < items.size() && i < from + PAGE_SIZE; i++) {
                    list.add(items.get(i));
                }
                JsonObject body = new JsonObject();
                body.add("list", list);
                request.json(body);
            }
        });
    }
}
