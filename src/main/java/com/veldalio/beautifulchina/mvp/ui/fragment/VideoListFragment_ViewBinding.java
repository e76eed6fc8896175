/*
 * Fills VideoListFragment's two view fields from views found by id under a given root view, and
 * nulls them again on unbind. The constructor throws if either view is missing or has a different
 * type.
 */
package com.veldalio.beautifulchina.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldalio.beautifulchina.R;

public class VideoListFragment_ViewBinding<T extends VideoListFragment> implements Unbinder {
  protected T target;

  @UiThread public VideoListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mVideoRecyclerView = Utils.findRequiredViewAsType(source, R.id.video_recyclerview, "field 'mVideoRecyclerView'", RecyclerView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override @CallSuper public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a second call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mVideoRecyclerView = null;
    target.mSwipeRefresh = null;

    this.target = null;
  }
}
