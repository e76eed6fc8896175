/*
 * Binds MyConcernMainNormalFragment's concernList field to the R.id.list_concern view inside the
 * source view, and clears it again on unbind.
 */
package com.veldalio.beautifulchina.mvp.attention.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldalio.beautifulchina.R;
import com.veldalio.beautifulchina.view.freshrecyler.FreshRecyclerView;

public class MyConcernMainNormalFragment_ViewBinding<T extends MyConcernMainNormalFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MyConcernMainNormalFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if list_concern is missing or is not a FreshRecyclerView, so the layout must contain
    // it.
    target.concernList = Utils.findRequiredViewAsType(source, R.id.list_concern, "field 'concernList'", FreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.concernList = null;

    this.target = null;
  }
}
