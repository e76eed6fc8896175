/*
 * Reports a tracking event by building a GET URL from the user id, the device id and the event's
 * category, action, label and page. It then requests that URL through StatClient on an io thread
 * and observes the result on the main thread. A single instance is created lazily.
 */
package com.veldalio.beautifulchina.util;

import android.content.Context;

import com.veldalio.beautifulchina.mvp.stat.StatClient;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 事件统计: 每个事件作为一次统计请求发往统计接口(同 StatTracker)
 */
public class StatisticsManager {

    private static StatisticsManager instance;

    private Context context;

    private StatisticsManager(Context context) {
        this.context = context;
    }

    /**
     * Only the first caller's context is kept, and later calls ignore their argument.
     */
    public synchronized static StatisticsManager getInstance(Context context) {
        if (instance == null) {
            instance = new StatisticsManager(context);
        }
        return instance;
    }

    /**
     * 统计一次事件
     *
     * @param category 事件类别
     * @param action   事件
     * @param label    标签
     * @param page     所在页面
     */
    public void statistic(String category, String action, String label, String page) {
        StringBuilder requestUrl = new StringBuilder("http://stat.example/bulog.gif?cid=");
        // UserSession gives 0 when no user id is stored.
        requestUrl.append(UserSession.getUserId());
        requestUrl.append("&udid=");
        requestUrl.append(DeviceUtil.getDeviceId(context));
        requestUrl.append("&category=");
        requestUrl.append(category);
        requestUrl.append("&action=");
        requestUrl.append(action);
        requestUrl.append("&label=");
        requestUrl.append(label);
        requestUrl.append("&page=");
        requestUrl.append(page);

        StatClient.getInstance().getRecStringUrl(requestUrl.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }
}
