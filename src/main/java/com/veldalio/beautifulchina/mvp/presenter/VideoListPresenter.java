/*
 * Requests a video list through Retrofit and hands the result to the attached view. Each request
 * sends the URL, the selected city name, latitude and longitude, the device id and the user id.
 * The items or an error message are then passed to the view.
 */
package com.veldalio.beautifulchina.mvp.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.veldalio.beautifulchina.R;
import com.veldalio.beautifulchina.api.ApiService;
import com.veldalio.beautifulchina.app.TTApplication;
import com.veldalio.beautifulchina.mvp.entity.VideoListEntity;
import com.veldalio.beautifulchina.mvp.ui.BaseView;
import com.veldalio.beautifulchina.util.AppSettings;
import com.veldalio.beautifulchina.util.DeviceUtil;
import com.veldalio.beautifulchina.util.UserSession;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 描述：视频列表数据的Presenter层,请求网络数据并将结果交给View
 */

public class VideoListPresenter implements VideoListContract.Presenter {
    /**
     * Set by attachView; the request callbacks use it without a null check, so attachView must run
     * before getVideoListData.
     */
    private VideoListContract.View view;

    @Override
    public void onCreate() {

    }

    @Override
    public void attachView(@NonNull BaseView baseView) {
        // The attached view must implement VideoListContract.View; any other BaseView makes this
        // cast throw ClassCastException.
        this.view = (VideoListContract.View) baseView;
    }

    @Override
    public void getVideoListData(String url, Context context) {
        Call<VideoListEntity> call = ApiService.getInstance().getVideoList(url,
                AppSettings.getCityNameSelected(),
                AppSettings.getCityLatSelected(),
                AppSettings.getCityLonSelected(),
                DeviceUtil.getDeviceId(context),
                UserSession.getUserId().toString());
        // enqueue runs the call asynchronously, and on Android Retrofit delivers these callbacks
        // on the main thread.
        call.enqueue(new Callback<VideoListEntity>() {
            @Override
            public void onResponse(Call<VideoListEntity> call, Response<VideoListEntity> response) {
                // A response without a body, which includes non-2xx replies, reports a failure
                // message; a transport failure shows the no-network string instead.
                if (response.body() != null) {
                    view.showSuccessData(response.body().getList());
                    Log.e("TAG", "请求成功");
                } else {
                    view.showErrorMsg("请求失败");
                }
            }

            @Override
            public void onFailure(Call<VideoListEntity> call, Throwable t) {
               view.showErrorMsg(TTApplication.getApp().getString(R.string.no_network));
                Log.e("TAG", "请求失败");
            }
        });
    }

}
