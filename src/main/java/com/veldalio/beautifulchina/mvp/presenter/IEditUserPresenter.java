/*
 * saveNameAndAvatar acts on whatever the two setters recorded beforehand, so callers record the
 * nickname and photo first.
 */
package com.veldalio.beautifulchina.mvp.presenter;

import okhttp3.MultipartBody;

/**
 * 个人资料编辑的presenter：先记下昵称和头像，再一起保存
 */
public interface IEditUserPresenter extends PresenterContract {

    void saveNameAndAvatar();

    /**
     * 记下要保存的昵称
     */
    void setNickName(String nickName);

    /**
     * 记下要上传的头像
     */
    void setBodyPhoto(MultipartBody.Part bodyPhoto);
}
