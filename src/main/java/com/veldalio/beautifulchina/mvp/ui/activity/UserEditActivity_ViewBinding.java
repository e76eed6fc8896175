/*
 * Binds the views of a UserEditActivity layout to the activity's fields and routes their events
 * back to it, and unbind undoes all of that. The constructor looks up each required view in
 * source, casts it into the matching target field and attaches a listener. The view and listener
 * objects are also kept here so unbind can detach them later. unbind must run at most once, since
 * it clears target and a second call throws.
 */
package com.veldalio.beautifulchina.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldalio.beautifulchina.R;
import com.veldalio.beautifulchina.view.CustomActionBar;

public class UserEditActivity_ViewBinding<T extends UserEditActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the watcher from the same view it was added to.
   */
  private View userNicknameView;

  private TextWatcher userNicknameTextWatcher;

  private View userAvatarView;

  private View userSaveView;

  private View userAvatarLayoutView;

  @UiThread
  public UserEditActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent from source, and the quoted text names the field
    // and method in its message.
    view = Utils.findRequiredView(source, R.id.user_nickname, "field 'mEditName' and method 'afterTextChanged'");
    target.mEditName = Utils.castView(view, R.id.user_nickname, "field 'mEditName'", EditText.class);
    userNicknameView = view;
    // Every text change, not only the final one, forwards the current text to the target's
    // afterTextChanged; the other two callbacks do nothing.
    userNicknameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      target.afterTextChanged(Utils.castParam(s, "onTextChanged", 0, "afterTextChanged", 0));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(userNicknameTextWatcher);
    // The avatar, the save button and the avatar layout all send clicks to the same
    // target.onClick, so that method must tell them apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.user_avatar, "field 'mSimpleDraweeView' and method 'onClick'");
    target.mSimpleDraweeView = Utils.castView(view, R.id.user_avatar, "field 'mSimpleDraweeView'", ImageView.class);
    userAvatarView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_save, "field 'mBtnSave' and method 'onClick'");
    target.mBtnSave = Utils.castView(view, R.id.user_save, "field 'mBtnSave'", Button.class);
    userSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_avatar_layout, "field 'mUserAvatarLayout' and method 'onClick'");
    target.mUserAvatarLayout = Utils.castView(view, R.id.user_avatar_layout, "field 'mUserAvatarLayout'", RelativeLayout.class);
    userAvatarLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The action bar gets no listener, so no view reference is stored for it and unbind only
    // clears the field.
    target.customActionBar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'customActionBar'", CustomActionBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: it is cleared last, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEditName = null;
    target.mSimpleDraweeView = null;
    target.mBtnSave = null;
    target.mUserAvatarLayout = null;
    target.customActionBar = null;

    ((TextView) userNicknameView).removeTextChangedListener(userNicknameTextWatcher);
    // The watcher has just been removed from its view; the references are dropped only after that,
    // because without them the listeners could no longer be detached.
    userNicknameTextWatcher = null;
    userNicknameView = null;
    userAvatarView.setOnClickListener(null);
    userAvatarView = null;
    userSaveView.setOnClickListener(null);
    userSaveView = null;
    userAvatarLayoutView.setOnClickListener(null);
    userAvatarLayoutView = null;

    this.target = null;
  }
}
