/*
 * Carries out actions requested by web page JavaScript by overriding the JsActionDispatcher hooks:
 * each hook reads fields from a JSONObject, then opens a screen with a Bundle or Intent, posts a
 * script back into the WebView, or prepares a share. Sharing runs in two stages: share or
 * prepareShareData store platform and shareImage and fill the inherited shareInfo, then request a
 * short URL, and the callback sets the target URL and calls shareToPlatform. pushMessage, set by
 * CommonJsEngine, decides how goBack behaves. Several hooks cast the host activity to
 * VerticalDetailActivity, so they only work inside that screen.
 */
package com.veldalio.beautifulchina.util.jsUtils.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Toast;

import com.veldalio.beautifulchina.R;
import com.veldalio.beautifulchina.api.ApiService;
import com.veldalio.beautifulchina.api.ShortUrlFactory;
import com.veldalio.beautifulchina.mvp.entity.ListItem;
import com.veldalio.beautifulchina.mvp.entity.QueryCommentNum;
import com.veldalio.beautifulchina.mvp.entity.WebJSInfoEntity;
import com.veldalio.beautifulchina.mvp.ui.activity.CommonSearchResultActivity;
import com.veldalio.beautifulchina.mvp.ui.activity.InputSearchActivity;
import com.veldalio.beautifulchina.mvp.ui.activity.LoginActivity;
import com.veldalio.beautifulchina.mvp.ui.activity.MainActivity;
import com.veldalio.beautifulchina.mvp.ui.activity.NewsVideoActivity;
import com.veldalio.beautifulchina.mvp.ui.activity.QueryCommentActivity;
import com.veldalio.beautifulchina.mvp.ui.activity.VerticalDetailActivity;
import com.veldalio.beautifulchina.mvp.ui.activity.VideoActivity;
import com.veldalio.beautifulchina.util.AppSettings;
import com.veldalio.beautifulchina.util.AppLogger;
import com.veldalio.beautifulchina.util.NetworkUtil;
import com.veldalio.beautifulchina.util.UserSession;
import com.veldalio.beautifulchina.util.jsUtils.base.JsActionDispatcher;
import com.veldalio.beautifulchina.util.share.ShareController;
import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * js工具方法
 * <p/>
 * 实现js的通用方法
 */
public class CommonJsInteraction extends JsActionDispatcher {

    /**
     * Any value other than exactly "push", null included, gives normal back navigation; a handler
     * built without setPushMessage keeps this placeholder.
     */
    private String pushMessage = " ";
    /**
     * Thumbnail built from the "pic" field; it is set before the short URL request so
     * shareToPlatform can attach it to the UMWeb.
     */
    private UMImage shareImage;
    /**
     * null means no share once the short URL arrives, an empty string opens the share controller,
     * and "WechatSession", "WechatTimeline" or "QQ" share straight to that platform; any other
     * name does nothing.
     */
    private String platform;
    public CommonJsInteraction(WebView mWebView, String jsonStr, Context mContext) {
        super(mWebView, jsonStr, mContext);
    }

    /**
     * The share controller passed here becomes shareCallback, which shareToPlatform uses when the
     * platform field is empty.
     */
    public CommonJsInteraction(WebView mWebView, String jsonStr, Context mContext, ShareController shareCallback) {
        super(mWebView, jsonStr, mContext, shareCallback);
    }

    public void setPushMessage(String pushMessage) {
        this.pushMessage = pushMessage;
    }

    /**
     * Does nothing here; the same holds for reply, selectCity, setCity, getCity, showMenu and
     * showNewsWithChannel.
     */
    @Override
    protected void canResponse(JSONObject mJson) {

    }

