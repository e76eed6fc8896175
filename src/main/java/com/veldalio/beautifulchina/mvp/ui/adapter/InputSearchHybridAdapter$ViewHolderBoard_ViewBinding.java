/*
 * Looks up the single load-more Button in a board row and stores it on the holder, then clears it
 * again on unbind. The lookup throws when the view is absent or has another type.
 */
package com.veldalio.beautifulchina.mvp.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldalio.beautifulchina.R;

public class InputSearchHybridAdapter$ViewHolderBoard_ViewBinding<T extends InputSearchHybridAdapter.ViewHolderBoard> implements Unbinder {
  protected T target;

  @UiThread
  public InputSearchHybridAdapter$ViewHolderBoard_ViewBinding(T target, View source) {
    this.target = target;

    target.moreBtn = Utils.findRequiredViewAsType(source, R.id.btn_load_more, "field 'moreBtn'", Button.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.moreBtn = null;

    this.target = null;
  }
}
