package com.veldalio.beautifulchina.server;

import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Statistics: stat hits. Each hit on bulog.gif (StatTracker, StatisticsManager) is kept in data
 * "stats" with its query parameters; the answer is a plain "ok".
 */
class StatRoutes {

    static void register(AppServer server) {
        server.route("/bulog.gif", request -> {
            JsonObject hit = new JsonObject();
            for (Map.Entry<String, String> param : request.params.entrySet()) {
                hit.addProperty(param.getKey(), param.getValue());
            }
            server.data.getAsJsonArray("stats").add(hit);
            request.text("ok");
        });
    }
}
