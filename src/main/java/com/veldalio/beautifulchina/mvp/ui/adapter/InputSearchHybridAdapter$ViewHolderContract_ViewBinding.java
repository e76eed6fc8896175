/*
 * Binds the name and number TextViews and the dial ImageButton of a contact row onto its holder,
 * and nulls all three on unbind so the holder stops pointing at the row's views.
 */
package com.veldalio.beautifulchina.mvp.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldalio.beautifulchina.R;

public class InputSearchHybridAdapter$ViewHolderContract_ViewBinding<T extends InputSearchHybridAdapter.ViewHolderContract> implements Unbinder {
  protected T target;

  @UiThread
  public InputSearchHybridAdapter$ViewHolderContract_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not the stated type, naming the field
    // in the message.
    target.cName = Utils.findRequiredViewAsType(source, R.id.name, "field 'cName'", TextView.class);
    target.cNumber = Utils.findRequiredViewAsType(source, R.id.number, "field 'cNumber'", TextView.class);
    target.dialbtn = Utils.findRequiredViewAsType(source, R.id.dial, "field 'dialbtn'", ImageButton.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cName = null;
    target.cNumber = null;
    target.dialbtn = null;

    this.target = null;
  }
}
