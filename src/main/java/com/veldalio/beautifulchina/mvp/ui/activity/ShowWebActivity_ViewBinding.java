/*
 * Fills ShowWebActivity's web view and action bar fields from the source view and clears them in
 * unbind. No listeners are attached, so unbind only nulls the fields, and a second unbind throws
 * because target is already null.
 */
package com.veldalio.beautifulchina.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldalio.beautifulchina.R;
import com.veldalio.beautifulchina.view.BaseWebView;
import com.veldalio.beautifulchina.view.CustomActionBar;

public class ShowWebActivity_ViewBinding<T extends ShowWebActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ShowWebActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if either id is missing or the view found is not of the
    // expected class.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.showWebView, "field 'mWebView'", BaseWebView.class);
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'mActionBar'", CustomActionBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWebView = null;
    target.mActionBar = null;

    this.target = null;
  }
}
