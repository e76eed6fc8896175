/*
 * Connects an AddTopicLeftAdapter view holder's name field to the tv_name view of its row when
 * constructed, and sets that field to null again on unbind.
 */
package com.veldalio.beautifulchina.mvp.attention.ui.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldalio.beautifulchina.R;

public class AddTopicLeftAdapter$ViewHolder_ViewBinding<T extends AddTopicLeftAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AddTopicLeftAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A required lookup, so a row layout without tv_name fails here instead of leaving nameTv
    // null.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws rather than passing
    // unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nameTv = null;

    this.target = null;
  }
}
