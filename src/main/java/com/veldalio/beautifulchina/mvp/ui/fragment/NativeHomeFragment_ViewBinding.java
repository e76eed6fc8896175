/*
 * Connects five views of the home fragment's layout to its fields and later releases them. The
 * constructor looks up each id under source with Utils.findRequiredViewAsType, which fails with an
 * exception naming the field when a view is absent or of another type, and stores each view on
 * target. unbind nulls the same fields and drops target, so the fragment keeps no view references
 * after unbinding.
 */
package com.veldalio.beautifulchina.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldalio.beautifulchina.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class NativeHomeFragment_ViewBinding<T extends NativeHomeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public NativeHomeFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.titleLogo = Utils.findRequiredViewAsType(source, R.id.titleLogo, "field 'titleLogo'", ImageView.class);
    target.newsMagicIndicator = Utils.findRequiredViewAsType(source, R.id.newsMagicIndicator, "field 'newsMagicIndicator'", MagicIndicator.class);
    target.moreChannelImg = Utils.findRequiredViewAsType(source, R.id.moreChannelImg, "field 'moreChannelImg'", ImageView.class);
    target.mNewsVP = Utils.findRequiredViewAsType(source, R.id.mNewsVP, "field 'mNewsVP'", ViewPager.class);
    target.searchRl = Utils.findRequiredViewAsType(source, R.id.searchRl, "field 'searchRl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call stops here with an exception instead
    // of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleLogo = null;
    target.newsMagicIndicator = null;
    target.moreChannelImg = null;
    target.mNewsVP = null;
    target.searchRl = null;

    this.target = null;
  }
}
