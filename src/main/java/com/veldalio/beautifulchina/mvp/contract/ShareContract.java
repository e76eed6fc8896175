/*
 * Declares a share request from title, link, text and picture, answered by callback.
 */
package com.veldalio.beautifulchina.mvp.contract;

import com.veldalio.beautifulchina.mvp.event.LoginCallback;

public interface ShareContract {
    void jsShare(String title, String url, String content, String pic, LoginCallback loginCallback);
}
