/*
 * Connects TopicDetailActivity's FreshRecyclerView to the list_topic_detail view, and clears it
 * again in unbind.
 */
package com.veldalio.beautifulchina.mvp.attention.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldalio.beautifulchina.R;
import com.veldalio.beautifulchina.view.freshrecyler.FreshRecyclerView;

public class TopicDetailActivity_ViewBinding<T extends TopicDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TopicDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a FreshRecyclerView.
    target.mFreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_topic_detail, "field 'mFreshRecyclerView'", FreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFreshRecyclerView = null;

    this.target = null;
  }
}
