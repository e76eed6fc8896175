package com.veldalio.beautifulchina.server;

/**
 * Search: suggestions.
 */
class SearchRoutes {

    static void register(AppServer server) {
    }
}
