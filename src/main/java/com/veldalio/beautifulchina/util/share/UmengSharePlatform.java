/*
 * Shares a web page through the Umeng social SDK. prepareShareInfo fills in the title,
 * description, thumbnail and link with fallbacks and asks ShortUrlFactory for a short link.
 * buildWebMedia turns those fields into UMWeb objects for the platform groups, and openShareBoard
 * shows the platform board and, on each click, sends the media built for that platform. The click
 * handler reads the media fields at click time, so any rebuild after a short link arrives is what
 * gets shared. One shared listener reports cancel, failure and success with toasts.
 */
package com.veldalio.beautifulchina.util.share;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.veldalio.beautifulchina.R;
import com.veldalio.beautifulchina.api.ShortUrlFactory;
import com.veldalio.beautifulchina.mvp.entity.ShareInfoEntity;
import com.veldalio.beautifulchina.util.StringUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.Log;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.UnsupportedEncodingException;

/**
 * 友盟的分享平台操作入口
 */

public class UmengSharePlatform extends BaseShare {
    /**
     * Used for every ShareAction, each toast and the bundled icon resources.
     */
    private Activity activity;
    private String title;
    private String description;
    /**
     * Starts as the long link from the entity and is replaced by the short link when the
     * ShortUrlFactory callback fires.
     */
    private String targetUrl;
    private UMImage thumbImage;
    private UMWeb weixinWeb;
    private UMWeb sinaWeb;
    private UMWeb smsWeb;
    private UMWeb emailWeb;
    private UMWeb qqWeb;
    private UMWeb webCopy;

