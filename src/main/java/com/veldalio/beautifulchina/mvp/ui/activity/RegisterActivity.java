/*
 * Drives one form for two flows, account registration and password change, chosen by the
 * EXTRA_TYPE extra. The submit button stays disabled until all four fields hold text. Requests go
 * through RegisterContract with LoginCallback results; each success calls the matching
 * *ResponseSuccessCode method, and each failure shows its text as a toast. Registration and
 * password change both end in finishWithAccount, which returns the phone number and password to
 * the calling page as RESULT_OK.
 */
package com.veldalio.beautifulchina.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.veldalio.beautifulchina.R;
import com.veldalio.beautifulchina.mvp.contract.RegisterContract;
import com.veldalio.beautifulchina.mvp.contract.impl.RegisterImpl;
import com.veldalio.beautifulchina.mvp.entity.user.RegisterResponse;
import com.veldalio.beautifulchina.mvp.event.LoginCallback;
import com.veldalio.beautifulchina.mvp.ui.activity.base.BaseActivity;
import com.veldalio.beautifulchina.mvp.view.RegisterView;
import com.veldalio.beautifulchina.util.PhoneValidator;
import com.veldalio.beautifulchina.view.CustomActionBar;

/**
 * 注册页，也用于修改密码（EXTRA_TYPE为TYPE_MODIFY时）：手机号、短信验证码、两次密码。
 * 成功后把手机号和密码交回给打开它的页面。
 */
public class RegisterActivity extends BaseActivity implements RegisterView {

    /**
     * Any value other than TYPE_MODIFY, or no extra at all, runs the registration flow.
     */
    public static final String EXTRA_TYPE = "type";
    public static final String TYPE_REGISTER = "register";
    public static final String TYPE_MODIFY = "modify";

    EditText mEditPhone;
    EditText mSmsCode;
    EditText mSetPwd;
    EditText mConfirmPwd;
    TextView register_server;
    Button mRegisterBtn;
    TextView register_login;
    TextView mClickSmsPwd;
    CustomActionBar mActionBar;

    private RegisterContract registerContract = new RegisterImpl();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initViews() {
        mActionBar.setLeftViewImg(R.mipmap.back);
        mActionBar.setOnClickListener(new CustomActionBar.ActionBarClickListener() {
            @Override
            public void leftViewClick() {
                finish();
            }
        });
        // Change mode relabels the title and button and hides the terms link and the go-to-login
        // link.
        if (TYPE_MODIFY.equals(getSmsCodeType())) {
            mActionBar.setTitleView(getString(R.string.register_modify_title));
            mRegisterBtn.setText(R.string.register_modify_btn);
            register_server.setVisibility(View.GONE);
            register_login.setVisibility(View.GONE);
        } else {
            mActionBar.setTitleView(getString(R.string.register_title));
        }
        // Stays disabled until afterTextChanged sees all four fields filled.
        mRegisterBtn.setEnabled(false);
    }

