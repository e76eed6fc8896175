/*
 * Provides a web view that differs from BaseWebView only in supplying CommonJsEngine as its
 * JavaScript engine; all three constructors pass straight to the base class.
 */
package com.veldalio.beautifulchina.util.jsUtils.common;

import android.content.Context;
import android.util.AttributeSet;

import com.veldalio.beautifulchina.util.jsUtils.base.BaseJsEngine;
import com.veldalio.beautifulchina.util.jsUtils.base.BaseWebView;

public class CommonWebView extends BaseWebView {

    public CommonWebView(Context context) {
        super(context);
    }

    public CommonWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call builds a new engine from the base class's mContext and mWebView; the engine casts
     * that context to Activity, so the view must be created with an Activity context.
     */
    @Override
    public BaseJsEngine getCommonJsEngine() {
        return new CommonJsEngine(mContext, mWebView);
    }
}
