package com.veldalio.beautifulchina.api;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 短链接生成：把分享的长链接交给短链接服务，得到的短链接交给回调。
 * 请求在调用者的线程上同步进行（js线程、分享前的准备），走ApiService的客户端，
 * 所以服务器设置（ApiService.SERVER_PROPERTY）同样改写它的地址。
 */
public class ShortUrlFactory {

    /** 短链接服务的地址 */
    public static final String HOST = "http://t.shorturl.example/";

    private static final ApiService API = ApiService.create(HOST, ApiService.class);

    private final ShortUrlCallback callback;

    public ShortUrlFactory(ShortUrlCallback callback) {
        this.callback = callback;
    }

    /**
     * 生成短链接并回调。失败（网络、服务出错）时抛出运行时异常，回调不会执行。
     */
    public void factoryShortUrl(String longUrl) throws UnsupportedEncodingException {
        String shortUrl = API.shortenUrl(URLEncoder.encode(longUrl, "utf-8")).toBlocking().single();
        callback.callBack(shortUrl);
    }

    public interface ShortUrlCallback {
        void callBack(String shortUrl);
    }
}
