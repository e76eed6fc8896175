/*
 * Signs a user in either with phone and password or through QQ or WeChat authorization, and both
 * paths end in loginSuccess, which stores the user, posts a LoginStateEvent and closes the screen.
 * The account path runs login() and then LoginContract.login. The third-party path runs a button
 * click, Umeng doOauthVerify with authListener, getPlatformInfo with userInfoListener, then
 * thirdPartyLogin and LoginContract.thirdLogin. The loginAccount field is shared by both paths: a
 * successful account login sets it, thirdPartyLogin clears it, and loginSuccess reads it to choose
 * the login type it saves.
 */
package com.veldalio.beautifulchina.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.veldalio.beautifulchina.R;
import com.veldalio.beautifulchina.mvp.contract.LoginContract;
import com.veldalio.beautifulchina.mvp.contract.impl.LoginImpl;
import com.veldalio.beautifulchina.mvp.entity.user.LoginResponse;
import com.veldalio.beautifulchina.mvp.entity.user.UserInfoManager;
import com.veldalio.beautifulchina.mvp.event.LoginCallback;
import com.veldalio.beautifulchina.mvp.event.LoginStateEvent;
import com.veldalio.beautifulchina.mvp.ui.activity.base.BaseActivity;
import com.veldalio.beautifulchina.mvp.view.ListenersView;
import com.veldalio.beautifulchina.mvp.view.LoginView;
import com.veldalio.beautifulchina.mvp.view.SharePlatformView;
import com.veldalio.beautifulchina.util.SignStringUtil;
import com.veldalio.beautifulchina.util.ToastUtil;
import com.veldalio.beautifulchina.util.secure.CipherUtil;
import com.veldalio.beautifulchina.util.secure.JniUtil;
import com.veldalio.beautifulchina.util.secure.Md5Util;
import com.veldalio.beautifulchina.util.secure.SignatureUtil;
import com.veldalio.beautifulchina.view.CustomActionBar;

import java.util.Map;
import java.util.TreeMap;

import de.greenrobot.event.EventBus;

/**
 * 登录页：手机号和密码登录，QQ、微信登录；可去注册或找回密码，回来时填好账号和密码
 */
