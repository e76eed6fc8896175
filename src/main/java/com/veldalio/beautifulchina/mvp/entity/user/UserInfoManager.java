/*
 * Keeps the signed-in user in a lazily created singleton and mirrors the login flag, userId,
 * token, nickname and avatar into UserSession, so they survive restarts. setLoginSuccess writes
 * both memory and session, and logOut clears both. The constructor rebuilds a LoginResponse from
 * the session when the session says the user is logged in. The phone number lives only in memory,
 * so after a restart getUserMsisdn returns null until the next login.
 */
package com.veldalio.beautifulchina.mvp.entity.user;

import com.veldalio.beautifulchina.util.UserSession;

/**
 * 登录用户的信息：登录状态、id、token、昵称、头像保存在UserSession中，
 * 登录接口的返回和手机号只保存在内存里。
 */
public class UserInfoManager {

    private static UserInfoManager instance;

    private LoginResponse loginResponse;
    private String msisdn;

    private UserInfoManager() {
        // 已登录（上次运行时保存的会话）时，用会话里的信息还原登录返回
        if (UserSession.getIsLogin()) {
            LoginResponse.Data data = new LoginResponse.Data();
            data.setUserId(UserSession.getUserId());
            data.setToken(UserSession.getUserToken());
            data.setNickName(UserSession.getUserName());
            data.setAvatar(UserSession.getUserAvatar());
            loginResponse = new LoginResponse();
            loginResponse.setData(data);
        }
    }

    /**
     * Because the method is synchronized, the null check and the creation happen as one step, so
     * callers arriving together on first use share a single instance.
     */
    public static synchronized UserInfoManager getInstance() {
        if (instance == null) {
            instance = new UserInfoManager();
        }
        return instance;
    }

    /**
     * 登录成功后保存用户
     *
     * @param loginType 0 账号密码登录，1 第三方登录
     * @param userName  显示的昵称
     * @param msisdn    登录的手机号，第三方登录时为空
     */
    public void setLoginSuccess(LoginResponse loginResponse, int loginType, String userName, String msisdn) {
        this.loginResponse = loginResponse;
        this.msisdn = msisdn;
        // loginResponse and its data must be non-null, since the fields are read at once; the
        // session nickname comes from userName, not from data.
        LoginResponse.Data data = loginResponse.getData();
        UserSession.setIsLogin(true);
        UserSession.setUserId(data.getUserId());
        UserSession.setUserToken(data.getToken());
        UserSession.setUserName(userName);
        UserSession.setUserAvatar(data.getAvatar());
    }

    /**
     * 注销：清除会话中的用户
     */
    public void logOut() {
        loginResponse = null;
        msisdn = null;
        UserSession.setIsLogin(false);
        // Ids reset to 0 and text fields to empty strings, while the avatar becomes null.
        UserSession.setUserId(0L);
        UserSession.setUserToken("");
        UserSession.setUserName("");
        UserSession.setUserAvatar(null);
    }

    public LoginResponse getLoginResponse() {
        return loginResponse;
    }

    /**
     * Name and avatar come from UserSession, not from loginResponse, so they reflect what
     * setLoginSuccess or the previous run stored.
     */
    public String getUserName() {
        return UserSession.getUserName();
    }

    public String getUserAvatar() {
        return UserSession.getUserAvatar();
    }

    public String getUserMsisdn() {
        return msisdn;
    }
}
