/*
 * The presenter interfaces shown here extend this contract; attachView takes a BaseView annotated
 * as non-null.
 */
package com.veldalio.beautifulchina.mvp.presenter;

import android.support.annotation.NonNull;

import com.veldalio.beautifulchina.mvp.ui.BaseView;

/**
 * Presenter基类：先attachView，再onCreate
 */
public interface PresenterContract {

    void onCreate();

    void attachView(@NonNull BaseView baseView);
}
