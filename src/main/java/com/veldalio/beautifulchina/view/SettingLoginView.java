/*
 * A panel that shows either the login and register entries or the logged-in user's avatar and
 * name, and that runs third-party login for QQ or WEIXIN through UMShareAPI. A platform click
 * starts OAuth with authListener. On success it fetches the profile with userInfoListener, which
 * copies the name, id and avatar URL into fields and calls thirdPartyLogin. That method derives a
 * key from the app signature, encrypts the id and provider, MD5-signs the parameters and hands
 * them to the login presenter with this view as callback. success stores the user and notifies the
 * LoginListener; setLoginView switches the widgets between the two states.
 */
package com.veldalio.beautifulchina.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veldalio.beautifulchina.R;
import com.veldalio.beautifulchina.app.GlideApp;
import com.veldalio.beautifulchina.mvp.contract.LoginContract;
import com.veldalio.beautifulchina.mvp.contract.impl.LoginImpl;
import com.veldalio.beautifulchina.mvp.event.LoginCallback;
import com.veldalio.beautifulchina.mvp.entity.user.LoginResponse;
import com.veldalio.beautifulchina.mvp.entity.user.UserInfoManager;
import com.veldalio.beautifulchina.mvp.ui.activity.LoginActivity;
import com.veldalio.beautifulchina.mvp.ui.activity.RegisterActivity;
import com.veldalio.beautifulchina.mvp.ui.activity.UserEditActivity;
import com.veldalio.beautifulchina.util.SignStringUtil;
import com.veldalio.beautifulchina.util.ToastUtil;
import com.veldalio.beautifulchina.util.UserSession;
import com.veldalio.beautifulchina.util.ActivityLauncher;
import com.veldalio.beautifulchina.util.secure.CipherUtil;
import com.veldalio.beautifulchina.util.secure.Md5Util;
import com.veldalio.beautifulchina.util.secure.SignatureUtil;
import com.veldalio.beautifulchina.util.secure.JniUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SettingLoginView extends LinearLayout implements LoginCallback<LoginResponse> {
    /**
     * These fields are filled by ButterKnife.bind in initView; the user_edit view is held as
     * user_avatar.
     */
    @BindView(R.id.user_login)
    TextView user_login;
    @BindView(R.id.user_register)
    TextView user_register;
    @BindView(R.id.qq_login)
    TextView qq_login;
    @BindView(R.id.weixin_login)
    TextView weixin_login;
    @BindView(R.id.user_edit)
    ImageView user_avatar;
    @BindView(R.id.user_name)
    TextView user_name;
    @BindView(R.id.login_layout)
    LinearLayout loginLy;
    @BindView(R.id.view_login2)
    View lineUser;

    private Context mContext;
    private SHARE_MEDIA platform;
    /**
     * This field is static and reassigned in every initView, so all instances share the most
     * recently created UMShareAPI.
     */
    public static UMShareAPI shareApi;
    LoginListener loginListener;
    private LoginContract loginPresenter;

    /**
     * Filled from the platform profile and kept between logins, so a key missing from a profile
     * leaves the previous value in place.
     */
    private String nickName = "";
    private String openId = " ";
    private String imgUrl = " ";

    public SettingLoginView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    public SettingLoginView(Context context, AttributeSet attributeSet, int style) {
        super(context, attributeSet, style);
        initView(context);
    }

    public SettingLoginView(Context context) {
        super(context);
        initView(context);
    }

    public void setListener(LoginListener loginListener) {
        this.loginListener = loginListener;
    }

    private void initView(Context context) {
        mContext = context;
        // Inflating with this view as the root adds the layout as its children, which has to
        // happen before bind can look up the ids.
        LayoutInflater.from(mContext).inflate(R.layout.layout_setting_login_view, this);
        ButterKnife.bind(this);
        shareApi = UMShareAPI.get(mContext);
        loginPresenter = new LoginImpl();
    }


    /**
     * Every case casts mContext to Activity, so this view must be created with an Activity
     * context.
     */
    @OnClick({R.id.user_register, R.id.user_edit, R.id.user_login, R.id.qq_login, R.id.weixin_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.qq_login:
                if (shareApi.isInstall((Activity) mContext, SHARE_MEDIA.QQ)) {
                    platform = SHARE_MEDIA.QQ;
                    shareApi.doOauthVerify((Activity) mContext, platform, authListener);
                } else {
                    ToastUtil.showToast((Activity) mContext, "没有安装QQ客户端，无法QQ登陆", R.mipmap.toast_net_err);
                }
                break;
            case R.id.weixin_login:
                // If the WEIXIN client is not installed, the click does nothing.
                if (shareApi.isInstall((Activity) mContext, SHARE_MEDIA.WEIXIN)) {
                    platform = SHARE_MEDIA.WEIXIN;
                    shareApi.doOauthVerify((Activity) mContext, platform, authListener);
                }
                break;
            case R.id.user_register:
                //注册
                ActivityLauncher.startActivity((Activity) mContext, RegisterActivity.class);
                break;
            case R.id.user_edit:
            //编辑用户信息
            if (UserSession.getIsLogin()) {
                ActivityLauncher.startActivity((Activity) mContext, UserEditActivity.class);
            } else {
                ActivityLauncher.startActivity((Activity) mContext, LoginActivity.class);
            }
            break;
            case R.id.user_login:
                //登陆
                ActivityLauncher.startActivity((Activity) mContext, LoginActivity.class);
                break;
        }
    }

    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            Toast.makeText(mContext, "登录成功", Toast.LENGTH_SHORT).show();
            // Authorization alone gives no profile; getPlatformInfo fetches it and passes it to
            // userInfoListener.
            shareApi.getPlatformInfo((Activity) mContext, platform, userInfoListener);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(mContext, "授权 失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(mContext, "授权 取消", Toast.LENGTH_SHORT).show();
        }
    };

    private UMAuthListener userInfoListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            //拿到信息去请求登录接口
            if (data != null) {

                // QQ supplies the id under "openid" and WEIXIN under "uid"; only the WEIXIN
                // nickname goes through filterAlphanumeric.
                if (platform == SHARE_MEDIA.QQ) {
                    nickName = data.get("screen_name");
                    for (String key : data.keySet()) {
                        if ("screen_name".equals(key)) {
                            nickName = data.get(key);
                        }
                        if ("openid".equals(key)) {
                            openId = data.get("openid");
                        }
                        if ("profile_image_url".equals(key)) {
                            imgUrl = data.get("profile_image_url");
                        }
                    }
                    //QQ登录
                    thirdPartyLogin(nickName, openId, imgUrl, "qq");

                }
                if (platform == SHARE_MEDIA.WEIXIN) {
                    //微信登录
                    for (String key : data.keySet()) {
                        if ("screen_name".equals(key)) {
                            nickName = data.get(key);
                            nickName = filterAlphanumeric(nickName);
                        }
                        if ("uid".equals(key)) {
                            openId = data.get(key);
                        }
                        if ("profile_image_url".equals(key)) {
                            imgUrl = data.get(key);
                        }
                    }
                    thirdPartyLogin(nickName, openId, imgUrl, "weixin");
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(mContext, "获取用户信息失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(mContext, "获取用户信息失败", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * 过滤 微信昵称的特殊表情
     */
    private String filterAlphanumeric(String nickName) {

        //只保留字母、数字和汉字
        String regex = "[a-zA-Z0-9一-龥]+";
        String res = "";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(nickName);
        // Joins every matching run and drops everything else. For example, "ab!c 1" becomes
        // "abc1", and a name with no matching characters gives an empty result.
        while (m.find()) {
            res += m.group(0);
        }
        return res;

    }

    private void thirdPartyLogin(String nickName, String openId, String imgUrl, String usertype) {

        //根据包签名取得密钥
        new JniUtil();
        // The key depends on the app's signing signature; if it comes back null or empty, no login
        // request is sent.
        String userKey = JniUtil.getUserKey(SignatureUtil.getSignature(mContext));
        if (!TextUtils.isEmpty(userKey)) {
            /** sign加签**/
            //将id加密
            String openId2 = CipherUtil.encode(openId, userKey);
            String oauth_provider = CipherUtil.encode(usertype, userKey);
            // TreeMap orders entries by key, so the signed string always lists avatar, nickname,
            // oauth_provider and oauth_userid in that order, with each value prefixed by its key
            // name.
            TreeMap<String, Object> loginSing = new TreeMap<>();
            loginSing.put("oauth_provider", "oauth_provider" + oauth_provider);
            loginSing.put("oauth_userid", "oauth_userid" + openId2);
            loginSing.put("nickname", "nickname"+nickName);
            loginSing.put("avatar", "avatar"+imgUrl);
            //对参数进行md5签名
            String secret = Md5Util.md5(SignStringUtil.getAsceCode(loginSing));
            //调用接口登录
            loginPresenter.thirdLogin(oauth_provider, openId2, this.nickName, imgUrl, secret, this);
        } else {  //包签名错误
            ToastUtil.showToast(mContext, "包签名错误", 0);
        }

    }

    @Override
    public void success(LoginResponse loginResponse) {
        UserInfoManager.getInstance().setLoginSuccess(loginResponse, 1, loginResponse.getData().getNickName(), "");
        UserSession.setIsSavePassword(true);
        UserSession.setUserId(loginResponse.getData().getUserId());
        // setListener must have been called before a login succeeds, because loginListener is used
        // here without a null check.
        loginListener.callBack(true);
    }

    @Override
    public void onError(String errorMessage) {
        Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
    }

    public void setLoginView(boolean isLogin) {
        if (isLogin) {
            String avatar = UserInfoManager.getInstance().getUserAvatar();
            // The stored avatar URL loads with the default image as placeholder and on error,
            // cropped to a circle.
            GlideApp.with(mContext).
                    load(avatar).
                    placeholder(R.mipmap.user_avatar_bg)
                    .error(R.mipmap.user_avatar_bg).
                    centerCrop().
                    circleCrop().
                    into(user_avatar);
            user_login.setVisibility(GONE);
            user_register.setVisibility(GONE);
            lineUser.setVisibility(GONE);
            user_name.setVisibility(VISIBLE);
            loginLy.setVisibility(GONE);
            String nickName = UserInfoManager.getInstance().getUserName();
            try {
                // The stored name is URL-decoded as UTF-8, so "a%20b" and "a+b" both become "a b";
                // if decoding throws, the label keeps its old text.
                nickName = URLDecoder.decode(nickName, "UTF-8");
                user_name.setText(nickName);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            // Logged-out state: restores the default avatar, shows the login, register and
            // third-party entries, and hides the name.
            Bitmap map = BitmapFactory.decodeResource(getResources(), R.mipmap.user_avatar_bg);
            user_avatar.setImageBitmap(map);
            user_login.setVisibility(VISIBLE);
            user_register.setVisibility(VISIBLE);
            lineUser.setVisibility(VISIBLE);
            user_name.setVisibility(GONE);
            loginLy.setVisibility(VISIBLE);
        }
    }

    /**
     * The only call made in this view is callBack(true), after a successful third-party login.
     */
    public interface LoginListener {
        void callBack(boolean login);
    }
}
