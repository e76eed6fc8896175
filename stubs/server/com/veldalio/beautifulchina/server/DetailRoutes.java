package com.veldalio.beautifulchina.server;

/**
 * Detail pages: comment counts, short links.
 */
class DetailRoutes {

    static void register(AppServer server) {
    }
}