    public UmengSharePlatform(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void prepareShareInfo(ShareInfoEntity shareInfoEntity) {
        // An empty title falls back to a fixed title text. Empty content falls back to the link
        // itself, so the description is empty only if the link is.
        this.title = StringUtils.isEmptyText(shareInfoEntity.getTitle()) ? "美丽中国" : shareInfoEntity.getTitle();
        this.description = StringUtils.isEmptyText(shareInfoEntity.getContent()) ? shareInfoEntity.getTargetUrl() :
                shareInfoEntity.getContent();
        // With no picture URL, the thumbnail is decoded from the bundled icon; otherwise the image
        // is loaded from the given URL.
        this.thumbImage = StringUtils.isEmptyText(shareInfoEntity.getPicUrl()) ? (new UMImage(activity,
                BitmapFactory.decodeResource(activity.getResources(), R.mipmap.icon))) :
                (new UMImage(activity, shareInfoEntity.getPicUrl()));
        this.targetUrl = shareInfoEntity.getTargetUrl();
        try {
            // The callback swaps in the short link and rebuilds all media. If factoryShortUrl
            // throws UnsupportedEncodingException, the long link stays in use.
            ShortUrlFactory shortUrlFactory = new ShortUrlFactory(new ShortUrlFactory.ShortUrlCallback() {
                @Override
                public void callBack(String shortUrl) {
                    targetUrl = shortUrl;
                    buildWebMedia();
                }
            });
            // startShare calls buildWebMedia right after this method returns, so media always
            // exist with whatever link targetUrl holds at that moment, whether or not the callback
            // has fired yet.
            shortUrlFactory.factoryShortUrl(shareInfoEntity.getTargetUrl());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void buildWebMedia() {
        // Each build makes new objects that replace the previous set. WeChat, QQ and SMS get the
        // same title, description and thumbnail.
        weixinWeb = new UMWeb(targetUrl);
        weixinWeb.setDescription(description);
        weixinWeb.setTitle(title);
        weixinWeb.setThumb(thumbImage);

        webCopy = new UMWeb(targetUrl);
        webCopy.setDescription(description);
        webCopy.setTitle(title);
        webCopy.setThumb(thumbImage);

        qqWeb = new UMWeb(targetUrl);
        qqWeb.setDescription(description);
        qqWeb.setTitle(title);
        qqWeb.setThumb(thumbImage);

        // Email always uses the bundled icon, whatever picture URL was given. Its body is HTML:
        // &nbsp; gives the indent and <br> breaks the lines.
        UMImage emailThumb = new UMImage(activity, R.mipmap.icon);
        emailWeb = new UMWeb(targetUrl);
        String desc = "&nbsp;&nbsp;&nbsp;&nbsp;我在美丽中国浏览新闻，想给你分享这篇文章：\r\n<br>&nbsp;&nbsp;&nbsp;&nbsp;【"
                + title + "】<br>&nbsp;&nbsp;&nbsp;&nbsp;具体内容请戳: " + targetUrl;
        emailWeb.setDescription(desc);
        emailWeb.setTitle("美丽中国新闻分享");
        emailWeb.setThumb(emailThumb);

        smsWeb = new UMWeb(targetUrl);
        smsWeb.setDescription(description);
        smsWeb.setTitle(title);
        smsWeb.setThumb(thumbImage);
        // mText is set directly on the SDK object as the message text. For title T and link L, it
        // reads: a fixed lead-in, T in brackets, a line break, L, and a trailing source tag.
        smsWeb.mText = "分享美丽中国新闻 【" + title + "】\r\n" + targetUrl + " (分享自#美丽中国客户端#)";

        sinaWeb = new UMWeb(targetUrl);
        // Sina's description joins the title, a dash, the description and the link with no space
        // between the last two, then adds a fixed suffix. For title T, description D and link L,
        // it reads T-DL followed by the suffix.
        sinaWeb.setDescription(title + "-" + description + targetUrl + "--美丽中国");
        sinaWeb.setTitle(title);
        sinaWeb.setThumb(thumbImage);
        sinaWeb.mText = "分享美丽中国新闻 【" + title + "】" + targetUrl + " (分享自#美丽中国客户端#) ";
    }

    @Override
    protected void openShareBoard(int shareType) {
        // Only type 1 opens a board; any other value does nothing.
        switch (shareType) {
            case 1:
                // The board lists nine platforms. SMS and Douban share smsWeb, the three WeChat
                // entries share weixinWeb, and QQ and Qzone share qqWeb.
                new ShareAction(activity).setDisplayList(SHARE_MEDIA.SINA,
                        SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
                        SHARE_MEDIA.WEIXIN_FAVORITE, SHARE_MEDIA.QQ,
                        SHARE_MEDIA.QZONE, SHARE_MEDIA.EMAIL, SHARE_MEDIA.SMS,
                        SHARE_MEDIA.DOUBAN)
                        .setShareboardclickCallback(new ShareBoardlistener() {
                            @Override
                            public void onclick(SnsPlatform snsPlatform,
                                                SHARE_MEDIA share_media) {
                                // A platform matches at most one of these checks. Each click
                                // starts a fresh ShareAction for just that platform, with the
                                // media from the latest build.
                                if (share_media == SHARE_MEDIA.SINA) {
                                    new ShareAction(activity)
                                            .setPlatform(share_media)
                                            .setCallback(shareListener)
                                            .withMedia(sinaWeb).share();
                                }
                                if (share_media == SHARE_MEDIA.WEIXIN
                                        || share_media == SHARE_MEDIA.WEIXIN_CIRCLE
                                        || share_media == SHARE_MEDIA.WEIXIN_FAVORITE) {
                                    new ShareAction(activity)
                                            .setPlatform(share_media)
                                            .setCallback(shareListener)
                                            .withMedia(weixinWeb).share();
                                }
                                if (share_media == SHARE_MEDIA.QQ
                                        || share_media == SHARE_MEDIA.QZONE) {
                                    new ShareAction(activity)
                                            .setPlatform(share_media)
                                            .setCallback(shareListener)
                                            .withMedia(qqWeb).share();
                                }

                                if (share_media == SHARE_MEDIA.EMAIL) {
                                    new ShareAction(activity)
                                            .setPlatform(share_media)
                                            .setCallback(shareListener)
                                            .withMedia(emailWeb).share();
                                }
                                if (share_media == SHARE_MEDIA.SMS
                                        || share_media == SHARE_MEDIA.DOUBAN) {
                                    new ShareAction(activity)
                                            .setPlatform(share_media)
                                            .setCallback(shareListener)
                                            .withMedia(smsWeb).share();
                                }
                            }
                        }).open();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestoryShare() {

    }

    /**
     * The field initializer runs at construction, so the listener exists before any share starts,
     * and every callback toasts through the same activity.
     */
    private UMShareListener shareListener = new UMShareListener() {

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            System.out.println("share--onCancel");
            Toast.makeText(activity, " 分享取消了",
                    Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(activity, " 分享失败啦",
                    Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("SharePlatform", "platform" + "成功" + platform);
            System.out.println("share--onResult");

            // Compares the enum's name text. A WeChat favorite shows a saved message, and every
            // other platform shows a share-success message.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(activity,
                        " 收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, " 分享成功啦",
                        Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }
    };


}
