/*
 * Forwards share data (title, URL, description and image) to ShareImpl. The presenter passes
 * itself as the LoginCallback, so a failed share reaches the ShareView as an error message.
 */
package com.veldalio.beautifulchina.mvp.presenter;

import android.support.annotation.NonNull;

import com.veldalio.beautifulchina.mvp.contract.impl.ShareImpl;
import com.veldalio.beautifulchina.mvp.event.LoginCallback;
import com.veldalio.beautifulchina.mvp.presenter.IJsSharePresenter;
import com.veldalio.beautifulchina.mvp.view.ShareView;
import com.veldalio.beautifulchina.mvp.ui.BaseView;

public class JsSharePresenter implements LoginCallback,IJsSharePresenter {

    ShareView view;
    ShareImpl shareModel=new ShareImpl();

    @Override
    public void onCreate() {
    }

    @Override
    public void attachView(@NonNull BaseView baseView) {
        this.view = (ShareView) baseView;
    }

    @Override
    public void setJsShare(String shareTitle, String shareUrl, String shareDesc, String shareImg) {
        // This presenter is its own callback, so onError below uses view, which attachView must
        // have set by then.
        shareModel.jsShare(shareTitle,shareUrl,shareDesc, shareImg,this);

    }

    @Override
    public void setJsComment(String shareUrl, String commentId, String commentTitle, String commentContent, String commentAuthor, String commentFloor,int commentLike, String commentImage) {

    }

    @Override
    public void success(Object o) {

    }

    @Override
    public void onError(String data) {
        view.showErrorMsg(data);
    }
}
