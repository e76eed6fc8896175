/*
 * Generic result callback: success receives the result and onError receives a string.
 */
package com.veldalio.beautifulchina.mvp.event;

/**
 * 网络请求结果回调
 */
public interface LoginCallback<T> {

    void success(T t);

    void onError(String data);
}
