/*
 * Event object whose single flag is fixed when it is constructed.
 */
package com.veldalio.beautifulchina.mvp.event;

/**
 * 登录状态变化事件
 */
public class LoginStateEvent {

    private final boolean changed;

    public LoginStateEvent(boolean changed) {
        this.changed = changed;
    }
}
