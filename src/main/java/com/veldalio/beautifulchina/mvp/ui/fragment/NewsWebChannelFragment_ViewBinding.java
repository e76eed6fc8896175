/*
 * Looks up the required ScrollWebView by id under source and stores it in the fragment's
 * otherWebView, failing with an exception naming the field if it is absent; unbind clears that
 * field and target.
 */
package com.veldalio.beautifulchina.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldalio.beautifulchina.R;
import com.veldalio.beautifulchina.view.ScrollWebView;

public class NewsWebChannelFragment_ViewBinding<T extends NewsWebChannelFragment> implements Unbinder {
  protected T target;

  @UiThread
  public NewsWebChannelFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.otherWebView = Utils.findRequiredViewAsType(source, R.id.otherWebView, "field 'otherWebView'", ScrollWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.otherWebView = null;

    this.target = null;
  }
}
