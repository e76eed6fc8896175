package com.veldalio.beautifulchina.server;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

/**
 * Pictures: picture lists.
 */
class AtlasRoutes {

    static void register(final AppServer server) {
        // atlas/list?channel=ID: the picture channel's stories, newest first ("atlas" holds them per channel id).
        server.route("/atlas/list", new AppServer.Route() {
            @Override
            public void handle(AppServer.Request request) throws java.io.IOException {
                String channel = request.param("channel");
                JsonObject answer = new JsonObject();
                answer.add("slide", JsonNull.INSTANCE);
                answer.add("list", VideoRoutes.newestFirst(server.data.getAsJsonObject("atlas").get(channel)));
                answer.addProperty("channel_id", channel);
                request.json(answer);
            }
        });
    }
}
