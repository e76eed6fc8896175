/*
 * Connects AttentionNotLoggedInFragment to its layout. It assigns the topic list and login layout
 * fields from the source view. It then attaches click listeners to the login layout and the add
 * icon, and both forward to the fragment's onClick. unbind clears both fields, detaches both
 * listeners, then drops the target.
 */
package com.veldalio.beautifulchina.mvp.attention.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldalio.beautifulchina.R;

public class AttentionNotLoggedInFragment_ViewBinding<T extends AttentionNotLoggedInFragment> implements Unbinder {
  protected T target;

  /**
   * Held so that unbind can detach the listener set on the login layout.
   */
  private View loginView;

  /**
   * Held for the add icon, which gets a listener but has no field in the fragment.
   */
  private View addView;

  @UiThread
  public AttentionNotLoggedInFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused local for each view that receives a click listener.
    View view;
    target.recommendedTopicList = Utils.findRequiredViewAsType(source, R.id.list_topic_recommended, "field 'recommendedTopicList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.layout_login, "field 'loginLayout' and method 'onClick'");
    target.loginLayout = Utils.castView(view, R.id.layout_login, "field 'loginLayout'", LinearLayout.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Fetched as a plain View, since no typed field needs it.
    view = Utils.findRequiredView(source, R.id.iv_add, "method 'onClick'");
    addView = view;
    // Debounced like the login listener, so quick double taps do not start the activity twice.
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
    // Fails fast on a second unbind, before loginView and addView, already null, would be used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recommendedTopicList = null;
    target.loginLayout = null;

    loginView.setOnClickListener(null);
    loginView = null;
    addView.setOnClickListener(null);
    addView = null;

    this.target = null;
  }
}
