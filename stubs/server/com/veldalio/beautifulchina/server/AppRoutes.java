package com.veldalio.beautifulchina.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * Start: init data, splash pages.
 */
class AppRoutes {

    static void register(final AppServer server) {
        // app/init: hot words and the video, news and picture menus ("init").
        server.route("/app/init", new AppServer.Route() {
            @Override
            public void handle(AppServer.Request request) throws IOException {
                request.json(server.data.getAsJsonObject("init"));
            }
        });
        // app/startpage?ids=a,b: the first start page whose id is not among the recent ids (newest
        // first); when all were shown, the one shown longest ago. 404 when there are none.
        server.route("/app/startpage", new AppServer.Route() {
            @Override
            public void handle(AppServer.Request request) throws IOException {
                List<String> recent = Arrays.asList(request.param("ids").split(","));
                JsonArray pages = server.data.getAsJsonArray("startpages");
                JsonObject chosen = null;
                int chosenAge = -1;
                for (JsonElement element : pages) {
                    JsonObject page = element.getAsJsonObject();
                    int age = recent.indexOf(page.get("id").getAsString());
                    if (age < 0) {
                        chosen = page;
                        break;
                    }
                    if (age > chosenAge) {
                        chosen = page;
                        chosenAge = age;
                    }
                }
                if (chosen == null) {
                    request.send(404, "text/plain", "no start page");
                } else {
                    request.json(chosen);
                }
            }
        });
    }
}
