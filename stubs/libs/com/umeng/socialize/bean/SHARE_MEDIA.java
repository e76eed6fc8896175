// Stand-in for the Umeng social SDK's SHARE_MEDIA, not the vendor's code: the platforms the app names, each with
// the word its share board shows.
package com.umeng.socialize.bean;

import com.umeng.socialize.shareboard.SnsPlatform;

public enum SHARE_MEDIA {
    SINA("新浪微博"), WEIXIN("微信"), WEIXIN_CIRCLE("朋友圈"), WEIXIN_FAVORITE("微信收藏"), QQ("QQ"),
    QZONE("QQ空间"), EMAIL("邮件"), SMS("短信"), DOUBAN("豆瓣");

    private final String showWord;

    SHARE_MEDIA(String showWord) {
        this.showWord = showWord;
    }

    /** The board entry of this platform. */
    public SnsPlatform toSnsPlatform() {
        SnsPlatform snsPlatform = new SnsPlatform();
        snsPlatform.mShowWord = showWord;
        snsPlatform.mPlatform = this;
        return snsPlatform;
    }
}
