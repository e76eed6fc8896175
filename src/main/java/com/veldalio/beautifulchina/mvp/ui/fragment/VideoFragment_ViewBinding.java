/*
 * Fills the fragment's videoMagicIndicator and mViewPager from the views with those ids under
 * source, throwing with the field name if either is missing or of another type; unbind sets both
 * back to null and drops target.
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

public class VideoFragment_ViewBinding<T extends VideoFragment> implements Unbinder {
  protected T target;

  @UiThread
  public VideoFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.videoMagicIndicator = Utils.findRequiredViewAsType(source, R.id.videoMagicIndicator, "field 'videoMagicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.video_viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After one unbind, target is null, so a repeated call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.videoMagicIndicator = null;
    target.mViewPager = null;

    this.target = null;
  }
}
