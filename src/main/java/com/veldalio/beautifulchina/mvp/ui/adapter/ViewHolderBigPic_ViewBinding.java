/*
 * Finds the title, image, play icon, sign, name, time, close button and play-time views of a
 * big-picture row and assigns them to the holder's fields, then nulls all eight and its target on
 * unbind.
 */
package com.veldalio.beautifulchina.mvp.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldalio.beautifulchina.R;

public class ViewHolderBigPic_ViewBinding<T extends ViewHolderBigPic> implements Unbinder {
  protected T target;

  @UiThread
  public ViewHolderBigPic_ViewBinding(T target, View source) {
    this.target = target;

    // Each call throws if the id is absent or its view is not of the given type, so a layout
    // missing any of these ids fails when the holder is built.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.palyImg = Utils.findRequiredViewAsType(source, R.id.palyImg, "field 'palyImg'", ImageView.class);
    target.signTV = Utils.findRequiredViewAsType(source, R.id.signTV, "field 'signTV'", TextView.class);
    target.mname = Utils.findRequiredViewAsType(source, R.id.mname, "field 'mname'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.mCloseIV = Utils.findRequiredViewAsType(source, R.id.close_item, "field 'mCloseIV'", ImageView.class);
    target.mPlayTime = Utils.findRequiredViewAsType(source, R.id.play_time, "field 'mPlayTime'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // After the first unbind the target is null, so calling again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.image = null;
    target.palyImg = null;
    target.signTV = null;
    target.mname = null;
    target.time = null;
    target.mCloseIV = null;
    target.mPlayTime = null;

    this.target = null;
  }
}
