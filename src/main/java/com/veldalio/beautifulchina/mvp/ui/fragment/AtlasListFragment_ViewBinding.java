/*
 * Finds the fragment's list and refresh layout in a given root view and stores them in its fields,
 * then sets them back to null on unbind. A second call to unbind throws IllegalStateException.
 */
package com.veldalio.beautifulchina.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldalio.beautifulchina.R;

public class AtlasListFragment_ViewBinding<T extends AtlasListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AtlasListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view is of another type.
    target.atlasList = Utils.findRequiredViewAsType(source, R.id.atlas_list, "field 'atlasList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.iv_refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.atlasList = null;
    target.refreshLayout = null;

    this.target = null;
  }
}
