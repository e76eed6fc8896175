/*
 * Sends SMS code, register and password change requests to the user server and reports each result
 * to a LoginCallback. register reads its typed response; the other two share JsonCallback, which
 * reads code and message from raw JSON. A result is success on code 0, otherwise the server's
 * message, a fixed text for a missing body, or a string resource for a network failure.
 */
package com.veldalio.beautifulchina.mvp.contract.impl;

import com.google.gson.JsonObject;
import com.veldalio.beautifulchina.R;
import com.veldalio.beautifulchina.api.ApiService;
import com.veldalio.beautifulchina.app.TTApplication;
import com.veldalio.beautifulchina.mvp.contract.RegisterContract;
import com.veldalio.beautifulchina.mvp.entity.user.RegisterResponse;
import com.veldalio.beautifulchina.mvp.event.LoginCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 验证码、注册、修改密码的接口调用。code为0时回调success，否则把服务器的message交给onError。
 */
public class RegisterImpl implements RegisterContract {

    @Override
    public void getRegisterCode(String phone, LoginCallback<JsonObject> loginCallback) {
        ApiService.getSplashInstance().getSmsCode(phone).enqueue(new JsonCallback(loginCallback));
    }

    @Override
    public void modify(String code, String phone, String password, LoginCallback<JsonObject> loginCallback) {
        // modify takes the code first, but the endpoint takes it last. Arguments are passed by
        // position, so keep the order in step when either signature changes.
        ApiService.getSplashInstance().modifyPassword(phone, password, code).enqueue(new JsonCallback(loginCallback));
    }

    @Override
    public void register(String phone, String password, String rPassword, String code,
                         final LoginCallback<RegisterResponse> loginCallback) {
        // 两次输入的密码不同时不请求服务器
        if (!password.equals(rPassword)) {
            // password must not be null. A mismatch is reported before this method returns, and no
            // request is sent.
            loginCallback.onError("两次输入的密码不一致");
            return;
        }
        ApiService.getSplashInstance().register(phone, password, code).enqueue(new Callback<RegisterResponse>() {
            @Override
            public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
                RegisterResponse body = response.body();
                // An HTTP error status leaves body null, so it is reported here as a server error,
                // not through onFailure.
                if (body == null) {
                    loginCallback.onError("服务器响应异常");
                } else if (body.getCode() == 0) {
                    loginCallback.success(body);
                } else {
                    loginCallback.onError(body.getMessage());
                }
            }

            @Override
            public void onFailure(Call<RegisterResponse> call, Throwable t) {
                // onFailure covers network errors and bodies Gson could not parse. The text comes
                // from resources through the application instance.
                loginCallback.onError(TTApplication.getApp().getString(R.string.register_loda_failure));
            }
        });
    }

    /**
     * 返回 {"code":..,"message":..} 的接口共用的回调
     */
    private static class JsonCallback implements Callback<JsonObject> {
        private final LoginCallback<JsonObject> loginCallback;

        JsonCallback(LoginCallback<JsonObject> loginCallback) {
            this.loginCallback = loginCallback;
        }

        @Override
        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            JsonObject body = response.body();
            if (body == null) {
                loginCallback.onError("服务器响应异常");
            } else if (body.get("code").getAsInt() == 0) {
                loginCallback.success(body);
            } else {
                loginCallback.onError(body.get("message").getAsString());
            }
        }

        @Override
        public void onFailure(Call<JsonObject> call, Throwable t) {
            loginCallback.onError(TTApplication.getApp().getString(R.string.register_loda_failure));
        }
    }
}
