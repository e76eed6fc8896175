/*
 * Holds the login reply: a status code, a message and the nested user payload, with a setter only
 * for the payload.
 */
package com.veldalio.beautifulchina.mvp.entity.user;

/**
 * 登录（账号或第三方）接口的返回：code为0表示成功，data为登录的用户
 */
public class LoginResponse {

    private int code;
    private String message;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Payload of a successful login; UserInfoManager copies userId, token and avatar from it into
     * the session, and builds one from the session at startup, which needs these setters.
     */
    public static class Data {
        private long userId;
        private String nickName;
        private String avatar;
        private String token;

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
