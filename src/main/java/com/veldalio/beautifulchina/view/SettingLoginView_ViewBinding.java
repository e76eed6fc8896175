/*
 * ButterKnife binder for SettingLoginView. The constructor finds each required view in source,
 * casts it into the target's field, and gives the five clickable ids listeners that forward to
 * target.onClick. unbind clears those fields and listeners and can succeed only once.
 */
package com.veldalio.beautifulchina.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldalio.beautifulchina.R;

public class SettingLoginView_ViewBinding<T extends SettingLoginView> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings are already released.
   */
  protected T target;

  /**
   * The clickable views are kept here so that unbind can still remove their listeners after the
   * target's fields are cleared.
   */
  private View userLoginView;

  private View weixinLoginView;

  private View userRegisterView;

  private View qqLoginView;

  private View userEditView;

  @UiThread
  public SettingLoginView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description text names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.user_login, "field 'user_login' and method 'onClick'");
    target.user_login = Utils.castView(view, R.id.user_login, "field 'user_login'", TextView.class);
    userLoginView = view;
    // DebouncingOnClickListener is ButterKnife's wrapper that ignores rapid repeat clicks before
    // calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_register, "field 'user_register' and method 'onClick'");
    target.user_register = Utils.castView(view, R.id.user_register, "field 'user_register'", TextView.class);
    userRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_login, "field 'qq_login' and method 'onClick'");
    target.qq_login = Utils.castView(view, R.id.qq_login, "field 'qq_login'", TextView.class);
    qqLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.weixin_login, "field 'weixin_login' and method 'onClick'");
    target.weixin_login = Utils.castView(view, R.id.weixin_login, "field 'weixin_login'", TextView.class);
    weixinLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The user_edit id is bound to the field named user_avatar.
    view = Utils.findRequiredView(source, R.id.user_edit, "field 'user_avatar' and method 'onClick'");
    target.user_avatar = Utils.castView(view, R.id.user_edit, "field 'user_avatar'", ImageView.class);
    userEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These three views have no click handler, so only the field is set.
    target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
    target.loginLy = Utils.findRequiredViewAsType(source, R.id.login_layout, "field 'loginLy'", LinearLayout.class);
    target.lineUser = Utils.findRequiredView(source, R.id.view_login2, "field 'lineUser'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of failing on the views that were already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.user_login = null;
    target.user_register = null;
    target.qq_login = null;
    target.weixin_login = null;
    target.user_avatar = null;
    target.user_name = null;
    target.loginLy = null;
    target.lineUser = null;

    // Clearing the listeners drops the anonymous classes' references to the target.
    userLoginView.setOnClickListener(null);
    userLoginView = null;
    userRegisterView.setOnClickListener(null);
    userRegisterView = null;
    qqLoginView.setOnClickListener(null);
    qqLoginView = null;
    weixinLoginView.setOnClickListener(null);
    weixinLoginView = null;
    userEditView.setOnClickListener(null);
    userEditView = null;

    this.target = null;
  }
}
