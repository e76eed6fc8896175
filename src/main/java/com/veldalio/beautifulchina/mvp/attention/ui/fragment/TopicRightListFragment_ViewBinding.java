/*
 * Binds TopicRightListFragment's mFreshList field to the R.id.list_detail view inside the source
 * view, and nulls it on unbind.
 */
package com.veldalio.beautifulchina.mvp.attention.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldalio.beautifulchina.R;
import com.veldalio.beautifulchina.view.freshrecyler.FreshRecyclerView;

public class TopicRightListFragment_ViewBinding<T extends TopicRightListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TopicRightListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if list_detail is missing or is not a FreshRecyclerView, so the layout must contain
    // it.
    target.mFreshList = Utils.findRequiredViewAsType(source, R.id.list_detail, "field 'mFreshList'", FreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFreshList = null;

    this.target = null;
  }
}
