/*
 * Sends password logins and third-party logins through Retrofit and turns each outcome into one
 * LoginCallback call. A body with code 0 goes to success. A body with any other code passes the
 * server's message to onError. A missing body gives a fixed text, and a failed call gives a
 * localized string read through the application instance.
 */
package com.veldalio.beautifulchina.mvp.contract.impl;

import android.content.Context;
import android.util.Log;

import com.veldalio.beautifulchina.R;
import com.veldalio.beautifulchina.api.ApiService;
import com.veldalio.beautifulchina.app.TTApplication;
import com.veldalio.beautifulchina.mvp.contract.LoginContract;
import com.veldalio.beautifulchina.mvp.entity.user.LoginResponse;
import com.veldalio.beautifulchina.mvp.event.LoginCallback;
import com.veldalio.beautifulchina.util.AppLogger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginImpl implements LoginContract {

    @Override
    public void login(String userName, String password, final LoginCallback<LoginResponse> loginCallback) {
        ApiService.getSplashInstance().login(userName, password).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {

                LoginResponse loginResponse = response.body();
                // A null body covers non-2xx statuses, where Retrofit does not parse the answer.
                if (loginResponse == null) {
                    loginCallback.onError("服务器响应异常");
                    return;
                }
                //根据状态码进行判断
                if (loginResponse.getCode() == 0) {//表示登录成功
                    // Logging the user id depends on getData() being present whenever the code is
                    // 0.
                    AppLogger.e("TAG","用户的id"+loginResponse.getData().getUserId());
                    // 成功的回调
                    loginCallback.success(loginResponse);
                } else {
                    loginCallback.onError(loginResponse.getMessage());
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                // The message comes from app resources through the application instance, so it
                // follows the device language.
                Context context = TTApplication.getApp();
                loginCallback.onError(context.getString(R.string.register_loda_failure));
                Log.e("TAG", "失败");
            }
        });
    }


    @Override
    public void thirdLogin(String openId, String accessToken, String userName, String avatar, String type, final LoginCallback<LoginResponse> loginCallback) {
        // Follows the same outcome rules as login but sends the provider's openId, token, name,
        // avatar and type instead of credentials, and logs no user id.
        ApiService.getSplashInstance().thirdLogin(openId, accessToken, userName, avatar, type).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                LoginResponse loginResponse = response.body();
                if (loginResponse == null) {
                    loginCallback.onError("服务器响应异常");
                } else if (loginResponse.getCode() == 0) {
                    loginCallback.success(loginResponse);
                } else {
                    loginCallback.onError(loginResponse.getMessage());
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                Context context = TTApplication.getApp();
                loginCallback.onError(context.getResources().getString(R.string.register_loda_failure));
            }
        });
    }
}
