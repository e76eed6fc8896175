package com.veldalio.beautifulchina.mvp.contract;

import com.veldalio.beautifulchina.mvp.entity.user.RegisterResponse;
import com.veldalio.beautifulchina.mvp.event.LoginCallback;
import com.google.gson.JsonObject;

/**
 * mvp 注册业务需要的接口
 */

public interface RegisterContract {

    /**
     * 获取修改登录密码 的验证码
     *
     * @param phone
     * @param loginCallback
     */
    void getRegisterCode(String phone, LoginCallback<JsonObject> loginCallback);

    /**
     * 修改登录密码
     *
     * @param code
     * @param phone
     * @param password
     * @param loginCallback
     */
    void modify(String code, String phone, String password, LoginCallback<JsonObject> loginCallback);

    /**
     * 提供注册业务
     *
     * @param phone
     * @param password
     * @param rPassword
     * @param code
     * @param loginCallback
     */
    void register(String phone, String password, String rPassword, String code,
                  LoginCallback<RegisterResponse> loginCallback);
}
