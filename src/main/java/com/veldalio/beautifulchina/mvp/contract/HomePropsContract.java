/*
 * Declares one asynchronous load of app start-up data, answered through a LoginCallback.
 */
package com.veldalio.beautifulchina.mvp.contract;

import com.veldalio.beautifulchina.mvp.event.LoginCallback;

public interface HomePropsContract<T> {
    /**
     * 初始化app数据
     */
    void initHomePropsData(LoginCallback<T> loginCallback);
}
