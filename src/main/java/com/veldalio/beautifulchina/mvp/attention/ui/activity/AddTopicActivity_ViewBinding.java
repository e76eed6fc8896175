/*
 * Connects AddTopicActivity's list, content frame and search text to views in the layout, and
 * routes clicks on the search text and the back icon to the activity's onClick. unbind undoes all
 * of this and may run only once.
 */
package com.veldalio.beautifulchina.mvp.attention.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldalio.beautifulchina.R;

public class AddTopicActivity_ViewBinding<T extends AddTopicActivity> implements Unbinder {
  protected T target;

  private View backView;

  private View searchView;

  @UiThread
  public AddTopicActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, and names the field in the message.
    target.mTopicList = Utils.findRequiredViewAsType(source, R.id.list_topic, "field 'mTopicList'", RecyclerView.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentLayout'", FrameLayout.class);
    // tv_search is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'searchTv' and method 'onClick'");
    target.searchTv = Utils.castView(view, R.id.tv_search, "field 'searchTv'", TextView.class);
    searchView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap does not open the search screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back icon has no field; it is kept in backView only so that unbind can clear its
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopicList = null;
    target.mContentLayout = null;
    target.searchTv = null;

    // Clearing the listeners drops the views' references back to the activity.
    searchView.setOnClickListener(null);
    searchView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
