/*
 * Supplies the phone number, verification code, both password entries and the SMS code type. It
 * receives the SMS and modify replies as raw Gson JsonObject values, the registration reply as a
 * RegisterResponse, and toast, error and error-animation calls.
 */
package com.veldalio.beautifulchina.mvp.view;

import com.veldalio.beautifulchina.mvp.entity.user.RegisterResponse;
import com.veldalio.beautifulchina.mvp.ui.BaseView;
import com.google.gson.JsonObject;

public interface RegisterView extends BaseView {
    String getRegisterPhoneNumber();

    String getRegisterCode();

    String getRegisterSetPwd();

    String getRegisterConfirmPwd();

    String getSmsCodeType();

    void smsResponseSuccessCode(JsonObject mJsonObject);

    void modifyResponseSuccessCode(JsonObject mJsonObject);

    void registerResponseSuccessCode(RegisterResponse response);

    void showAnimationError();

    void showToast(String msg);

}
