package com.veldalio.beautifulchina.mvp.stat;

import com.veldalio.beautifulchina.api.ApiService;

/**
 * The statistics endpoint; each hit is a full URL (see StatTracker).
 */
public class StatClient {

    private static final StatService SERVICE = ApiService.create("http://stat.example/", StatService.class);

    public static StatService getInstance() {
        return SERVICE;
    }
}
