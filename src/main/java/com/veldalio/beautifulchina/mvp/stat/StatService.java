package com.veldalio.beautifulchina.mvp.stat;

import retrofit2.http.GET;
import retrofit2.http.Url;

import rx.c_2;

public interface StatService {

    @GET
    c_2<String> getRecStringUrl(@Url String url);
}
