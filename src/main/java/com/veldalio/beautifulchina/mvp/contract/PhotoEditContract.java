/*
 * Declares one profile-edit upload: a nickname body, a phone and an image part, with a T result
 * reported through a LoginCallback.
 */
package com.veldalio.beautifulchina.mvp.contract;

import com.veldalio.beautifulchina.mvp.event.LoginCallback;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 个人中心 图像 编辑、  获取
 */

public interface PhotoEditContract<T> {
    void modifyPhotoInfo(RequestBody nicknameRequestBody, String phone, MultipartBody.Part filePart, LoginCallback<T> loginCallback);

}
