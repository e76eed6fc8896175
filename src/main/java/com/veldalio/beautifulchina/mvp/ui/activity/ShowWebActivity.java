/*
 * Shows a web page under a custom action bar, taking the URL from the launching Intent's "paidUrl"
 * extra and the title from its "title" extra; the action bar's left button closes the screen.
 * JavaScript alerts from the page appear as toasts instead of dialogs. A WebViewClient intercepts
 * navigations whose query has action=FeedBack. For those it checks the network and the content
 * parameter, runs a JavaScript call with the escaped values and closes the activity. Other URLs
 * load normally, and a load error hides the WebView.
 */
package com.veldalio.beautifulchina.mvp.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.veldalio.beautifulchina.R;
import com.veldalio.beautifulchina.mvp.ui.activity.base.BaseActivity;
import com.veldalio.beautifulchina.util.AppLogger;
import com.veldalio.beautifulchina.util.NetworkUtil;
import com.veldalio.beautifulchina.util.ToastUtil;
import com.veldalio.beautifulchina.view.BaseWebView;
import com.veldalio.beautifulchina.view.CustomActionBar;

public class ShowWebActivity extends BaseActivity {
    @BindView(R.id.showWebView)
    BaseWebView mWebView;

    @BindView(R.id.actionbar)
    CustomActionBar mActionBar;

    String url;
    private String title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_web;
    }

    @Override
    protected void initViews() {
        // Must come first, because initView and initWebView read url and title, which stay null
        // until the extras are read.
        readIntentExtras();
        initView();
        initWebView();
    }

    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        assert extras != null;
        // getString returns null for a missing key, so an Intent without "paidUrl" or "title"
        // leaves that field null.
        url = extras.getString("paidUrl");
        title = extras.getString("title");
    }

    private void initView() {
        initWebView();
        initActionBar();
    }

    /**
     * WebView配置
     */
    private void initWebView() {
        mWebView.loadUrl(url);
        mWebView.setWebViewClient(new FeedbackWebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // The message is toasted only when it is non-null; result.cancel() tells the page
                // the alert was dismissed, and returning true stops the WebView from showing its
                // own dialog.
                if (message != null) {
                    ToastUtil.showToast(ShowWebActivity.this, message, 0);
                }
                result.cancel();
                return true;
            }
        });
    }

    /**
     * 自定义ActionBar
     */
    private void initActionBar() {
        mActionBar.setLeftViewImg(R.mipmap.back);
        mActionBar.setTitleView(title);
        mActionBar.setOnClickListener(new CustomActionBar.ActionBarClickListener() {
            @Override
            public void leftViewClick() {
                finish();
            }
        });
    }

    /**
     * Escapes a value for use inside a single-quoted JavaScript string literal.
     */
    private static String escapeJs(String value) {
        // null is returned as is, and string concatenation then writes it as the text null.
        // Backslashes are replaced first so that the backslashes added for quotes and line breaks
        // are not doubled again. For example, a'b becomes a\'b and a line break becomes the two
        // characters \n.
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }


    /**
     * 监听提交Html 界面
     */
    private class FeedbackWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Only non-empty URLs are parsed, and action must equal FeedBack exactly, case
            // included, for the link to be handled here.
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                if (uri != null) {
                    final String action = uri.getQueryParameter("action");
                    if (!TextUtils.isEmpty(action) && action.equals("FeedBack")) {
                        // When offline, the user gets a toast and nothing is submitted, but true
                        // is still returned so the WebView does not navigate.
                        if (!NetworkUtil.isNetworkAvailable(ShowWebActivity.this)) {
                            ToastUtil.showToast(ShowWebActivity.this,
                                    "网络不好", 0);
                        } else {
                            final String content = uri.getQueryParameter("content");
                            final String contact = uri.getQueryParameter("contact");
                            AppLogger.i("Veldalio", content + " 联系方式：" + contact + ":" + action);
                            // Missing or empty content is rejected with a toast. A missing contact
                            // comes back as null from getQueryParameter and passes through
                            // escapeJs unchanged.
                            if (TextUtils.isEmpty(content)) {
                                AppLogger.i("Veldalio", "为空");
                                ToastUtil.showToast(ShowWebActivity.this,
                                        "反馈内容不能为空", 0);
                            } else {
                                // The script is posted to the WebView's message queue instead of
                                // being run directly inside the navigation callback.
                                mWebView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mWebView.loadUrl("javascript:" + action + "('" + escapeJs(content) + "')" + "('" + escapeJs(contact) + "')");
                                        ToastUtil.showToast(ShowWebActivity.this,
                                                "提交反馈成功", 0);
                                    }
                                });
                                finish();
                            }
                        }
                        return true;
                    }
                }
            }
            // Any other link or redirect loads in the page as usual.
            return false;
        }

        /**
         * After the base handler runs, any reported load error hides the whole WebView; nothing in
         * this class makes it visible again.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            mWebView.setVisibility(View.GONE);
        }
    }
}
