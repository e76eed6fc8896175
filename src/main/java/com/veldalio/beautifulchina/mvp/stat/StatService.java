/*
 * Retrofit interface that sends a GET to a full URL and returns the reply body as a String
 * Observable.
 */
package com.veldalio.beautifulchina.mvp.stat;

import retrofit2.http.GET;
import retrofit2.http.Url;

import rx.Observable;

public interface StatService {

    @GET
    Observable<String> getRecStringUrl(@Url String url);
}
