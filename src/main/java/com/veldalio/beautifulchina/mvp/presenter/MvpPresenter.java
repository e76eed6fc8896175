/*
 * Defines a presenter that is bound to a BaseView by attachView and unbound by detachView.
 */
package com.veldalio.beautifulchina.mvp.presenter;

import com.veldalio.beautifulchina.mvp.ui.BaseView;

/**
 * Mvp通用Pressenter接口
 */
public interface MvpPresenter<V extends BaseView> {

    void attachView(V view);

    void detachView(boolean retainInstance);
}
