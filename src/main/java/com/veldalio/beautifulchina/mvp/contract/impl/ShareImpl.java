/*
 * Builds the data for a share started from a web page. It shortens the link and fills shareInfo
 * with the title, text, picture and default icon. It then passes the short link to the callback on
 * the main thread. The work sits in an RxJava Observable that emits one value and completes once
 * ShortUrlFactory calls back. shareInfo is one instance per object, overwritten by each call.
 */
package com.veldalio.beautifulchina.mvp.contract.impl;

import android.graphics.BitmapFactory;

import com.veldalio.beautifulchina.R;
import com.veldalio.beautifulchina.api.ShortUrlFactory;
import com.veldalio.beautifulchina.app.TTApplication;
import com.veldalio.beautifulchina.mvp.contract.ShareContract;
import com.veldalio.beautifulchina.mvp.entity.ShareInfoEntity;
import com.veldalio.beautifulchina.mvp.event.LoginCallback;

import java.io.UnsupportedEncodingException;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class ShareImpl implements ShareContract {
    private ShareInfoEntity shareInfo = new ShareInfoEntity();

    OkHttpClient client = new OkHttpClient();
    Request request = new Request.Builder()
            .url("http://t.shorturl.example/shorten")
            .build();

    @Override
    public void jsShare(final String title, final String url, final String content, final String pic, final LoginCallback loginCallback) {
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                try {
                    new ShortUrlFactory(new ShortUrlFactory.ShortUrlCallback() {
                        @Override
                        public void callBack(String shortUrl) {
                            shareInfo.setDefaultImg(BitmapFactory.decodeResource(TTApplication.getApp().getResources(), R.mipmap.icon));
                            shareInfo.setPicUrl(pic);
                            shareInfo.setTargetUrl(shortUrl);
                            shareInfo.setContent(content.length() == 0 ? title : content);//当js没有传入消息体的时候使用标题
                            shareInfo.setTitle(title);
                            // onNext followed by onCompleted hands exactly one value, the short
                            // link, to the subscriber below.
                            subscriber.onNext(shortUrl);
                            subscriber.onCompleted();
                        }
                    }).factoryShortUrl(url);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error reaching the subscriber becomes the fixed share-failed text on
                        // the main thread.
                        loginCallback.onError("分享失败");
                    }

                    @Override
                    public void onNext(String s) {
                        // success receives the short link itself, while the filled shareInfo stays
                        // in this object.
                        loginCallback.success(s);
                    }
                });

    }

}