public class LoginActivity extends BaseActivity implements LoginView, ListenersView, SharePlatformView,
        View.OnClickListener {

    /**
     * Keys read from the result intent in onActivityResult to refill the phone and password
     * fields.
     */
    public static final String EXTRA_PHONE = "phone";
    public static final String EXTRA_PASSWORD = "password";
    /**
     * One request code serves both the register launch and the forgot-password launch, so a
     * successful return from either fills in the fields.
     */
    private static final int REQUEST_REGISTER = 1;

    private EditText accountEdit;
    private EditText passwordEdit;
    /**
     * Assigned in initViews through getBackUMShareAPI; onClick and authListener use it, so it must
     * be set before any button is handled.
     */
    private UMShareAPI mShareAPI;
    /**
     * The platform chosen by the last QQ or WeChat click; it is null until one of them is pressed,
     * and getPlatForm hands it to doOauthVerify.
     */
    private SHARE_MEDIA platform;
    private LoginContract loginContract = new LoginImpl();
    /**
     * 账号登录成功时保存的手机号
     */
    private String loginAccount = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews() {
        CustomActionBar actionBar = (CustomActionBar) findViewById(R.id.actionbar);
        actionBar.setLeftViewImg(R.mipmap.back);
        actionBar.setTitleView(getString(R.string.my_login));
        actionBar.setOnClickListener(new CustomActionBar.ActionBarClickListener() {
            @Override
            public void leftViewClick() {
                finish();
            }
        });
        accountEdit = (EditText) findViewById(R.id.login_account);
        passwordEdit = (EditText) findViewById(R.id.login_password);
        getBackUMShareAPI(UMShareAPI.get(this));
        initListeners();
    }

    @Override
    public void initListeners() {
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
        findViewById(R.id.tv_forget_password).setOnClickListener(this);
        findViewById(R.id.qq_login).setOnClickListener(this);
        findViewById(R.id.weixin_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_register:
                bundle = new Bundle();
                // EXTRA_TYPE tells RegisterActivity whether to create an account or change the
                // password.
                bundle.putString(RegisterActivity.EXTRA_TYPE, RegisterActivity.TYPE_REGISTER);
                startActivityForResult(RegisterActivity.class, bundle, REQUEST_REGISTER);
                break;
            case R.id.tv_forget_password:
                bundle = new Bundle();
                bundle.putString(RegisterActivity.EXTRA_TYPE, RegisterActivity.TYPE_MODIFY);
                startActivityForResult(RegisterActivity.class, bundle, REQUEST_REGISTER);
                break;
            case R.id.qq_login:
                // Authorization starts only when the client app is installed; otherwise a toast
                // explains why, and platform keeps its last value.
                if (mShareAPI.isInstall(this, SHARE_MEDIA.QQ)) {
                    platform = SHARE_MEDIA.QQ;
                    mShareAPI.doOauthVerify(this, getPlatForm(), authListener);
                } else {
                    ToastUtil.showToast(this, "没有安装QQ客户端，无法QQ登陆", R.mipmap.toast_net_err);
                }
                break;
            case R.id.weixin_login:
                if (mShareAPI.isInstall(this, SHARE_MEDIA.WEIXIN)) {
                    platform = SHARE_MEDIA.WEIXIN;
                    mShareAPI.doOauthVerify(this, getPlatForm(), authListener);
                } else {
                    ToastUtil.showToast(this, "没有安装微信客户端，无法微信登陆", R.mipmap.toast_net_err);
                }
                break;
        }
    }

    /**
     * 账号或密码为空时只提示，不请求服务器
     */
    private void login() {
        final String account = getAccountName();
        String password = getAccountPwd();
        // If either field is empty, for example a phone made only of spaces after trimming, the
        // method stops here with a toast and sends no request.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            showLoginMessage("请输入手机号和密码");
            return;
        }
        loginContract.login(account, password, new LoginCallback<LoginResponse>() {
            @Override
            public void success(LoginResponse loginResponse) {
                // Stored before loginSuccess runs because loginSuccess reads it; a failed request
                // leaves it unchanged.
                loginAccount = account;
                loginSuccess(loginResponse);
            }

            @Override
            public void onError(String data) {
                showErrorMsg(data);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 注册或修改密码成功后，填好刚用的手机号和密码
        if (requestCode == REQUEST_REGISTER && resultCode == RESULT_OK && data != null) {
            setNameAndPWD(data.getStringExtra(EXTRA_PHONE), data.getStringExtra(EXTRA_PASSWORD));
        }
    }

    @Override
    public String getAccountName() {
        // Surrounding spaces are trimmed from the phone, while getAccountPwd keeps the password
        // exactly as typed.
        return accountEdit.getText().toString().trim();
    }

    @Override
    public String getAccountPwd() {
        return passwordEdit.getText().toString();
    }

    @Override
    public void showLoginMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getBackUMShareAPI(UMShareAPI mShareAPI) {
        this.mShareAPI = mShareAPI;
    }

    @Override
    public SHARE_MEDIA getPlatForm() {
        return platform;
    }

    @Override
    public void setNameAndPWD(String Name, String PWD) {
        accountEdit.setText(Name);
        passwordEdit.setText(PWD);
    }

    /**
     * 保存用户，通知各页面登录状态已变，关闭登录页
     */
    @Override
    public void loginSuccess(LoginResponse response) {
        // The login type comes from loginAccount. After an account login it holds the phone, so 0
        // is saved with that phone. After thirdPartyLogin it is empty, so 1 is saved with an empty
        // account.
        UserInfoManager.getInstance().setLoginSuccess(response, TextUtils.isEmpty(loginAccount) ? 1 : 0,
                response.getData().getNickName(), loginAccount);
        // Screens subscribed to this bus learn that the user is now logged in.
        EventBus.getDefault().post(new LoginStateEvent(true));
        showLoginMessage("登录成功");
        finish();
    }

    @Override
    public void showErrorMsg(String msg) {
        showLoginMessage(msg);
    }

    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Authorization alone does not deliver the profile, so a second request fetches the
            // nickname, id and avatar into userInfoListener.
            mShareAPI.getPlatformInfo(LoginActivity.this, platform, userInfoListener);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            showLoginMessage("授权 失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            showLoginMessage("授权 取消");
        }
    };

    private UMAuthListener userInfoListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // A null profile map ends the flow silently, with no toast.
            if (data != null) {
                // QQ reports the user id under openid and WeChat under uid; the provider string
                // sent along is qq or weixin to match.
                String openId = platform == SHARE_MEDIA.QQ ? data.get("openid") : data.get("uid");
                thirdPartyLogin(data.get("screen_name"), openId, data.get("profile_image_url"),
                        platform == SHARE_MEDIA.QQ ? "qq" : "weixin");
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            showLoginMessage("获取用户信息失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            showLoginMessage("获取用户信息失败");
        }
    };

    /**
     * 和设置页的第三方登录一样：用包签名取得的密钥加密并签名后请求登录
     */
    private void thirdPartyLogin(String nickName, String openId, String imgUrl, String usertype) {
        new JniUtil();
        // The user key comes from JniUtil, given the app's package signature; an empty key stops
        // the login with a toast before anything is sent.
        String userKey = JniUtil.getUserKey(SignatureUtil.getSignature(this));
        if (TextUtils.isEmpty(userKey)) {
            ToastUtil.showToast(this, "包签名错误", 0);
            return;
        }
        // Only the open id and the provider are encoded with that key; the nickname and avatar go
        // out as received.
        String openId2 = CipherUtil.encode(openId, userKey);
        String oauthProvider = CipherUtil.encode(usertype, userKey);
        // TreeMap keeps the keys sorted as avatar, nickname, oauth_provider, oauth_userid, so the
        // string built for the MD5 secret always has the same order; each value is prefixed with
        // its own key name.
        TreeMap<String, Object> loginSign = new TreeMap<>();
        loginSign.put("oauth_provider", "oauth_provider" + oauthProvider);
        loginSign.put("oauth_userid", "oauth_userid" + openId2);
        loginSign.put("nickname", "nickname" + nickName);
        loginSign.put("avatar", "avatar" + imgUrl);
        String secret = Md5Util.md5(SignStringUtil.getAsceCode(loginSign));
        // Cleared so that loginSuccess saves type 1 with no phone for this login.
        loginAccount = "";
        // The server receives the encoded provider and id, the plain nickname and avatar, and the
        // secret computed from those same values.
        loginContract.thirdLogin(oauthProvider, openId2, nickName, imgUrl, secret, new LoginCallback<LoginResponse>() {
            @Override
            public void success(LoginResponse loginResponse) {
                loginSuccess(loginResponse);
            }

            @Override
            public void onError(String data) {
                showErrorMsg(data);
            }
        });
    }
}
