/*
 * Callback with two outcomes: success delivers the splash entity, and failure carries no detail.
 */
package com.veldalio.beautifulchina.mvp.event;

import com.veldalio.beautifulchina.mvp.data.splash.SplashEntity;

/**
 * 闪屏数据回调
 */
public interface SplashDataCallback {

    void onGetSplashDataSucceeded(SplashEntity splashEntity);

    void onGetSplashDataFailed();
}
