package com.veldalio.beautifulchina.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Search: suggestions. search/suggest?keyword=K answers a JSON array of the titles that contain K
 * (letters compared without case), each once: first the news titles (every "title" under the data's
 * "news"), then the extra entries of "suggest".
 */
class SearchRoutes {

    static void register(final AppServer server) {
        server.route("/search/suggest", new AppServer.Route() {
            @Override
            public void handle(AppServer.Request request) throws java.io.IOException {
                String keyword = request.param("keyword").trim().toLowerCase(Locale.ROOT);
                Set<String> titles = new LinkedHashSet<>();
                collectTitles(server.data.get("news"), titles);
                JsonElement extra = server.data.get("suggest");
                if (extra != null && extra.isJsonArray()) {
                    for (JsonElement e : extra.getAsJsonArray()) {
                        titles.add(e.getAsString());
                    }
                }
                JsonArray answer = new JsonArray();
                if (!keyword.isEmpty()) {
                    for (String title : titles) {
                        if (title.toLowerCase(Locale.ROOT).contains(keyword)) {
                            answer.add(title);
                        }
                    }
                }
                request.json(answer);
            }
        });
    }

    /** Adds every string value named "title" found anywhere under the element. */
    private static void collectTitles(JsonElement element, Set<String> titles) {
        if (element == null) return;
        if (element.isJsonArray()) {
            for (JsonElement e : element.getAsJsonArray()) {
                collectTitles(e, titles);
            }
        } else if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : ((JsonObject) element).entrySet()) {
                JsonElement value = entry.getValue();
                if (entry.getKey().equals("title") && value.isJsonPrimitive()) {
                    titles.add(value.getAsString());
                } else {
                    collectTitles(value, titles);
                }
            }
        }
    }
}
