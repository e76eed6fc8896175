/*
 * Binds the views of the registration screen into fields of a RegisterActivity, connects their
 * events to it, and undoes all of that in unbind. The constructor looks up each view in the given
 * source view and stores it in the target's field. For the four text fields it adds a TextWatcher
 * whose onTextChanged passes the new text to target.afterTextChanged. The four clickable views get
 * debounced listeners that call target.onClick. Each view that has a listener is also kept in a
 * private field of this binding, so unbind can detach the listener after the target's fields are
 * cleared. unbind may run only once per binding.
 */
package com.veldalio.beautifulchina.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldalio.beautifulchina.R;
import com.veldalio.beautifulchina.view.CustomActionBar;

/**
 * Generic over T, so the same binding serves subclasses of RegisterActivity; target is null once
 * unbind has run.
 */
public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  /**
   * Each View field below keeps the exact instance a listener was attached to, paired with its
   * watcher where it has one, so unbind removes the same listener object that was added.
   */
  private View registerNumberView;

  private TextWatcher registerNumberTextWatcher;

  private View smsCodeView;

  private TextWatcher smsCodeTextWatcher;

  private View pwdView;

  private TextWatcher pwdTextWatcher;

  private View confirmPwdView;

  private TextWatcher confirmPwdTextWatcher;

  private View serverView;

  private View registerView;

  private View loginView;

  private View getPasswordView;

  @UiThread
  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if register_number is missing from source; the quoted text names the
    // field and method and appears only in that error message.
    view = Utils.findRequiredView(source, R.id.register_number, "field 'mEditPhone' and method 'afterTextChanged'");
    target.mEditPhone = Utils.castView(view, R.id.register_number, "field 'mEditPhone'", EditText.class);
    registerNumberView = view;
    registerNumberTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only the current text p0 is forwarded and start, before and count are dropped; all four
        // fields call this same target method, so the argument alone does not show which field
        // changed.
        target.afterTextChanged(Utils.castParam(p0, "onTextChanged", 0, "afterTextChanged", 0));
      }

      // The empty before and after callbacks are required by the TextWatcher interface; the
      // binding reacts only in onTextChanged.
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(registerNumberTextWatcher);
    // Same pattern as the phone field: edits to the SMS code field also end in
    // target.afterTextChanged.
    view = Utils.findRequiredView(source, R.id.register_sms_code, "field 'mSmsCode' and method 'afterTextChanged'");
    target.mSmsCode = Utils.castView(view, R.id.register_sms_code, "field 'mSmsCode'", EditText.class);
    smsCodeView = view;
    smsCodeTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.afterTextChanged(Utils.castParam(p0, "onTextChanged", 0, "afterTextChanged", 0));
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(smsCodeTextWatcher);
    view = Utils.findRequiredView(source, R.id.register_pwd, "field 'mSetPwd' and method 'afterTextChanged'");
    target.mSetPwd = Utils.castView(view, R.id.register_pwd, "field 'mSetPwd'", EditText.class);
    pwdView = view;
    pwdTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.afterTextChanged(Utils.castParam(p0, "onTextChanged", 0, "afterTextChanged", 0));
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(pwdTextWatcher);
    view = Utils.findRequiredView(source, R.id.register_confirm_pwd, "field 'mConfirmPwd' and method 'afterTextChanged'");
    target.mConfirmPwd = Utils.castView(view, R.id.register_confirm_pwd, "field 'mConfirmPwd'", EditText.class);
    confirmPwdView = view;
    confirmPwdTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.afterTextChanged(Utils.castParam(p0, "onTextChanged", 0, "afterTextChanged", 0));
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(confirmPwdTextWatcher);
    // Clickable views get a DebouncingOnClickListener, which drops clicks that arrive in quick
    // succession; one onClick serves all four views and receives the clicked view as p0.
    view = Utils.findRequiredView(source, R.id.register_server, "field 'register_server' and method 'onClick'");
    target.register_server = Utils.castView(view, R.id.register_server, "field 'register_server'", TextView.class);
    serverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register, "field 'mRegisterBtn' and method 'onClick'");
    target.mRegisterBtn = Utils.castView(view, R.id.register, "field 'mRegisterBtn'", Button.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_login, "field 'register_login' and method 'onClick'");
    target.register_login = Utils.castView(view, R.id.register_login, "field 'register_login'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_password, "field 'mClickSmsPwd' and method 'onClick'");
    target.mClickSmsPwd = Utils.castView(view, R.id.tv_get_password, "field 'mClickSmsPwd'", TextView.class);
    getPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The action bar gets no listener here, so no View field is kept for it and unbind only clears
    // the target's field.
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'mActionBar'", CustomActionBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind: this.target is set to null at the end, so repeating the call
    // throws here instead of failing on the already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the target's fields first is harmless, because the views needed to remove listeners
    // are still held in this binding's own fields.
    target.mEditPhone = null;
    target.mSmsCode = null;
    target.mSetPwd = null;
    target.mConfirmPwd = null;
    target.register_server = null;
    target.mRegisterBtn = null;
    target.register_login = null;
    target.mClickSmsPwd = null;
    target.mActionBar = null;

    ((TextView) registerNumberView).removeTextChangedListener(registerNumberTextWatcher);
    registerNumberTextWatcher = null;
    registerNumberView = null;
    ((TextView) smsCodeView).removeTextChangedListener(smsCodeTextWatcher);
    smsCodeTextWatcher = null;
    smsCodeView = null;
    ((TextView) pwdView).removeTextChangedListener(pwdTextWatcher);
    pwdTextWatcher = null;
    pwdView = null;
    ((TextView) confirmPwdView).removeTextChangedListener(confirmPwdTextWatcher);
    confirmPwdTextWatcher = null;
    confirmPwdView = null;
    // Setting a null click listener detaches the debounced listener, so the view no longer holds a
    // reference back to target.
    serverView.setOnClickListener(null);
    serverView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    getPasswordView.setOnClickListener(null);
    getPasswordView = null;

    this.target = null;
  }
}
