/*
 * Binds the two ad views of SplashActivity. The constructor looks up txt_title and splash_ad in
 * the source view and casts each to its declared type. unbind nulls both fields and the stored
 * target.
 */
package com.veldalio.beautifulchina.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldalio.beautifulchina.R;

public class SplashActivity_ViewBinding<T extends SplashActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SplashActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.adTitleTextView = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'adTitleTextView'", TextView.class);
    target.adImageView = Utils.findRequiredViewAsType(source, R.id.splash_ad, "field 'adImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Since target is nulled at the end of unbind, a second call throws here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.adTitleTextView = null;
    target.adImageView = null;

    this.target = null;
  }
}
