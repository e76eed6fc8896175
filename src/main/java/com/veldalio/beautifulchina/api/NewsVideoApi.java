package com.veldalio.beautifulchina.api;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The video counters (plays and thumbs), answered as plain text: a JSON object keyed by counter.
 */
public interface NewsVideoApi {

    String HOST = "http://count.newsapp.example/";

    static NewsVideoApi getNewsVideoStringInstance() {
        return Holder.API;
    }

    final class Holder {
        static final NewsVideoApi API = ApiService.create(HOST, NewsVideoApi.class);
    }

    /**
     * keys: counter names joined with commas.
     */
    @GET("counter/get")
    Observable<String> getNewsVideoPTNum(@Query("keys") String keys);

    @GET("counter/increase")
    Observable<String> increaseNewsVideoPTNum(@Query("key") String key);
}
