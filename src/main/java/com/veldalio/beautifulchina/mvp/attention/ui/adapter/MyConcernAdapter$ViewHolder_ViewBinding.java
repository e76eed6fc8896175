/*
 * Connects a MyConcernAdapter view holder's content field to the tv_content view of its row when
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

public class MyConcernAdapter$ViewHolder_ViewBinding<T extends MyConcernAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MyConcernAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A required lookup, so a row layout without tv_content fails here instead of leaving
    // contentTv null.
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'contentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws rather than passing
    // unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentTv = null;

    this.target = null;
  }
}
