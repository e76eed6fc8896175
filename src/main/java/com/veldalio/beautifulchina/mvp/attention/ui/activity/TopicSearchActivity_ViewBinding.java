/*
 * Connects TopicSearchActivity's result list to the layout and routes clicks on the back icon to
 * the activity's onClick. unbind clears both and may be called only once.
 */
package com.veldalio.beautifulchina.mvp.attention.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldalio.beautifulchina.R;
import com.veldalio.beautifulchina.view.freshrecyler.FreshRecyclerView;

public class TopicSearchActivity_ViewBinding<T extends TopicSearchActivity> implements Unbinder {
  protected T target;

  private View backView;

  @UiThread
  public TopicSearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if list_search_result is missing or has another view type.
    target.mFreshList = Utils.findRequiredViewAsType(source, R.id.list_search_result, "field 'mFreshList'", FreshRecyclerView.class);
    // The back icon has no field; backView keeps it only so that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFreshList = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
