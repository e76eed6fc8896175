/*
 * Connects AttentionLoggedInFragment to its layout. It finds the recommended list and header views
 * in the source view and stores them in the fragment's fields. Header clicks are sent to the
 * fragment's onClick. unbind clears both fields and removes the header's listener, so the view no
 * longer refers back to the fragment.
 */
package com.veldalio.beautifulchina.mvp.attention.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldalio.beautifulchina.R;
import com.veldalio.beautifulchina.view.freshrecyler.FreshRecyclerView;

public class AttentionLoggedInFragment_ViewBinding<T extends AttentionLoggedInFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the listener from the same header view.
   */
  private View headerView;

  @UiThread
  public AttentionLoggedInFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRecommendedList = Utils.findRequiredViewAsType(source, R.id.list_recommended, "field 'mRecommendedList'", FreshRecyclerView.class);
    // Looked up once; the same view serves both the headerLLayout field and the click binding.
    view = Utils.findRequiredView(source, R.id.llayout_header, "field 'headerLLayout' and method 'onClick'");
    target.headerLLayout = Utils.castView(view, R.id.llayout_header, "field 'headerLLayout'", LinearLayout.class);
    headerView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, then calls doClick, which forwards
    // the view to the fragment.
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
    // A repeated unbind fails fast here, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecommendedList = null;
    target.headerLLayout = null;

    // Clearing the listener drops the reference the view held to target through the anonymous
    // class.
    headerView.setOnClickListener(null);
    headerView = null;

    this.target = null;
  }
}
