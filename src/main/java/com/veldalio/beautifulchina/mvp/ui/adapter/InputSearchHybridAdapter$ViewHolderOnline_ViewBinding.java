/*
 * Binds the icon, text and button of a suggestion row onto its holder when constructed, and sets
 * those three fields and its own target to null on unbind.
 */
package com.veldalio.beautifulchina.mvp.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldalio.beautifulchina.R;

public class InputSearchHybridAdapter$ViewHolderOnline_ViewBinding<T extends InputSearchHybridAdapter.ViewHolderOnline> implements Unbinder {
  protected T target;

  @UiThread
  public InputSearchHybridAdapter$ViewHolderOnline_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name only appears in the exception text when a lookup fails.
    target.suggestIcon = Utils.findRequiredViewAsType(source, R.id.suggest_icon, "field 'suggestIcon'", ImageView.class);
    target.suggestText = Utils.findRequiredViewAsType(source, R.id.suggest_text, "field 'suggestText'", TextView.class);
    target.suggestButton = Utils.findRequiredViewAsType(source, R.id.suggest_button, "field 'suggestButton'", ImageButton.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Once target is null, any further unbind call throws rather than clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.suggestIcon = null;
    target.suggestText = null;
    target.suggestButton = null;

    this.target = null;
  }
}
