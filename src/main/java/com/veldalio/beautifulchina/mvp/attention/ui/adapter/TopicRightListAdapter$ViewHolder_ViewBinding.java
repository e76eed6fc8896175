/*
 * Connects a TopicRightListAdapter view holder's follow-count and name fields to the tv_follow_num
 * and tv_name views of its row, and sets both to null again on unbind.
 */
package com.veldalio.beautifulchina.mvp.attention.ui.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldalio.beautifulchina.R;

public class TopicRightListAdapter$ViewHolder_ViewBinding<T extends TopicRightListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TopicRightListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Both lookups are required, so a row layout lacking either view id fails at bind time instead
    // of leaving a field null.
    target.followNumTv = Utils.findRequiredViewAsType(source, R.id.tv_follow_num, "field 'followNumTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws rather than passing
    // unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.followNumTv = null;
    target.nameTv = null;

    // Dropping the target after both fields are cleared is what makes the check above catch a
    // repeated unbind.
    this.target = null;
  }
}
