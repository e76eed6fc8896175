/*
 * Supplies the JavaScript action handler for a web page, building a CommonJsInteraction around the
 * page's WebView and context. The context is cast to Activity twice, so the engine must be created
 * with an Activity context.
 */
package com.veldalio.beautifulchina.util.jsUtils.common;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import com.veldalio.beautifulchina.util.jsUtils.base.BaseJsEngine;
import com.veldalio.beautifulchina.util.jsUtils.base.JsActionDispatcher;
import com.veldalio.beautifulchina.util.share.UmengSharePlatform;

/**
 * js引擎创建类
 */
public class CommonJsEngine extends BaseJsEngine{

    public CommonJsEngine(Context mContext, WebView mWebView) {
        super(mContext, mWebView);
    }

    @Override
    public JsActionDispatcher getCommonJsTool(String jsonStr) {
        // 分享面板交给页面所在的Activity；推送打开的页面（extra "push"）返回时回到首页
        CommonJsInteraction interaction = new CommonJsInteraction(mWebView, jsonStr, mContext,
                new UmengSharePlatform((Activity) mContext));
        // getStringExtra gives null when the extra is absent, and that null replaces the handler's
        // default; goBack checks for null before comparing.
        interaction.setPushMessage(((Activity) mContext).getIntent().getStringExtra("push"));
        return interaction;
    }
}
