package com.veldalio.beautifulchina.util.jsUtils.common;

import android.content.Context;
import android.webkit.WebView;

import com.veldalio.beautifulchina.util.jsUtils.base.BaseJsEngine;
import com.veldalio.beautifulchina.util.jsUtils.base.JsActionDispatcher;

/**
 * js引擎创建类
 */
public class CommonJsEngine extends BaseJsEngine{

    public CommonJsEngine(Context mContext, WebView mWebView) {
        super(mContext, mWebView);
    }

    @Override
    public JsActionDispatcher getCommonJsTool(String callback) {
        return new CommonJsInteraction(mWebView, callback, mContext);
    }
}