    @Override
    protected void showVideo(JSONObject mJson) {
        // Builds a video list item of news type "2" from the JSON and hands it to
        // NewsVideoActivity as a Parcelable under "videoInfo". Each getString throws when its key
        // is missing, so any absent field skips the launch entirely.
        ListItem mVideoEntity = new ListItem();
        mVideoEntity.setNewsType("2");
        List<String> mPictureList = new ArrayList<>();
        try {
            mVideoEntity.setUrl(mJson.getString("url"));
            mVideoEntity.setTime(mJson.getString("time"));
            mVideoEntity.setNid(mJson.getString("nid"));
            mVideoEntity.setTitle(mJson.getString("title"));
            mVideoEntity.setVideoApi(mJson.getString("videoApi"));
            mVideoEntity.setVideoUrl(mJson.getString("videoUrl"));
            mVideoEntity.setMname(null);
            mVideoEntity.setDescription(null);
            // The single "picture" value becomes a one-element picture list.
            mPictureList.add(mJson.getString("picture"));
            mVideoEntity.setPictureList(mPictureList);
            Intent intent = new Intent(this.activity, NewsVideoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("videoInfo", mVideoEntity);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void reply(JSONObject mJson) {

    }

    @Override
    protected void showCommentListToolbar(JSONObject mJson) {
        // Replaces the inherited webJsInfo with the whole JSON parsed by Gson.
        webJsInfo = new Gson().fromJson(mJson.toString(), WebJSInfoEntity.class);
        webJsInfo.setNid(webJsInfo.getNid());
        webJsInfo.setContentId(webJsInfo.getContentId());
        try {
            // Stores the nid URL-decoded, so "a%2Fb+c" becomes "a/b c".
            webJsInfo.setNid(URLDecoder.decode(webJsInfo.getNid(), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void goBack(final WebView webView) {
        // Posted to the WebView so navigation runs on the UI thread.
        webView.post(new Runnable() {
            @Override
            public void run() {
                // The push check comes first, so a page opened from a push always starts
                // MainActivity, even when the WebView has history, and the current activity is not
                // finished.
                if (pushMessage != null && pushMessage.equals("push")) {
                    Intent intent = new Intent();
                    intent.setClass(activity, MainActivity.class);
                    activity.startActivity(intent);
                } else if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    activity.finish();
                }
            }
        });
    }

    @Override
    protected void refresh(final WebView webView) {
        // Reload is posted to the WebView so it runs on the UI thread.
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.reload();
            }
        });
    }

    @Override
    protected void getVideo(JSONObject mJson) {
        // If "url" is missing, the empty default is kept and VideoActivity still starts with an
        // empty "videoUrl".
        String url = "";
        try {
            url = mJson.getString("url");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent();
        intent.setClass(activity, VideoActivity.class);
        intent.putExtra("videoUrl", url);
        activity.startActivity(intent);
    }

    @Override
    protected void share(JSONObject mJson) {
        try {
            // An absent "platform" resets the field to null, so a value left over from an earlier
            // share is not reused.
            if (mJson.has("platform")){
                platform = mJson.getString("platform");
            } else {
                platform = null;
            }
            this.shareImage = new UMImage(activity, mJson.getString("pic"));
            this.shareInfo.setDefaultImg(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.icon));
            this.shareInfo.setPicUrl(mJson.getString("pic"));
            // An empty content falls back to the title, so content "" with title "Lake" shares
            // "Lake" as the content.
            this.shareInfo.setContent(mJson.getString("content").length() == 0 ? mJson.getString("title") : mJson.getString("content"));
            this.shareInfo.setTitle(mJson.getString("title"));
            // The target URL is only set once the short URL comes back, so shareToPlatform runs
            // from this callback and not straight after the request.
            new ShortUrlFactory(new ShortUrlFactory.ShortUrlCallback() {
                @Override
                public void callBack(String shortUrl) {
                    shareInfo.setTargetUrl(shortUrl);
                    shareToPlatform();
                }
            }).factoryShortUrl(mJson.getString("url"));
        } catch (Exception e) {
            // Any missing key throws here, which stops before the short URL request, so nothing is
            // shared; platform and shareImage may already have been updated.
            e.printStackTrace();
        }
    }

    //分享
    @Override
    protected void showShareToolbar(final JSONObject mJson) {
        // No subscribeOn is given, so prepareShareData runs on the calling thread when subscribe
        // is called. The single placeholder item then moves to the main thread to open the bottom
        // share menu with shareInfo. The menu opens once prepareShareData returns, which may come
        // before the short URL callback. With a non-null platform, that callback also starts a
        // share.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                prepareShareData(mJson);
                subscriber.onNext(" ");
                subscriber.onCompleted();
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        ((VerticalDetailActivity) activity).showShareBottomMenu(shareInfo);
                    }
                });
    }

