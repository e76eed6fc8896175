/*
 * Supplies the typed account name and password and the chosen SHARE_MEDIA platform, and takes back
 * a UMShareAPI instance. It also receives login messages, a name and password pair, and the
 * LoginResponse.
 */
package com.veldalio.beautifulchina.mvp.view;

import com.veldalio.beautifulchina.mvp.entity.user.LoginResponse;
import com.veldalio.beautifulchina.mvp.ui.BaseView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

public interface LoginView extends BaseView {
    String getAccountName();

    String getAccountPwd();

    void showLoginMessage(String msg);

    void getBackUMShareAPI(UMShareAPI mShareAPI);

    SHARE_MEDIA getPlatForm();

    void setNameAndPWD(String Name, String PWD);

    void loginSuccess(LoginResponse response);


}
