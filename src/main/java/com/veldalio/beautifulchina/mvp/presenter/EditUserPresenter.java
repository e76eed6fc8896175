/*
 * Edits the logged-in user's nickname and avatar. onCreate fills the view from UserInfoManager,
 * while setNickName and setBodyPhoto keep values that saveNameAndAvatar sends, with the session
 * token, through PhotoEditImpl. A successful reply updates UserSession and posts a
 * LoginStateEvent, and errors go to the view. attachView has to come first, since every path
 * writes to the view.
 */
package com.veldalio.beautifulchina.mvp.presenter;

import android.support.annotation.NonNull;

import com.veldalio.beautifulchina.R;
import com.veldalio.beautifulchina.app.TTApplication;
import com.veldalio.beautifulchina.mvp.contract.PhotoEditContract;
import com.veldalio.beautifulchina.mvp.contract.impl.PhotoEditImpl;
import com.veldalio.beautifulchina.mvp.entity.user.EditUserResponse;
import com.veldalio.beautifulchina.mvp.entity.user.UserInfoManager;
import com.veldalio.beautifulchina.mvp.event.LoginCallback;
import com.veldalio.beautifulchina.mvp.event.LoginStateEvent;
import com.veldalio.beautifulchina.mvp.presenter.IEditUserPresenter;
import com.veldalio.beautifulchina.mvp.view.EditUserView;
import com.veldalio.beautifulchina.mvp.ui.BaseView;
import com.veldalio.beautifulchina.util.UserSession;

import de.greenrobot.event.EventBus;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class EditUserPresenter implements IEditUserPresenter {

    private EditUserView view;

    private PhotoEditContract<EditUserResponse> userModel = new PhotoEditImpl();
    private String nickName;
    private MultipartBody.Part bodyPhoto;

    @Override
    public void onCreate(){
        loadUserInfo();
    }

    private void  loadUserInfo() {
        // Without a stored login response there is nothing to show, so the user gets the
        // no-network message instead.
        if (null != UserInfoManager.getInstance().getLoginResponse()) {
            view.setUserName(UserInfoManager.getInstance().getUserName());
            view.setAvatar(UserInfoManager.getInstance().getUserAvatar());
        } else {
            view.showErrorMsg(TTApplication.getApp().getString(R.string.no_network));
        }
    }

    @Override
    public void attachView(@NonNull BaseView baseView) {
        this.view = (EditUserView) baseView;
    }

    /**
     * setNickName must be called first. The name goes into the request as-is, and with null
     * RequestBody.create fails.
     */
    @Override
    public void saveNameAndAvatar() {
        String token = UserSession.getUserToken();
        RequestBody nicknameRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), nickName);
        // The callback reads nickName when the reply arrives, so a setNickName call made in
        // between decides which name ends up in UserSession.
        userModel.modifyPhotoInfo(nicknameRequestBody, token, bodyPhoto, new LoginCallback<EditUserResponse>() {
            @Override
              public void success(EditUserResponse editUserResponse) {
                // A null reply produces neither a toast nor an error message.
                if (null != editUserResponse) {
                    view.showToast("更新用户资料成功");
                    UserSession.setUserName(nickName);
                    // The avatar is only replaced when the server returns a URL, so a reply
                    // without one keeps the old picture.
                    if (editUserResponse.getUrl() != null) {
                        UserSession.setUserAvatar(editUserResponse.getUrl());
                    }
                    // Posted before onSuccess so that EventBus subscribers to LoginStateEvent hear
                    // about the changed profile.
                    EventBus.getDefault().post(new LoginStateEvent(true));
                    view.onSuccess(editUserResponse);
                }
            }
            @Override
            public void onError(String data) {
                view.showErrorMsg(data);
            }
        });
    }

    @Override
    public void setNickName(String nickName) {
        // Kept for the next saveNameAndAvatar.
        this.nickName = nickName;
    }

    @Override
    public void setBodyPhoto(MultipartBody.Part bodyPhoto) {
        this.bodyPhoto = bodyPhoto;
    }
}
