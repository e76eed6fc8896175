/*
 * Parses a JSON message from page script, reads its "action" field and routes it to one of the
 * abstract hooks, which a subclass implements for refreshing, going back, sharing, video, search,
 * city choice and similar tasks. All routing happens inside the constructor, so a subclass's hooks
 * run before its own field initializers and constructor body. The parsed share and page entities
 * are ready for the getters as soon as construction returns.
 */
package com.veldalio.beautifulchina.util.jsUtils.base;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.veldalio.beautifulchina.mvp.entity.ShareInfoEntity;
import com.veldalio.beautifulchina.mvp.entity.WebJSInfoEntity;
import com.veldalio.beautifulchina.mvp.ui.activity.base.BaseActivity;
import com.veldalio.beautifulchina.util.share.ShareController;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * js调用方法的处理者
 */
public abstract class JsActionDispatcher {
    /**
     * Holds the constructor's context cast to BaseActivity; any other context type makes the cast,
     * and so the constructor, throw.
     */
    protected BaseActivity activity;
    protected WebView mWebView;
    /**
     * Both this and shareInfo get a fresh empty entity on each dispatch of non-empty JSON, and
     * both stay null when the JSON string is null or empty.
     */
    protected WebJSInfoEntity webJsInfo;
    protected ShareInfoEntity shareInfo;

    /**
     * Null when the three-argument constructor is used.
     */
    protected ShareController shareCallback;

    public ShareInfoEntity getShareInfoEntity() {
        return shareInfo;
    }

    public WebJSInfoEntity getWebJSInfoEntity() {
        return webJsInfo;
    }

    /**
     * Delegates with no share callback, so hooks must cope with shareCallback being null.
     */
    public JsActionDispatcher(WebView mWebView, String jsonStr, Context context) {
        this(mWebView, jsonStr, context, null);

    }

    public JsActionDispatcher(WebView mWebView, String jsonStr, Context context, ShareController
            shareCallback) {
        // These assignments come before dispatchAction because hooks may read the fields during
        // that call.
        this.shareCallback = shareCallback;
        this.activity = (BaseActivity) context;
        this.mWebView = mWebView;
        dispatchAction(mWebView, jsonStr, context);
    }

    private void dispatchAction(WebView webView, String jsonStr, Context context) {
        // TextUtils.isEmpty treats null and "" alike, so either one skips parsing and every hook.
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                // Both entities are created before parsing, so malformed JSON or a missing action
                // key still leaves them non-null and empty.
                shareInfo = new ShareInfoEntity();
                webJsInfo = new WebJSInfoEntity();

                // The whole string must be one JSON object; an array or plain text throws here and
                // the exception is swallowed below.
                JSONObject jsonObject = new JSONObject(jsonStr);
                //get the method name
                String methodName = jsonObject.getString("action");
                // Names are matched exactly and case-sensitively. For {"action":"Back"}, goBack
                // gets the WebView passed in, which is the same one stored in mWebView.
                switch (methodName) {
                    case "ShowWebAndRefresh":
                        showWebAndRefresh(jsonObject);
                        break;
                    case "CanResponse":
                        canResponse(jsonObject);
                        break;
                    case "Refresh":
                        refresh(webView);
                        break;
                    case "Back":
                        goBack(webView);
                        break;
                    case "Share":
                        //分享
                        share(jsonObject);

                        break;
                    case "ShowShareToolbar":
                        showShareToolbar(jsonObject);
                        break;
                    case "ShowCommentToolbar":
                        showCommentToolbar(jsonObject);
                        break;
                    case "ShowCommentListToolbar":
                        showCommentListToolbar(jsonObject);
                        break;
                    case "PlayVideo":
                        playVideo(webView, jsonObject);
                        break;
                    case "GetVideo":
                        getVideo(jsonObject);
                        break;
                    case "ShowVideo":
                        showVideo(jsonObject);
                        break;
                    case "Reply":
                        //回复评论
                        reply(jsonObject);
                        break;
                    case "NewsSearch":
                        newsSearch(jsonObject);
                        break;
                    case "ShowNavWeb":
                        showNavWeb(jsonObject);
                        break;
                    case "ShowWeb":
                        showWeb(jsonObject);
                        break;
                    case "ShowNews":
                        showNews(jsonObject);
                        break;
                    case "SetKeywords":
                        setKeywords(jsonObject);
                        break;
                    case "ShowSearchBar":
                        //显示搜索框
                        showSearchBar(jsonObject);
                        break;
                    case "NeedLogin":
                        needLogin();
                        break;
                    case "SetCity":
                        setCity(jsonObject);
                        break;
                    case "GetCity":
                        //客户端返回城市信息
                        getCity(webView, jsonObject);
                        break;
                    // Only this action passes the raw Context. NeedLogin and ShowMenu pass
                    // nothing, so those hooks cannot read the JSON.
                    case "SelectCity":

                        // 触发选择城市的接口、打开城市列表
                        selectCity(context);
                        break;
                    case "ShowMenu":

                        //显示菜单
                        showMenu();
                        break;
                    case "NewsSetting":
                        newsSetting(webView, jsonObject);
                        break;
                    case "ShowNewsWithChannel":
                        showNewsWithChannel(jsonObject);
                        break;
                    // Unknown actions are ignored, though the two entities have already been
                    // reset.
                    default:
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //标记回复信息
    protected abstract void reply(JSONObject jsonObject);

    /**
     * Called for the Share action; shareInfo is already a fresh entity when it runs, and
     * shareCallback may be null.
     */
    protected abstract void share(JSONObject jsonObject);

    //重新请求网络的数据
    protected abstract void showWebAndRefresh(JSONObject jsonObject);

    //重新刷新当前页面
    protected abstract void refresh(WebView mWebView);

    //显示回复按钮
    protected abstract void canResponse(JSONObject jsonObject);

    //回退页面
    protected abstract void goBack(WebView mWebView);

    //获取城市信息
    protected abstract void getCity(WebView mWebView, JSONObject jsonObject);

    //调起选择城市界面
    protected abstract void selectCity(Context context);

    //展示分享的按钮
    protected abstract void showShareToolbar(JSONObject jsonObject);

    //展示评论的按钮
    protected abstract void showCommentToolbar(JSONObject jsonObject);

    //展示评论列表的按钮
    protected abstract void showCommentListToolbar(JSONObject jsonObject);

    //播放视频
    protected abstract void playVideo(WebView mWebView, JSONObject jsonObject);

    //获取视频
    protected abstract void getVideo(JSONObject jsonObject);

    //显示视频
    protected abstract void showVideo(JSONObject jsonObject);

    //新闻的搜索功能
    protected abstract void newsSearch(JSONObject jsonObject);

    //显示主站的内容
    protected abstract void showNavWeb(JSONObject jsonObject);

    //显示主站的H5的页面
    protected abstract void showWeb(JSONObject jsonObject);

    //显示新闻内容
    protected abstract void showNews(JSONObject jsonObject);

    //关键字的设置
    protected abstract void setKeywords(JSONObject jsonObject);

    //显示搜索框
    protected abstract void showSearchBar(JSONObject jsonObject);

    //检查登录
    protected abstract void needLogin();

    // 设置城市
    protected abstract void setCity(JSONObject jsonObject);

    //显示新闻模块，有频道参数
    protected abstract void showNewsWithChannel(JSONObject jsonObject);

    //显示菜单
    protected abstract void showMenu();

    //新闻的设置信息
    protected abstract void newsSetting(WebView mWebView, JSONObject jsonObject);
}
