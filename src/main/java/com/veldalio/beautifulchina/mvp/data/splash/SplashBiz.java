/*
 * Reads the start pages cached in WebURLContentProvider through the application's content
 * resolver. One method drops rows without a picture. The other loads the newest row into a
 * SplashEntity and reports it to the callback before returning it.
 */
package com.veldalio.beautifulchina.mvp.data.splash;

import android.content.ContentResolver;
import android.database.Cursor;

import com.veldalio.beautifulchina.app.TTApplication;
import com.veldalio.beautifulchina.mvp.data.WebURLContentProvider;
import com.veldalio.beautifulchina.mvp.event.SplashDataCallback;

/**
 * 闪屏数据：读取WebURLContentProvider中缓存的闪屏页
 */
public class SplashBiz {

    private ContentResolver resolver() {
        return TTApplication.getApp().getContentResolver();
    }

    /**
     * 删除没有图片地址的缓存闪屏页
     */
    public void checkCoverValidity() {
        // The blank value is bound through the ? placeholder. The provider notifies observers of
        // STARTUPPAGE_URI even when no row is deleted.
        resolver().delete(WebURLContentProvider.STARTUPPAGE_URI, "img_url IS NULL OR img_url = ?", new String[]{""});
    }

    /**
     * The newest cached page, also handed to the callback; null (and onGetSplashDataFailed) when
     * nothing is cached.
     */
    public SplashEntity initSplashBkgData(SplashDataCallback callback) {
        SplashEntity entity = null;
        // _id DESC puts the last inserted row first, so moveToFirst lands on the newest page.
        Cursor cursor = resolver().query(WebURLContentProvider.STARTUPPAGE_URI,
                new String[]{"title", "img_url", "link_url", "type"}, null, null, "_id DESC");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                entity = new SplashEntity();
                // Indexes follow this projection, not the table, so img_url is 1 here.
                entity.setTitle(cursor.getString(0));
                entity.setImgUrl(cursor.getString(1));
                entity.setLinkUrl(cursor.getString(2));
                entity.setType(cursor.getInt(3));
            }
            cursor.close();
        }
        if (entity != null) {
            callback.onGetSplashDataSucceeded(entity);
        } else {
            callback.onGetSplashDataFailed();
        }
        return entity;
    }
}
