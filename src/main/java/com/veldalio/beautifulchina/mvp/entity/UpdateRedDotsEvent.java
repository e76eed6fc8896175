/*
 * Immutable event with one flag, fixed at construction, telling whether the red dots should
 * update.
 */
package com.veldalio.beautifulchina.mvp.entity;

/**
 * 消息红点需要刷新
 */
public class UpdateRedDotsEvent {

    private final boolean update;

    public UpdateRedDotsEvent(boolean update) {
        this.update = update;
    }
}