    /**
     * 四项都填了才能提交
     */
    void afterTextChanged(CharSequence text) {
        // The text argument is ignored and all four fields are read again, so one handler can
        // serve every field. Phone and code are trimmed, so spaces alone count as empty there;
        // passwords are not trimmed.
        mRegisterBtn.setEnabled(!TextUtils.isEmpty(getRegisterPhoneNumber())
                && !TextUtils.isEmpty(getRegisterCode())
                && !TextUtils.isEmpty(getRegisterSetPwd())
                && !TextUtils.isEmpty(getRegisterConfirmPwd()));
    }

    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_password:
                // 获取短信验证码
                if (!PhoneValidator.isPhoneNumberValid(getRegisterPhoneNumber())) {
                    showAnimationError();
                    return;
                }
                // Success passes the JSON reply to smsResponseSuccessCode; failure shows the error
                // text.
                registerContract.getRegisterCode(getRegisterPhoneNumber(), new LoginCallback<JsonObject>() {
                    @Override
                    public void success(JsonObject jsonObject) {
                        smsResponseSuccessCode(jsonObject);
                    }

                    @Override
                    public void onError(String data) {
                        showToast(data);
                    }
                });
                break;
            case R.id.register:
                // One button submits either flow, chosen by the same mode test as in initViews.
                if (TYPE_MODIFY.equals(getSmsCodeType())) {
                    modify();
                } else {
                    register();
                }
                break;
            case R.id.register_server:
                Intent intent = new Intent(this, ShowWebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("paidUrl", "http://m.scenery.example/register_server.html");
                bundle.putString("title", getString(R.string.register_server_title));
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.register_login:
                startActivity(new Intent(this, LoginActivity.class));
                // Finishing keeps this page from staying under the login page.
                finish();
                break;
        }
    }

    private void register() {
        // Unlike modify(), this path does no local comparison; both password entries go to the
        // contract.
        registerContract.register(getRegisterPhoneNumber(), getRegisterSetPwd(), getRegisterConfirmPwd(),
                getRegisterCode(), new LoginCallback<RegisterResponse>() {
                    @Override
                    public void success(RegisterResponse registerResponse) {
                        registerResponseSuccessCode(registerResponse);
                    }

                    @Override
                    public void onError(String data) {
                        showToast(data);
                    }
                });
    }

    /**
     * 修改密码的接口只收一个密码，两次输入的比较在这里
     */
    private void modify() {
        // The passwords are compared untrimmed, so "abc" and "abc " count as different.
        if (!getRegisterSetPwd().equals(getRegisterConfirmPwd())) {
            showToast("两次输入的密码不一致");
            return;
        }
        registerContract.modify(getRegisterCode(), getRegisterPhoneNumber(), getRegisterSetPwd(),
                new LoginCallback<JsonObject>() {
                    @Override
                    public void success(JsonObject jsonObject) {
                        modifyResponseSuccessCode(jsonObject);
                    }

                    @Override
                    public void onError(String data) {
                        showToast(data);
                    }
                });
    }

    @Override
    public String getRegisterPhoneNumber() {
        return mEditPhone.getText().toString().trim();
    }

    @Override
    public String getRegisterCode() {
        return mSmsCode.getText().toString().trim();
    }

    @Override
    public String getRegisterSetPwd() {
        // Not trimmed, so leading and trailing spaces are part of the password that is sent and
        // returned.
        return mSetPwd.getText().toString();
    }

    @Override
    public String getRegisterConfirmPwd() {
        return mConfirmPwd.getText().toString();
    }

    @Override
    public String getSmsCodeType() {
        String type = getIntent().getStringExtra(EXTRA_TYPE);
        // A missing extra falls back to registration.
        return type == null ? TYPE_REGISTER : type;
    }

    @Override
    public void smsResponseSuccessCode(JsonObject mJsonObject) {
        // Shows the server's "message" field from the reply.
        showToast(mJsonObject.get("message").getAsString());
    }

    @Override
    public void modifyResponseSuccessCode(JsonObject mJsonObject) {
        showToast(mJsonObject.get("message").getAsString());
        // A password change hands back the same phone and new password as a registration.
        finishWithAccount();
    }

    @Override
    public void registerResponseSuccessCode(RegisterResponse response) {
        showToast(response.getMessage());
        finishWithAccount();
    }

    /**
     * 把手机号和密码交回，登录页用它们填好输入框
     */
    private void finishWithAccount() {
        Intent data = new Intent();
        data.putExtra(LoginActivity.EXTRA_PHONE, getRegisterPhoneNumber());
        data.putExtra(LoginActivity.EXTRA_PASSWORD, getRegisterSetPwd());
        // Only these two success paths set RESULT_OK with data; leaving through the back icon just
        // finishes.
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * 手机号不对：输入框左右晃动并提示
     */
    @Override
    public void showAnimationError() {
        // Moves the field on X from 0 to 20 px. CycleInterpolator(3) turns this into three
        // back-and-forth swings between -20 and +20 px within 500 ms.
        TranslateAnimation shake = new TranslateAnimation(0, 20, 0, 0);
        shake.setDuration(500);
        shake.setInterpolator(new CycleInterpolator(3));
        mEditPhone.startAnimation(shake);
        showToast("请输入正确的手机号码");
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showErrorMsg(String msg) {
        // Errors are shown the same way as ordinary messages.
        showToast(msg);
    }
}
