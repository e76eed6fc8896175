/*
 * Loads the app's start-up data for the splash screen and hands it to an AppInitView. onCreate
 * starts the request with this presenter as callback and then creates the SplashBiz that
 * checkCoverValidity and initSplashBkgData delegate to, so those two need onCreate to have run. On
 * success the data is stored in AppSettings and ImgMenuUtils before the view gets it, and on error
 * the view gets whatever AppSettings holds.
 */
package com.veldalio.beautifulchina.mvp.presenter;

import android.support.annotation.NonNull;

import com.veldalio.beautifulchina.app.entity.AppInitData;
import com.veldalio.beautifulchina.mvp.contract.HomePropsContract;
import com.veldalio.beautifulchina.mvp.contract.impl.HomePropsImpl;
import com.veldalio.beautifulchina.mvp.data.splash.SplashBiz;
import com.veldalio.beautifulchina.mvp.data.splash.SplashEntity;
import com.veldalio.beautifulchina.mvp.event.LoginCallback;
import com.veldalio.beautifulchina.mvp.event.SplashDataCallback;
import com.veldalio.beautifulchina.mvp.presenter.ISplashPresenter;
import com.veldalio.beautifulchina.mvp.view.AppInitView;
import com.veldalio.beautifulchina.mvp.ui.BaseView;
import com.veldalio.beautifulchina.util.ImgMenuUtils;
import com.veldalio.beautifulchina.util.AppSettings;

public class SplashPresenter implements SplashDataCallback, LoginCallback<AppInitData>, ISplashPresenter  {
    private AppInitView view;
    private HomePropsContract<AppInitData> appInitModel = new HomePropsImpl();
    private SplashBiz splashBiz;

    @Override
    public void onCreate() {
        appInitModel.initHomePropsData(this);
        splashBiz = new SplashBiz();
    }

    @Override
    public void attachView(@NonNull BaseView baseView) {
        this.view = (AppInitView) baseView;
    }

    @Override
    public void checkCoverValidity() {
        splashBiz.checkCoverValidity();
    }

    @Override
    public SplashEntity initSplashBkgData() {
      // The presenter is passed as the SplashDataCallback, but its two callbacks take no action,
      // so only the returned entity matters.
      return splashBiz.initSplashBkgData(this);
    }


    @Override
    public void success(AppInitData appInitData) {
        AppSettings.setAppInitData(appInitData);
        AppSettings.setAppInitFlag(true);
        ImgMenuUtils.setAppInitData(appInitData);
        view.initData(appInitData);
    }

    @Override
    public void onGetSplashDataSucceeded(SplashEntity splashEntity) {

    }

    @Override
    public void onGetSplashDataFailed() {

    }

    @Override
    public void onError(String data) {
        view.showErrorMsg(data);
        // Falls back to data saved by an earlier success, so initData is called on both paths even
        // when this request fails.
        view.initData(AppSettings.getAppInitData());
    }

}
