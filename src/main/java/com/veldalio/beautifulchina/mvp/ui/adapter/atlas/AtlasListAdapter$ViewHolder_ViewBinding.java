/*
 * Attaches the four views of an AtlasListAdapter row to the holder's fields by id, and clears them
 * again on unbind. unbind may run only once: a second call finds target null and throws
 * IllegalStateException.
 */
package com.veldalio.beautifulchina.mvp.ui.adapter.atlas;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldalio.beautifulchina.R;

public class AtlasListAdapter$ViewHolder_ViewBinding<T extends AtlasListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AtlasListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row layout or the view is not of
    // the given class, so a mismatched layout fails when the holder is built rather than later.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.iv_atlas, "field 'image'", ImageView.class);
    target.sourceTv = Utils.findRequiredViewAsType(source, R.id.from_tv, "field 'sourceTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;
    target.image = null;
    target.sourceTv = null;
    target.dateTv = null;

    this.target = null;
  }
}
