/*
 * Finds the fragment's tab indicator and pager in a given root view and stores them in its fields,
 * then sets them back to null on unbind. A second call to unbind throws IllegalStateException.
 */
package com.veldalio.beautifulchina.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldalio.beautifulchina.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class AtlasFragment_ViewBinding<T extends AtlasFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AtlasFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view is of another type.
    target.mAtlasTab = Utils.findRequiredViewAsType(source, R.id.tab_atlas, "field 'mAtlasTab'", MagicIndicator.class);
    target.mAtlasViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_atlas, "field 'mAtlasViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAtlasTab = null;
    target.mAtlasViewPager = null;

    this.target = null;
  }
}
