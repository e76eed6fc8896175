/*
 * Supplies the video, news and image menu lists from a static cached AppInitData, which is loaded
 * lazily from AppSettings. Each list falls back to the AppDefInitData defaults when the server
 * list is null or empty. Every getter returns a fresh ArrayList copy, so callers can change it
 * without touching the cache or the defaults.
 */
package com.veldalio.beautifulchina.util;

import com.veldalio.beautifulchina.app.entity.AppDefInitData;
import com.veldalio.beautifulchina.app.entity.AppInitData;
import com.veldalio.beautifulchina.app.entity.ImgMenuVo;
import com.veldalio.beautifulchina.app.entity.NewsMenuVo;
import com.veldalio.beautifulchina.app.entity.VideoMenuVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 栏目菜单：优先使用服务器下发的初始化数据，没有时使用AppDefInitData中的默认栏目。
 * Each list is an ArrayList, as the fragments cast it.
 */
public class ImgMenuUtils {

    /**
     * The cached init data: setAppInitData replaces it, otherwise it is loaded from AppSettings on
     * first use.
     */
    private static AppInitData appInitData;

    public static void setAppInitData(AppInitData data) {
        appInitData = data;
    }

    private static AppInitData initData() {
        // A null result is not cached, so AppSettings is read again on each call until data
        // exists.
        if (appInitData == null) {
            appInitData = AppSettings.getAppInitData();
        }
        return appInitData;
    }

    public static List<VideoMenuVo> getVideoMenuVoList() {
        AppInitData data = initData();
        if (data != null && data.getVideoMenuVoList() != null && !data.getVideoMenuVoList().isEmpty()) {
            return new ArrayList<>(data.getVideoMenuVoList());
        }
        return new ArrayList<>(AppDefInitData.videoMenuVoList);
    }

    public static List<NewsMenuVo> getNewsMenuVoList() {
        AppInitData data = initData();
        if (data != null && data.getNewsMenuVoList() != null && !data.getNewsMenuVoList().isEmpty()) {
            return new ArrayList<>(data.getNewsMenuVoList());
        }
        return new ArrayList<>(AppDefInitData.newsMenuVoList);
    }

    public static List<ImgMenuVo> getImgMenuVoList() {
        AppInitData data = initData();
        if (data != null && data.getImgMenuVoList() != null && !data.getImgMenuVoList().isEmpty()) {
            return new ArrayList<>(data.getImgMenuVoList());
        }
        return new ArrayList<>(AppDefInitData.imgMenuVoList);
    }
}
