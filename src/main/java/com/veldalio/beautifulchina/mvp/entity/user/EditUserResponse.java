/*
 * Holds the edit-profile reply and exposes only getters, so callers cannot change its three
 * fields.
 */
package com.veldalio.beautifulchina.mvp.entity.user;

/**
 * 修改用户资料的返回：code为0表示成功，url为上传后的头像地址（没有上传头像时为空）
 */
public class EditUserResponse {

    private int code;
    private String message;
    private String url;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }
}
