/*
 * Connects MyConcernActivity's content frame to the layout and routes clicks on the add row to the
 * activity's onClick. unbind clears both and may be called only once.
 */
package com.veldalio.beautifulchina.mvp.attention.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldalio.beautifulchina.R;

public class MyConcernActivity_ViewBinding<T extends MyConcernActivity> implements Unbinder {
  protected T target;

  private View addView;

  @UiThread
  public MyConcernActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if layout_content is missing or is not a FrameLayout.
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'contentLayout'", FrameLayout.class);
    // The add row has no field of its own, so it is held in addView only to clear its listener
    // later.
    view = Utils.findRequiredView(source, R.id.layout_add, "method 'onClick'");
    addView = view;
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
    // A second unbind throws, because target is set to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentLayout = null;

    addView.setOnClickListener(null);
    addView = null;

    this.target = null;
  }
}
