package com.veldalio.beautifulchina.server;

/**
 * Start: init data, splash pages.
 */
class AppRoutes {

    static void register(AppServer server) {
    }
}
