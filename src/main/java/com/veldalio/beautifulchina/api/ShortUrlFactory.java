/*
 * Turns a long share link into a short one through the shortenUrl endpoint on HOST, and hands the
 * result to the callback given at construction. factoryShortUrl chooses a blocking path or an
 * asynchronous path according to the calling thread.
 */
package com.veldalio.beautifulchina.api;

import android.os.Looper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 短链接生成：把分享的长链接交给短链接服务，得到的短链接交给回调。
 * 走ApiService的客户端，所以服务器设置（ApiService.SERVER_PROPERTY）同样改写它的地址。
 */
public class ShortUrlFactory {

    /** 短链接服务的地址 */
    public static final String HOST = "http://t.shorturl.example/";

    /**
     * A separate service instance bound to HOST and built once with the class; this class calls
     * only shortenUrl on it.
     */
    private static final ApiService API = ApiService.create(HOST, ApiService.class);

    private final ShortUrlCallback callback;

    public ShortUrlFactory(ShortUrlCallback callback) {
        this.callback = callback;
    }

    /**
     * 生成短链接并回调。不在主线程时（js线程、ShareImpl）同步进行，失败（网络、服务出错）时抛出
     * 运行时异常，回调不会执行；在主线程时（分享面板）后台请求，之后在主线程回调，失败时不回调，
     * 调用者保留长链接。
     */
    public void factoryShortUrl(String longUrl) throws UnsupportedEncodingException {
        // The link is encoded here as UTF-8 and the query is marked encoded, so Retrofit sends it
        // unchanged. For example, a&b=c becomes a%26b%3Dc.
        Observable<String> shortUrl = API.shortenUrl(URLEncoder.encode(longUrl, "utf-8"));
        // The check compares loopers, not threads. A worker thread without a looper gives null,
        // which also differs from the main looper and so takes the blocking path.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            callback.callBack(shortUrl.toBlocking().single());
            return;
        }
        shortUrl.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        callback.callBack(s);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    public interface ShortUrlCallback {
        void callBack(String shortUrl);
    }
}
