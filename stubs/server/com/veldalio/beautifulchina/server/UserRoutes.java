package com.veldalio.beautifulchina.server;

/**
 * Accounts: SMS codes, register, login, tokens, password, profile.
 */
class UserRoutes {

    static void register(AppServer server) {
    }
}
