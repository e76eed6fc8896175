package com.veldalio.beautifulchina.mvp.contract;

import com.veldalio.beautifulchina.mvp.entity.user.LoginResponse;
import com.veldalio.beautifulchina.mvp.event.LoginCallback;

/**
 * mvp 登录界面使用的
 */

public interface LoginContract {

    /**
     * 登录业务
     *
     * @param password
     * @param loginCallback
     */
    void login(String userName, String password, LoginCallback<LoginResponse> loginCallback);
    /**
     * 第三方登录账号
     *
     * @param loginCallback
     */
    void thirdLogin( String openId,String accessToken,String userName,String avatar,String type, LoginCallback<LoginResponse> loginCallback);
}
