/*
 * Uploads a profile edit, made of a nickname body, a phone and an image part, as one multipart
 * Retrofit call, and reports the result through a LoginCallback. Only a parsed body with code 0
 * reaches success. Server messages, missing bodies and transport failures all end in onError.
 */
package com.veldalio.beautifulchina.mvp.contract.impl;

import android.content.Context;

import com.veldalio.beautifulchina.R;
import com.veldalio.beautifulchina.api.ApiService;
import com.veldalio.beautifulchina.app.TTApplication;
import com.veldalio.beautifulchina.mvp.contract.PhotoEditContract;
import com.veldalio.beautifulchina.mvp.entity.user.EditUserResponse;
import com.veldalio.beautifulchina.mvp.event.LoginCallback;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 个人中心 图像 编辑 具体实现
 */

public class PhotoEditImpl implements PhotoEditContract<EditUserResponse> {


    @Override
    public void modifyPhotoInfo(RequestBody nicknameRequestBody, String phone, MultipartBody.Part filePart, final LoginCallback<EditUserResponse> loginCallback) {
        ApiService.getSplashInstance().modifyUserInfo(nicknameRequestBody, phone, filePart).enqueue(new Callback<EditUserResponse>() {
            @Override
            public void onResponse(Call<EditUserResponse> call, Response<EditUserResponse> response) {
                EditUserResponse body = response.body();
                // Code 0 means the edit succeeded. Any other code sends the server message to
                // onError; an answer without a body (an error status) is a failed request.
                if (body == null) {
                    // Reuses the failure path so a missing body gives the same localized message;
                    // onFailure never reads its Throwable, so passing null does not matter.
                    onFailure(call, null);
                } else if (body.getCode() == 0) {//表示修改成功
                    // 成功的回调
                    loginCallback.success(body);
                } else {
                    loginCallback.onError(body.getMessage());
                }
            }

            @Override
            public void onFailure(Call<EditUserResponse> call, Throwable t) {
                Context context = TTApplication.getApp();
                // The text comes from app resources through the application instance, in the
                // device language.
                loginCallback.onError(context.getResources().getString(R.string.register_loda_failure));
            }
        });
    }
}
