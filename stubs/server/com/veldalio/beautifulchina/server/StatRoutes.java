package com.veldalio.beautifulchina.server;

/**
 * Statistics: stat hits.
 */
class StatRoutes {

    static void register(AppServer server) {
    }
}
