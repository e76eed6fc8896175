/*
 * Assigns the six views of a no-picture news row to the holder's fields at construction, and on
 * unbind sets them and its own target to null, releasing the row's views.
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

public class ViewHolderNonePic_ViewBinding<T extends ViewHolderNonePic> implements Unbinder {
  protected T target;

  @UiThread
  public ViewHolderNonePic_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of another type throws at once, with the field name in the message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.describe = Utils.findRequiredViewAsType(source, R.id.describe, "field 'describe'", TextView.class);
    target.signTV = Utils.findRequiredViewAsType(source, R.id.signTV, "field 'signTV'", TextView.class);
    target.mname = Utils.findRequiredViewAsType(source, R.id.mname, "field 'mname'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.mCloseIV = Utils.findRequiredViewAsType(source, R.id.close_item, "field 'mCloseIV'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Unbind is one-shot: the null target check makes a repeat call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.describe = null;
    target.signTV = null;
    target.mname = null;
    target.time = null;
    target.mCloseIV = null;

    this.target = null;
  }
}
