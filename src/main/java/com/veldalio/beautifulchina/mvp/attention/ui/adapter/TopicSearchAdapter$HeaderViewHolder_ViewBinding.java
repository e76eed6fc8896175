/*
 * Connects a TopicSearchAdapter header holder's name field to the tv_name view, typed as
 * FilterTextView, and sets it to null again on unbind.
 */
package com.veldalio.beautifulchina.mvp.attention.ui.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldalio.beautifulchina.R;
import com.veldalio.beautifulchina.view.FilterTextView;

public class TopicSearchAdapter$HeaderViewHolder_ViewBinding<T extends TopicSearchAdapter.HeaderViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TopicSearchAdapter$HeaderViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A required lookup with a FilterTextView type, so a missing tv_name, or a view of another
    // type at that id, fails here.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTv'", FilterTextView.class);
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
