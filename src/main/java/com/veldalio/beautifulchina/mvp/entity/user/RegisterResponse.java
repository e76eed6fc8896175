/*
 * Holds the register reply, exposing the status code and message through getters only.
 */
package com.veldalio.beautifulchina.mvp.entity.user;

/**
 * 注册接口的返回：code为0表示注册成功，否则message为原因
 */
public class RegisterResponse {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
