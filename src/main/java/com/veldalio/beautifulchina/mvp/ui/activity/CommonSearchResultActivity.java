/*
 * Hosts a CommonWebView for search results and similar pages, taking the url from the "url" extra
 * or, if that is empty, from "pushUrl". The page script can change the bar title through
 * setKeyword. The back key first checks the push flag, then the web history, and only then closes
 * the screen.
 */
package com.veldalio.beautifulchina.mvp.ui.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.veldalio.beautifulchina.R;
import com.veldalio.beautifulchina.mvp.ui.activity.base.BaseActivity;
import com.veldalio.beautifulchina.util.jsUtils.common.CommonWebView;
import com.veldalio.beautifulchina.view.CustomActionBar;

/**
 * 搜索结果等网页：加载url（推送时为pushUrl），页面通过js设置标题栏的关键字。
 * 推送打开（extra "push"）时返回到首页。
 */
public class CommonSearchResultActivity extends BaseActivity {
    private CommonWebView webView;
    private CustomActionBar bar;
    private String push;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_search_result;
    }

    @Override
    protected void initViews() {
        String url = getIntent().getStringExtra("url");
        // TextUtils.isEmpty covers both a missing and an empty "url" extra.
        if (TextUtils.isEmpty(url)) {
            url = getIntent().getStringExtra("pushUrl");
        }
        push = getIntent().getStringExtra("push");
        webView = (CommonWebView) findViewById(R.id.webview);
        bar = (CustomActionBar) findViewById(R.id.actionbar);
        bar.setLeftViewImg(R.mipmap.back);
        // This title stays until the page calls setKeyword.
        bar.setTitleView("搜索结果");
        bar.setOnClickListener(new CustomActionBar.ActionBarClickListener() {
            @Override
            public void leftViewClick() {
                onBackPressed();
            }
        });
        webView.loadUrl(url);
    }

    /**
     * 页面给出的搜索关键字显示在标题栏，js线程调用
     */
    public void setKeyword(final String keyword) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bar.setTitleView(keyword);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // A page opened from a push always returns to MainActivity and skips its web history;
        // equals is called on the constant, so a missing extra just counts as false.
        if ("push".equals(push)) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }
}
