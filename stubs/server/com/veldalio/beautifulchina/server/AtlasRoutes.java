package com.veldalio.beautifulchina.server;

/**
 * Pictures: picture lists.
 */
class AtlasRoutes {

    static void register(AppServer server) {
    }
}
