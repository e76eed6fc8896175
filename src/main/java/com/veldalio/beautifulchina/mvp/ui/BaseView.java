package com.veldalio.beautifulchina.mvp.ui;

/**
 * Root of every view interface here, so every view must be able to display an error message.
 */
public interface BaseView {
    /**
     * show error message
     * @param msg error message
     */
    void showErrorMsg(String msg);
}
