package com.veldalio.beautifulchina.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 普通网页的WebView，打开js（反馈、帮助等页面）
 */
public class BaseWebView extends WebView {

    public BaseWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        getSettings().setJavaScriptEnabled(true);
    }
}
