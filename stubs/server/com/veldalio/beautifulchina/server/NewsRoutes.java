package com.veldalio.beautifulchina.server;

/**
 * News: channel lists.
 */
class NewsRoutes {

    static void register(AppServer server) {
    }
}
