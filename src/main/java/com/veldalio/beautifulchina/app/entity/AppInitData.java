/*
 * Gson target for the app/init response: hot search words and the video, news and picture channel
 * lists. A list is null when its key is absent from the JSON.
 */
package com.veldalio.beautifulchina.app.entity;

import java.util.List;

/**
 * app初始化数据：热搜词与视频、新闻、图片三类栏目
 */
public class AppInitData {

    private List<String> hotWordList;
    private List<VideoMenuVo> videoMenuVoList;
    private List<NewsMenuVo> newsMenuVoList;
    private List<ImgMenuVo> imgMenuVoList;

    public List<String> getHotWordList() {
        return hotWordList;
    }

    public void setHotWordList(List<String> hotWordList) {
        this.hotWordList = hotWordList;
    }

    public List<VideoMenuVo> getVideoMenuVoList() {
        return videoMenuVoList;
    }

    public List<NewsMenuVo> getNewsMenuVoList() {
        return newsMenuVoList;
    }

    public List<ImgMenuVo> getImgMenuVoList() {
        return imgMenuVoList;
    }
}
