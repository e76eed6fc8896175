/*
 * Binds the activity's view fields to views found in a source hierarchy, and later clears them.
 * The constructor sets each field of the target from the view under its resource id. `unbind`
 * nulls those same fields and drops the target, so it can run only once per binding.
 */
package com.veldalio.beautifulchina.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldalio.beautifulchina.R;
import com.veldalio.beautifulchina.util.jsUtils.common.CommonWebView;
import com.veldalio.beautifulchina.view.CommentToolBar;
import com.veldalio.beautifulchina.view.CustomActionBar;
import com.veldalio.beautifulchina.view.NetWorkErrorView;
import com.veldalio.beautifulchina.view.ShareToolBar;

public class VerticalDetailActivity_ViewBinding<T extends VerticalDetailActivity> implements Unbinder {
    /**
     * Held until `unbind`; null afterwards marks the bindings as cleared.
     */
    protected T target;

    @UiThread
    public VerticalDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        // ButterKnife's `findRequiredViewAsType` throws if the id is absent or the view is not of
        // the given class, and the quoted field name goes into that error message.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", CommonWebView.class);
        target.bar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'bar'", CustomActionBar.class);
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.share_layout, "field 'bottomLayout'", LinearLayout.class);
        target.mCommentToolbar = Utils.findRequiredViewAsType(source, R.id.comment_toolbar_view, "field 'mCommentToolbar'", CommentToolBar.class);
        target.mErrorView = Utils.findRequiredViewAsType(source, R.id.default_errorview, "field 'mErrorView'", NetWorkErrorView.class);
        target.rl = Utils.findRequiredViewAsType(source, R.id.rl_wb, "field 'rl'", RelativeLayout.class);
        // Bound as a plain View, so no class check is applied.
        target.nightmode = Utils.findRequiredView(source, R.id.nightmode, "field 'nightmode'");
        target.shareToolBar = Utils.findRequiredViewAsType(source, R.id.share_toolbar_view, "field 'shareToolBar'", ShareToolBar.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second `unbind` call fails here instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.webView = null;
        target.bar = null;
        target.bottomLayout = null;
        target.mCommentToolbar = null;
        target.mErrorView = null;
        target.rl = null;
        target.nightmode = null;
        target.shareToolBar = null;

        // Clearing this reference is what lets the check above catch a repeat call.
        this.target = null;
    }
}
