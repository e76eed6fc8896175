/*
 * Sends usage-statistics GET requests. One shared instance builds a base query string once, from
 * the user id, the app version with the device id, and the selected city and coordinates.
 * recAcPost appends the current address and time and fires the request through StatClient. Since
 * the values are captured at construction, later changes to settings or user are only seen after
 * unRegisterRecStatInstance and a new getInstance; replies and errors are ignored.
 */
package com.veldalio.beautifulchina.mvp.stat;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.veldalio.beautifulchina.util.AppSettings;
import com.veldalio.beautifulchina.util.DeviceUtil;
import com.veldalio.beautifulchina.util.UserSession;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 统计跟踪代理类
 */


public class StatTracker {

    /**
     * Created by the first getInstance call and kept until unRegisterRecStatInstance clears it.
     */
    private static StatTracker instance;

    /**
     * The context from the first getInstance call is kept for the instance's lifetime; contexts
     * passed to later calls are not used.
     */
    private Context context;

    /**
     * Fixed part of every statistics URL, built once in initParams.
     */
    private StringBuilder requestUrl;

    private String cityName;

    private String latitude;

    private String longitude;

    private String userId;

    private String clientInfo;

    private StatTracker(Context context) {

        this.context = context;

        initParams();
    }

    /**
     * Returns the shared instance, creating it from the given context only when none exists.
     */
    public synchronized static StatTracker getInstance(Context context) {

        if (instance == null) {

            // 双重检查实例化
            synchronized (StatTracker.class) {
                if (instance == null) {
                    instance = new StatTracker(context);
                }
            }
        }

        return instance;
    }

    /**
     * Drops the shared instance so the next getInstance rebuilds the parameters from current
     * settings.
     */
    public static void unRegisterRecStatInstance() {
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * 初始化参数,创建 requestUrl
     */
    private void initParams() {

        // Values are appended as they are, in the order cid, guid, lat, lon, area, after the fixed
        // query parameters.
        userId = UserSession.getUserId().toString();
        clientInfo = buildClientInfo();
        cityName = AppSettings.getCityNameSelected();
        latitude = AppSettings.getCityLatSelected();
        longitude = AppSettings.getCityLonSelected();

        requestUrl = new StringBuilder("http://stat.example/bulog.gif?ip=null&ua=null&cuid=null&fromurl=null&tags=null&sletime=null&fr=1&ptype=2");
        requestUrl.append("&cid=");
        requestUrl.append(userId);
        requestUrl.append("&guid=");
        requestUrl.append(clientInfo);
        requestUrl.append("&lat=");
        requestUrl.append(latitude);
        requestUrl.append("&lon=");
        requestUrl.append(longitude);
        requestUrl.append("&area=");
        requestUrl.append(cityName);
    }

    /**
     * 获取客户端的版本信息和设备id
     */
    private String buildClientInfo() {
        PackageManager packageManager = context.getPackageManager();

        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "BeautifulChinaClient BeautifulChinaAndroid version:" +
                packageInfo.versionName +
                " udid:" +
                DeviceUtil.getDeviceId(context);

    }

    /**
     * 追加当前地址和时间后发送统计请求; requestUrl itself keeps only the fixed parameters.
     */
    public void recAcPost(String currentUrl, String time) {

        // Building on a copy keeps repeated calls from stacking curl and times parameters onto
        // each other.
        StringBuilder url = new StringBuilder(requestUrl);
        url.append("&curl=");
        url.append(currentUrl);
        url.append("&times=");
        url.append(time);

        // Both handlers are empty, so the reply and any error are discarded.
        StatClient.getInstance().getRecStringUrl(url.toString())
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
                           }

                );


    }


}
