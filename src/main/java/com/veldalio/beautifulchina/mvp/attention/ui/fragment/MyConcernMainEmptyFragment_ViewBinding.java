/*
 * Binds MyConcernMainEmptyFragment's textTv field to the R.id.tv_text view inside the source view,
 * and nulls it on unbind.
 */
package com.veldalio.beautifulchina.mvp.attention.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldalio.beautifulchina.R;

public class MyConcernMainEmptyFragment_ViewBinding<T extends MyConcernMainEmptyFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MyConcernMainEmptyFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if tv_text is missing or is not a TextView.
    target.textTv = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'textTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Rejects a second unbind, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textTv = null;

    this.target = null;
  }
}
