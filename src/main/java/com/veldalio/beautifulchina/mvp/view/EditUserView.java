/*
 * Lets a caller fill in the user name and avatar, hand over an EditUserResponse on success, and
 * show short messages or errors.
 */
package com.veldalio.beautifulchina.mvp.view;

import com.veldalio.beautifulchina.mvp.entity.user.EditUserResponse;
import com.veldalio.beautifulchina.mvp.ui.BaseView;

public interface EditUserView extends BaseView {
    void setUserName(String userName);

    void setAvatar(String avatar);

    void onSuccess(EditUserResponse response);

    void showToast(String message);

}
