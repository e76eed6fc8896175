package com.veldalio.beautifulchina.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Video: lists, hot videos, counters.
 */
class VideoRoutes {

    static void register(final AppServer server) {
        // video/list?channel=ID: the channel's videos, newest first ("videos" holds them per channel id).
        server.route("/video/list", new AppServer.Route() {
            @Override
            public void handle(AppServer.Request request) throws java.io.IOException {
                JsonObject answer = new JsonObject();
                answer.add("list", newestFirst(server.data.getAsJsonObject("videos").get(request.param("channel"))));
                request.json(answer);
            }
        });
        // video/hot?url=U: the hot videos other than the one being watched.
        server.route("/video/hot", new AppServer.Route() {
            @Override
            public void handle(AppServer.Request request) throws java.io.IOException {
                JsonArray related = new JsonArray();
                for (JsonElement item : server.data.getAsJsonArray("hotVideos")) {
                    JsonElement url = item.getAsJsonObject().get("url");
                    if (url == null || !url.getAsString().equals(request.param("url"))) {
                        related.add(item);
                    }
                }
                JsonObject answer = new JsonObject();
                answer.add("advertise", JsonNull.INSTANCE);
                answer.add("hotVideoNewsList", related);
                request.json(answer);
            }
        });
        // counter/get?keys=a,b: one object with each key's count (0 for a key never counted).
        server.route("/counter/get", new AppServer.Route() {
            @Override
            public void handle(AppServer.Request request) throws java.io.IOException {
                JsonObject counters = server.data.getAsJsonObject("counters");
                JsonObject answer = new JsonObject();
                for (String key : request.param("keys").split(",")) {
                    if (!key.isEmpty()) {
                        answer.addProperty(key, counters.has(key) ? counters.get(key).getAsLong() : 0L);
                    }
                }
                request.text(answer.toString());
            }
        });
        // counter/increase?key=k: adds one to the key's count and answers the new count.
        server.route("/counter/increase", new AppServer.Route() {
            @Override
            public void handle(AppServer.Request request) throws java.io.IOException {
                String key = request.param("key");
                if (key.isEmpty()) {
                    request.send(400, "text/plain", "key missing");
                    return;
                }
                JsonObject counters = server.data.getAsJsonObject("counters");
                long count = (counters.has(key) ? counters.get(key).getAsLong() : 0L) + 1;
                counters.addProperty(key, count);
                JsonObject answer = new JsonObject();
                answer.addProperty(key, count);
                request.text(answer.toString());
            }
        });
    }

    /** A copy of the channel's items ordered by their "time" (yyyy-MM-dd HH:mm:ss), newest first. */
    static JsonArray newestFirst(JsonElement items) {
        List<JsonElement> sorted = new ArrayList<>();
        if (items != null && items.isJsonArray()) {
            for (JsonElement item : items.getAsJsonArray()) {
                sorted.add(item);
            }
        }
        sorted.sort((a, b) -> time(b).compareTo(time(a)));
        JsonArray answer = new JsonArray();
        for (JsonElement item : sorted) {
            answer.add(item);
        }
        return answer;
    }

    private static String time(JsonElement item) {
        JsonElement time = item.getAsJsonObject().get("time");
        return time == null || time.isJsonNull() ? "" : time.getAsString();
    }
}
