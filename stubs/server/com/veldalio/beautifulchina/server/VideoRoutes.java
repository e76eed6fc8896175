package com.veldalio.beautifulchina.server;

/**
 * Video: lists, hot videos, counters.
 */
class VideoRoutes {

    static void register(AppServer server) {
    }
}
