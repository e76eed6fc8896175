/*
 * Fetches the app's start-up data with one asynchronous Retrofit call and hands the outcome to the
 * caller's LoginCallback. Any HTTP response passes its parsed body to success. A failed call, with
 * no response at all, passes a fixed error text to onError.
 */
package com.veldalio.beautifulchina.mvp.contract.impl;

import com.veldalio.beautifulchina.api.ApiService;
import com.veldalio.beautifulchina.app.entity.AppInitData;
import com.veldalio.beautifulchina.mvp.contract.HomePropsContract;
import com.veldalio.beautifulchina.mvp.event.LoginCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * app初始化数据网络接口的具体实现
 */

public class HomePropsImpl implements HomePropsContract<AppInitData> {

    /**
     * 初始化app数据
     */
    @Override
    public void initHomePropsData(final LoginCallback<AppInitData> loginCallback) {
        ApiService.getInstance().getInitData().enqueue(new Callback<AppInitData>() {
            @Override
            public void onResponse(Call<AppInitData> call, Response<AppInitData> response) {
                // This runs for every HTTP status, and Retrofit leaves body() null for a non-2xx
                // answer, so success can receive null.
                loginCallback.success(response.body());
            }

            @Override
            public void onFailure(Call<AppInitData> call, Throwable t) {
                loginCallback.onError("get init data err");
            }
        });
    }
}
