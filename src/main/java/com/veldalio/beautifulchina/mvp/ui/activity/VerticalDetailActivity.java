/*
 * Shows a news page in a CommonWebView, with bottom share or comment bars and a top share button
 * switched on by the page's script through the ShareView callbacks. Those callbacks store the
 * share details, which share() uses when present; otherwise it builds them from the page itself. A
 * load error swaps the page for a retry view. Back depends on how the page was opened: a push
 * opening goes to MainActivity, otherwise web history comes first. The night-mode overlay is
 * refreshed on every resume.
 */
package com.veldalio.beautifulchina.mvp.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.veldalio.beautifulchina.R;
import com.veldalio.beautifulchina.mvp.entity.QueryCommentNum;
import com.veldalio.beautifulchina.mvp.entity.ShareInfoEntity;
import com.veldalio.beautifulchina.mvp.presenter.IJsSharePresenter;
import com.veldalio.beautifulchina.mvp.presenter.JsSharePresenter;
import com.veldalio.beautifulchina.mvp.ui.activity.base.BaseActivity;
import com.veldalio.beautifulchina.mvp.view.ShareView;
import com.veldalio.beautifulchina.util.AppSettings;
import com.veldalio.beautifulchina.util.jsUtils.common.CommonWebView;
import com.veldalio.beautifulchina.util.share.ShareController;
import com.veldalio.beautifulchina.util.share.UmengSharePlatform;
import com.veldalio.beautifulchina.view.CommentToolBar;
import com.veldalio.beautifulchina.view.CustomActionBar;
import com.veldalio.beautifulchina.view.NetWorkErrorView;
import com.veldalio.beautifulchina.view.ShareToolBar;

/**
 * 新闻详情页：加载newsShowUrl（推送时为pushUrl），页面通过js打开底部的分享栏或评论栏和顶部菜单。
 * 推送打开（extra "push"）时返回到首页。
 */
public class VerticalDetailActivity extends BaseActivity implements ShareView {
    /**
     * The views are bound by ButterKnife from these annotations.
     */
    @BindView(R.id.webview)
    CommonWebView webView;
    @BindView(R.id.actionbar)
    CustomActionBar bar;
    @BindView(R.id.share_layout)
    LinearLayout bottomLayout;
    @BindView(R.id.comment_toolbar_view)
    CommentToolBar mCommentToolbar;
    @BindView(R.id.default_errorview)
    NetWorkErrorView mErrorView;
    @BindView(R.id.rl_wb)
    RelativeLayout rl;
    @BindView(R.id.nightmode)
    View nightmode;
    @BindView(R.id.share_toolbar_view)
    ShareToolBar shareToolBar;

    /**
     * Used by the first load, by a retry and as the target of the fallback share.
     */
    private String url;
    /**
     * Only the value "push" changes how back behaves.
     */
    private String push;
    /**
     * Set by the two bottom-menu callbacks and null until the page calls one of them.
     */
    private ShareInfoEntity shareInfo;
    private ShareController shareController;
    private IJsSharePresenter jsSharePresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vertical_detail;
    }

    @Override
    protected void initViews() {
        // newsShowUrl comes first; pushUrl is used when it is absent or empty.
        url = getIntent().getStringExtra("newsShowUrl");
        if (TextUtils.isEmpty(url)) {
            url = getIntent().getStringExtra("pushUrl");
        }
        push = getIntent().getStringExtra("push");
        shareController = new UmengSharePlatform(this);
        jsSharePresenter = new JsSharePresenter();
        jsSharePresenter.attachView(this);
        jsSharePresenter.onCreate();

        bar.setLeftViewImg(R.mipmap.back);
        bar.setTitleView("详情");
        bar.setOnClickListener(new CustomActionBar.ActionBarClickListener() {
            @Override
            public void leftViewClick() {
                back();
            }
        });
        // One listener serves both bottom bars, so both share the same way.
        View.OnClickListener shareClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        };
        shareToolBar.setOnClickListener(shareClick);
        mCommentToolbar.setOnShareClickListener(shareClick);
        mErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 重试：隐藏错误提示，重新加载
                mErrorView.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                webView.loadUrl(url);
            }
        });
        // Any load error hides the page behind the error view until the user taps it.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                webView.setVisibility(View.GONE);
                mErrorView.setVisibility(View.VISIBLE);
            }
        });
        webView.loadUrl(url);
    }

    @Override
    protected void onResume() {
        // Checked on every return to the page, so a change made elsewhere shows here on return.
        super.onResume();
        // 夜间模式时盖上一层半透明的遮罩
        nightmode.setVisibility(AppSettings.getIsNightMode() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        back();
    }

    private void back() {
        // A page opened by push goes to MainActivity whatever its web history holds.
        if ("push".equals(push)) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * 分享当前页面：短链接失败时JsSharePresenter提示“分享失败”，分享面板由ShareController打开
     */
    private void share() {
        ShareInfoEntity entity = shareInfo;
        // With no details or no target URL, the page's own title and url are shared, with empty
        // content and no picture.
        if (entity == null || TextUtils.isEmpty(entity.getTargetUrl())) {
            // 页面没有给出分享信息时分享页面本身
            entity = new ShareInfoEntity();
            entity.setTitle(webView.getTitle());
            entity.setTargetUrl(url);
            entity.setContent("");
        }
        final ShareInfoEntity shared = entity;
        // 短链接在后台线程上同步取得，失败时JsSharePresenter提示
        new Thread(new Runnable() {
            @Override
            public void run() {
                jsSharePresenter.setJsShare(shared.getTitle(), shared.getTargetUrl(), shared.getContent(),
                        shared.getPicUrl());
            }
        }).start();
        // The share panel opens at once on the UI thread and does not wait for the thread above.
        shareController.startShare(entity, 1);
    }

    /**
     * 显示底部的分享栏
     */
    @Override
    public void showShareBottomMenu(ShareInfoEntity mEntity) {
        // Stored for later share taps; the share bar and the comment bar are never shown together.
        shareInfo = mEntity;
        bottomLayout.setVisibility(View.VISIBLE);
        shareToolBar.setVisibility(View.VISIBLE);
        mCommentToolbar.setVisibility(View.GONE);
    }

    /**
     * 显示底部的评论栏（带分享）
     */
    public void showShareAndCommentBottomMenu(ShareInfoEntity mEntity) {
        // Same storage as the share-only bar; only the bar shown differs.
        shareInfo = mEntity;
        bottomLayout.setVisibility(View.VISIBLE);
        mCommentToolbar.setVisibility(View.VISIBLE);
        shareToolBar.setVisibility(View.GONE);
    }

    public void updateCommentNum(QueryCommentNum number) {
        // Shows the count carried by QueryCommentNum in the comment bar.
        mCommentToolbar.setCommentNum(number.getNum());
    }

    /**
     * 显示顶部菜单（右上角的分享），js线程调用
     */
    public void showTopWebMenu() {
        // Views may only be changed on the UI thread, so the right-hand button is set through
        // runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bar.setRightView("分享", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        share();
                    }
                });
            }
        });
    }

    @Override
    public void showErrorMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // The share controller is released before the activity itself is torn down.
        shareController.onDestoryShare();
        super.onDestroy();
    }
}
