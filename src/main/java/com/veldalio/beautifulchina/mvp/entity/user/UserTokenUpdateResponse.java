/*
 * Holds the token-refresh reply: a code and a nested payload whose only field is the new token,
 * both read through getters only.
 */
package com.veldalio.beautifulchina.mvp.entity.user;

/**
 * 刷新token的返回：code为0时data里是新的token，其他code表示登录已失效
 */
public class UserTokenUpdateResponse {

    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String token;

        public String getToken() {
            return token;
        }
    }
}
