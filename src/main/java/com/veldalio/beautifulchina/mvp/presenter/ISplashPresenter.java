/*
 * Adds a cover validity check to the base contract, plus a call that returns the splash background
 * data directly.
 */
package com.veldalio.beautifulchina.mvp.presenter;

import com.veldalio.beautifulchina.mvp.data.splash.SplashEntity;

/**
 * 闪屏页Presenter
 */
public interface ISplashPresenter extends PresenterContract {

    void checkCoverValidity();

    SplashEntity initSplashBkgData();
}
