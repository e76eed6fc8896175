package com.veldalio.beautifulchina.util.jsUtils.base;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.veldalio.beautifulchina.util.jsUtils.api.JsEngineProvider;

/**
 * 带js交互的WebView：把子类提供的js引擎挂到页面上，页面通过 window.android.post(json) 调用客户端。
 * Context须是承载它的BaseActivity（JsActionDispatcher要转换它）。
 */
public abstract class BaseWebView extends WebView implements JsEngineProvider {
    /** 页面上js引擎的名字 */
    private static final String JS_NAME = "android";

    protected Context mContext;
    protected WebView mWebView;

    public BaseWebView(Context context) {
        super(context);
        init(context);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        mWebView = this;
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(getCommonJsEngine(), JS_NAME);
    }
}
