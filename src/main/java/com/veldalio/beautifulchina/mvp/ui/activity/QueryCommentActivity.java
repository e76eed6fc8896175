/*
 * Shows a web page in a CommonWebView under an action bar titled with the "title" extra. The URL
 * comes from the extra named by urlExtra(), and back steps through web history before it closes
 * the page.
 */
package com.veldalio.beautifulchina.mvp.ui.activity;

import com.veldalio.beautifulchina.R;
import com.veldalio.beautifulchina.mvp.ui.activity.base.BaseActivity;
import com.veldalio.beautifulchina.util.jsUtils.common.CommonWebView;
import com.veldalio.beautifulchina.view.CustomActionBar;

/**
 * 评论页：加载commentUrl，标题为title；页面要求登录时（NeedLogin）未登录的读者去登录页
 */
public class QueryCommentActivity extends BaseActivity {
    private CommonWebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_query_comment;
    }

    @Override
    protected void initViews() {
        webView = (CommonWebView) findViewById(R.id.webview);
        CustomActionBar bar = (CustomActionBar) findViewById(R.id.actionbar);
        bar.setLeftViewImg(R.mipmap.back);
        bar.setTitleView(getIntent().getStringExtra("title"));
        bar.setOnClickListener(new CustomActionBar.ActionBarClickListener() {
            @Override
            public void leftViewClick() {
                onBackPressed();
            }
        });
        // The key comes from urlExtra(), so a subclass that overrides it loads another extra with
        // the same layout and back handling.
        webView.loadUrl(getIntent().getStringExtra(urlExtra()));
    }

    /**
     * 页面地址所在的extra
     */
    protected String urlExtra() {
        return "commentUrl";
    }

    @Override
    public void onBackPressed() {
        // Both the bar's back icon and the hardware back key end here, so the two behave the same.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }
}