    @Override
    protected void showCommentToolbar(JSONObject mJson) {
        Gson gson = new Gson();
        // The parsed entity replaces the inherited webJsInfo; its nid is decoded before it is used
        // in the query below.
        webJsInfo = gson.fromJson(mJson.toString(), WebJSInfoEntity.class);
        try {
            // The contentId is kept in global app settings; if it is missing, only a stack trace
            // is printed and the comment count query still runs.
            AppSettings.setContentId(mJson.getString("contentId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            String nid = webJsInfo.getNid();
            webJsInfo.setNid(URLDecoder.decode(nid, "utf-8"));
            // The comment count request runs on a new thread and reports on the main thread. The
            // share-and-comment menu is shown whether the request succeeds or fails, and only a
            // success updates the count.
            ApiService.getSplashInstance().querycommentnum(webJsInfo.getNid())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<QueryCommentNum>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            ((VerticalDetailActivity) activity).showShareAndCommentBottomMenu(shareInfo);
                        }

                        @Override
                        public void onNext(QueryCommentNum number) {
                            ((VerticalDetailActivity) activity).showShareAndCommentBottomMenu(shareInfo);
                            ((VerticalDetailActivity) activity).updateCommentNum(number);
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void playVideo(WebView webView, JSONObject mJson) {
        String script;
        script = "";
        try {
            // "function" holds script source from the page that is later run with a javascript:
            // URL; if it is missing, an empty script is run.
            script = mJson.getString("function");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // script is assigned twice, so a final copy is needed for the anonymous Runnables and
        // listeners to capture it.
        final String scriptToRun = script;
        if (NetworkUtil.isNetworkAvailable(activity)) {
            if (NetworkUtil.isWifi(activity)) {
                // On Wi-Fi the script runs at once, posted to the WebView's UI thread.
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl("javascript: " + scriptToRun);
                    }
                });
            } else {
                // On a mobile connection the user is asked first; the script runs only through the
                // continue button, and the stop button just closes the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage("您当前正在移动网络下观看，是否继续？");
                builder.setTitle("提示");
                builder.setPositiveButton("继续播放", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mWebView.post(new Runnable() {
                            @Override
                            public void run() {
                                mWebView.loadUrl("javascript: " + scriptToRun);
                            }
                        });

                    }
                });
                builder.setNegativeButton("停止播放", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        } else {
            // With no network the dialog's only button still posts the script, so the page itself
            // decides how playback behaves offline.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage("您没有接入网络，暂时无法播放");
            builder.setTitle("提示");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    mWebView.post(new Runnable() {
                        @Override
                        public void run() {
                            mWebView.loadUrl("javascript: " + scriptToRun);
                        }
                    });

                }
            });
            builder.create().show();
        }
    }

    @Override
    protected void newsSearch(JSONObject mJson) {
        Bundle bundle = new Bundle();
        try {
            // A missing "url" leaves the key out of the bundle, but the search screen still opens.
            bundle.putString("url", mJson.getString("url"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (mJson.has("placeHolder")) {
            try {
                bundle.putString("placeHolder", mJson.getString("placeHolder"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Without "placeHolder" the search screen gets a single space as its hint.
            bundle.putString("placeHolder", " ");
        }
        activity.startActivity(InputSearchActivity.class, bundle);
    }

    @Override
    protected void showNavWeb(JSONObject mJson) {
        Bundle bundle = new Bundle();
        try {
            // The page's "url" is passed on as "commentUrl", together with a fixed title.
            bundle.putString("commentUrl", mJson.getString("url"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        bundle.putString("title", "示例评论");
        activity.startActivity(QueryCommentActivity.class, bundle);
    }

    @Override
    protected void showWeb(JSONObject mJson) {
        try {
            // This exact URL closes the current screen instead of opening a new one; the match is
            // exact, so any other query string opens CommonSearchResultActivity. A missing "url"
            // throws and nothing happens.
            if (mJson.getString("url").equals("http://m.portal.example/?type=app")) {
                activity.finish();
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("url", mJson.getString("url"));
            activity.startActivity(CommonSearchResultActivity.class, bundle);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void showNews(JSONObject mJson) {
        Bundle bundle = new Bundle();
        try {
            bundle.putString("newsShowUrl", mJson.getString("url"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Opens the detail screen for a result with request code 5, while showWebAndRefresh uses
        // 4, so results from the two can be told apart.
        activity.startActivityForResult(VerticalDetailActivity.class, bundle,5);
    }

    @Override
    protected void selectCity(Context mContext) {

    }

    @Override
    protected void setCity(JSONObject mJson) {

    }

    @Override
    protected void getCity(WebView mWebView, JSONObject mJson) {

    }

    @Override
    protected void setKeywords(JSONObject mJson) {
        // Only a CommonSearchResultActivity host takes the keyword; any other host ignores the
        // action.
        if (activity instanceof CommonSearchResultActivity) {
            try {
                ((CommonSearchResultActivity) activity).setKeyword(mJson.getString("content"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void showSearchBar(JSONObject mJson) {
        Bundle bundle = new Bundle();
        try {
            // The page's "content" prefills the search screen as "searchWord".
            bundle.putString("searchWord", mJson.getString("content"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.startActivity(InputSearchActivity.class, bundle);
    }

    @Override
    protected void showMenu() {

    }

    @Override
    protected void needLogin() {
        // Login opens only for a user who is not logged in and only on QueryCommentActivity; on
        // other screens the action does nothing.
        if (!UserSession.getIsLogin() && activity instanceof QueryCommentActivity) {
            Intent intent = new Intent();
            intent.setClass(activity, LoginActivity.class);
            activity.startActivity(intent);
        }
    }

    @Override
    protected void newsSetting(final WebView view, JSONObject mJson) {
        // The top menu is shown only inside VerticalDetailActivity; the font step below runs on
        // any host.
        if (activity instanceof VerticalDetailActivity) {
            ((VerticalDetailActivity) activity).showTopWebMenu();
        }
        // The font script runs only when a font size has been saved.
        if (AppSettings.getIsFontSize() != null) {
            final String size = AppSettings.getIsFontSize();
            webJsInfo = new Gson().fromJson(mJson.toString(), WebJSInfoEntity.class);
            final String font = webJsInfo.getFont();
            webJsInfo.setFont(font);
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    // The JSON's "font" value names a page function that is called with the saved
                    // size as a quoted string: font "setFont" with size "large" runs
                    // javascript:setFont('large').
                    mWebView.loadUrl("javascript:" + font + "('" + size + "')");
                }
            });
        }

    }

    @Override
    protected void showNewsWithChannel(JSONObject mJson) {

    }

    @Override
    protected void showWebAndRefresh(JSONObject mJson) {
        Bundle bundle = new Bundle();
        try {
            bundle.putString("newsShowUrl", mJson.getString("url"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.startActivityForResult(VerticalDetailActivity.class, bundle,4);
    }


    /**
     * Takes the same steps as share() and is used by showShareToolbar inside its Observable, so
     * the short URL callback also ends in shareToPlatform here.
     */
    private void prepareShareData(JSONObject mJson) {
        try {
            if (mJson.has("platform")){
                platform = mJson.getString("platform");
            } else {
                platform = null;
            }
            this.shareImage = new UMImage(activity, mJson.getString("pic"));
            this.shareInfo.setDefaultImg(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.icon));
            this.shareInfo.setPicUrl(mJson.getString("pic"));
            this.shareInfo.setContent(mJson.getString("content").length() == 0 ? mJson.getString("title") : mJson.getString("content"));
            this.shareInfo.setTitle(mJson.getString("title"));
            new ShortUrlFactory(new ShortUrlFactory.ShortUrlCallback() {
                @Override
                public void callBack(String shortUrl) {
                    shareInfo.setTargetUrl(shortUrl);
                    shareToPlatform();
                }
            }).factoryShortUrl(mJson.getString("url"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reads the platform, shareImage and shareInfo fields set by share or prepareShareData, so it
     * must only run after them, as the short URL callback does. Every share call is wrapped in
     * runOnUiThread, so it does not depend on the thread the callback runs on.
     */
    private void shareToPlatform() {
        if (platform!=null) {
            // An empty platform opens the share controller with type 1 rather than a specific app.
            if (platform.length()==0){
                AppLogger.i("share","JsInteraction+default platform");
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        shareCallback.startShare(shareInfo,1);
                    }
                });
            }
            if (platform.length()>0) {
                // The web card is built from the short target URL, content, title and thumbnail
                // before the switch, and it is captured as final by the Runnables.
                final UMWeb umWeb = new UMWeb(shareInfo.getTargetUrl());
                umWeb.setDescription(shareInfo.getContent());
                umWeb.setTitle(shareInfo.getTitle());
                umWeb.setThumb(shareImage);

                // Only these three names map to Umeng platforms; an unknown name falls out of the
                // switch and shares nothing.
                switch (platform) {
                    case "WechatSession":
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new ShareAction(activity)
                                        .setPlatform(SHARE_MEDIA.WEIXIN)//传入平台
                                        .setCallback(shareListener)//回调监听器
                                        .withMedia(umWeb)
                                        .share();
                            }
                        });
                        break;
                    case "WechatTimeline":
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new ShareAction(activity)
                                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)//传入平台
                                        .setCallback(shareListener)//回调监听器
                                        .withMedia(umWeb)
                                        .share();
                            }
                        });
                        break;
                    case "QQ":
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new ShareAction(activity)
                                        .setPlatform(SHARE_MEDIA.QQ)//传入平台
                                        .setCallback(shareListener)//回调监听器
                                        .withMedia(umWeb)
                                        .share();
                            }
                        });
                        break;
                }
            }
        }

    }

    /**
     * Shared by all three direct shares to report the outcome with a toast; starting a share shows
     * nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            AppLogger.d("plat","platform"+platform);
            // A result from WeChat favourites shows a saved message instead of the shared message.
            if (platform.name().equals("WEIXIN_FAVORITE")){
                Toast.makeText(activity," 收藏成功啦",Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(activity," 分享成功啦",Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(activity," 分享失败啦",Toast.LENGTH_SHORT).show();
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(activity," 分享取消了",Toast.LENGTH_SHORT).show();
        }

    };
}
