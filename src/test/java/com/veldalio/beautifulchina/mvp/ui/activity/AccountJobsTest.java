/*
 * Drives login, third-party buttons, registration, password change, token refresh at start,
 * profile editing and logout through the real screens, against the server replacement from
 * TestSupport. Screens are built with Robolectric, filled and clicked through small helpers, and
 * each next screen is built from the intent the previous one started. Checks read both the local
 * session in UserSession and UserInfoManager and the server's JSON data, looked up by phone
 * number. When a test hosts MyFragment, the helpers share it and it is unregistered from EventBus
 * afterwards.
 */
package com.veldalio.beautifulchina.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.veldalio.beautifulchina.R;
import com.veldalio.beautifulchina.TestSupport;
import com.veldalio.beautifulchina.mvp.entity.user.LoginResponse;
import com.veldalio.beautifulchina.mvp.entity.user.UserInfoManager;
import com.veldalio.beautifulchina.mvp.ui.fragment.MyFragment;
import com.veldalio.beautifulchina.server.AppServer;
import com.veldalio.beautifulchina.util.UserSession;
import com.veldalio.beautifulchina.view.SettingLoginView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import de.greenrobot.event.EventBus;

/**
 * Account jobs run from the screens that open them, against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Gives the helpers access to the server's JSON data, read by account and requestCode.
     */
    private AppServer server;
    /**
     * Set only by startMyFragment; start(Class) takes the next activity this host started.
     */
    private FragmentActivity host;
    private MyFragment my;

    @Before
    public void setUp() {
        server = TestSupport.server();
        // Each test begins logged out, so a login from another test cannot carry over.
        UserInfoManager.getInstance().logOut();
    }

    @After
    public void tearDown() {
        // Only tests that called startMyFragment have a fragment to unregister from the default
        // EventBus, which stops it receiving events in later tests.
        if (my != null) {
            EventBus.getDefault().unregister(my);
        }
    }

    @Test
    public void loginFromMyFragment() {
        startMyFragment();
        click(my.getView(), R.id.user_login);
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.login_account, "13900005678");
        type(login, R.id.login_password, "wrong");
        click(login, R.id.btn_login);
        // A wrong password must raise the error toast and leave the session logged out; the same
        // screen is then retried.
        TestSupport.until(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserSession.getIsLogin());

        type(login, R.id.login_password, "abc123");
        click(login, R.id.btn_login);
        TestSupport.until(login::isFinishing);
        // The right password finishes the screen; id, token and shown nickname must then match the
        // server's account for this phone, and the login button is hidden.
        assertEquals(2L, (long) UserSession.getUserId());
        assertEquals(account("13900005678").get("token").getAsString(), UserSession.getUserToken());
        assertEquals("山水行者", text(my.getView(), R.id.user_name));
        assertEquals(View.GONE, my.getView().findViewById(R.id.user_login).getVisibility());
    }

    @Test
    public void thirdPartyButtonsSayNoClient() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        SettingLoginView view = new SettingLoginView(login);
        login.setContentView(view);
        click(view, R.id.qq_login);
        assertEquals("没有安装QQ客户端，无法QQ登陆", ShadowToast.getTextOfLatestToast());
        // A fresh LoginActivity is built because the first one's content was replaced by the
        // SettingLoginView.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.weixin_login);
        assertEquals("没有安装微信客户端，无法微信登陆", ShadowToast.getTextOfLatestToast());
        assertFalse(UserSession.getIsLogin());
    }

    @Test
    public void registerThenChangePassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_register);
        // The register intent is kept so RegisterActivity's result can be delivered back to the
        // login screen later.
        Intent registerIntent = shadowOf(login).getNextStartedActivity();
        RegisterActivity register = start(registerIntent, RegisterActivity.class);
        type(register, R.id.register_number, "13700002222");
        String code = requestCode(register, "13700002222");
        type(register, R.id.register_sms_code, code);
        type(register, R.id.register_pwd, "pw1111");
        type(register, R.id.register_confirm_pwd, "pw2222");
        // A confirmation that differs from the password must be refused with a toast.
        click(register, R.id.register);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(register, R.id.register_confirm_pwd, "pw1111");
        click(register, R.id.register);
        TestSupport.until(register::isFinishing);
        assertEquals("pw1111", account("13700002222").get("password").getAsString());
        // Delivering the register result to the login screen is expected to fill its account field
        // with the new number.
        shadowOf(login).receiveResult(registerIntent, Activity.RESULT_OK, shadowOf(register).getResultIntent());
        assertEquals("13700002222", text(login, R.id.login_account));

        // The forgotten-password link opens the same RegisterActivity, this time changing the
        // stored password instead of creating an account.
        click(login, R.id.tv_forget_password);
        RegisterActivity modify = start(shadowOf(login).getNextStartedActivity(), RegisterActivity.class);
        type(modify, R.id.register_number, "13700002222");
        type(modify, R.id.register_sms_code, requestCode(modify, "13700002222"));
        type(modify, R.id.register_pwd, "pw3333");
        type(modify, R.id.register_confirm_pwd, "pw3333");
        click(modify, R.id.register);
        TestSupport.until(modify::isFinishing);
        assertEquals("pw3333", account("13700002222").get("password").getAsString());
    }

    @Test
    public void tokenRefreshAtStart() {
        logIn("13800001234", "123456");
        String old = UserSession.getUserToken();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Starting SplashActivity must replace the saved token with the one the server holds now.
        TestSupport.until(() -> !old.equals(UserSession.getUserToken()));
        assertEquals(account("13800001234").get("token").getAsString(), UserSession.getUserToken());

        // With the server's token blanked, the next start is expected to end the session.
        account("13800001234").addProperty("token", "");
        Robolectric.buildActivity(SplashActivity.class).setup();
        TestSupport.until(() -> !UserSession.getIsLogin());
    }

    @Test
    public void profileEditUploadsAvatar() throws Exception {
        logIn("13800001234", "123456");
        startMyFragment();
        click(my.getView(), R.id.user_icon);
        UserEditActivity edit = start(UserEditActivity.class);
        type(edit, R.id.user_nickname, "江南客");
        // A 3 MB picture is over the server's upload limit: an error status without a body.
        pickPicture(edit, new byte[3 << 20]);
        click(edit, R.id.user_save);
        // The failure toast must appear and the editor stay open.
        TestSupport.until(() -> edit.getString(R.string.register_loda_failure).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());

        // Seven bytes, small enough to upload; after saving, the avatar URL must serve them back
        // unchanged.
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        pickPicture(edit, bytes);
        click(edit, R.id.user_save);
        TestSupport.until(edit::isFinishing);

        assertEquals("江南客", account("13800001234").get("nickName").getAsString());
        String url = UserSession.getUserAvatar();
        assertEquals(account("13800001234").get("avatar").getAsString(), url);
        // ISO-8859-1 maps each byte to exactly one char, so equal strings mean equal bytes.
        try (InputStream in = new URL(url).openStream()) {
            assertEquals(new String(bytes, "ISO-8859-1"), new String(in.readAllBytes(), "ISO-8859-1"));
        }
        // The fragment must show the new nickname without being rebuilt.
        assertEquals("江南客", text(my.getView(), R.id.user_name));
    }

    @Test
    public void logoutFromMyFragmentAndSettings() {
        logIn("13900005678", "abc123");
        startMyFragment();
        click(my.getView(), R.id.btn_logout);
        // Cancelling the dialog keeps the session; confirming ends it and shows the login button
        // again.
        confirm(host, R.id.negative);
        assertTrue(UserSession.getIsLogin());
        click(my.getView(), R.id.btn_logout);
        confirm(host, R.id.positive);
        assertFalse(UserSession.getIsLogin());
        assertEquals(View.VISIBLE, my.getView().findViewById(R.id.user_login).getVisibility());

        logIn("13900005678", "abc123");
        // Refreshing the fragment after the second login hides its login button again, so the
        // final assertion only passes if the settings logout updates the fragment as well.
        my.updateUserView();
        SystemSettingActivity settings = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        click(settings, R.id.btn_logout);
        confirm(settings, R.id.positive);
        assertFalse(UserSession.getIsLogin());
        assertEquals(View.GONE, settings.findViewById(R.id.rl_logout).getVisibility());
        assertEquals(View.VISIBLE, my.getView().findViewById(R.id.user_login).getVisibility());
    }

    @Test
    public void loginStateKeptByUserInfoManagerAndSession() {
        // Gson's fromJson parses leniently, so the unquoted keys and single quotes are accepted
        // and the response is built without a server call.
        LoginResponse response = new Gson().fromJson(
                "{code:0,data:{userId:7,nickName:'',avatar:'http://a/7.jpg',token:'t7'}}", LoginResponse.class);
        UserInfoManager.getInstance().setLoginSuccess(response, 0, "", "13812345678");
        assertTrue(UserSession.getIsLogin());
        assertEquals(7L, (long) UserSession.getUserId());
        assertEquals("t7", UserSession.getUserToken());
        assertEquals("http://a/7.jpg", UserInfoManager.getInstance().getUserAvatar());
        assertEquals("13812345678", UserInfoManager.getInstance().getUserMsisdn());
        assertEquals(response, UserInfoManager.getInstance().getLoginResponse());

        UserInfoManager.getInstance().logOut();
        assertFalse(UserSession.getIsLogin());
        assertEquals(0L, (long) UserSession.getUserId());
        assertEquals("", UserSession.getUserToken());
        assertEquals(null, UserInfoManager.getInstance().getUserAvatar());
        assertEquals(null, UserInfoManager.getInstance().getLoginResponse());
    }

    @Test
    public void myFragmentNamesUserByPhoneLastFourDigits() {
        LoginResponse response = new Gson().fromJson(
                "{code:0,data:{userId:8,nickName:'',avatar:'',token:'t8'}}", LoginResponse.class);
        // With an empty nickname the name is 用户 followed by the last four digits of 13812345678,
        // that is 5678, both on screen and in the session.
        UserInfoManager.getInstance().setLoginSuccess(response, 0, "", "13812345678");
        startMyFragment();
        assertEquals("用户5678", text(my.getView(), R.id.user_name));
        assertEquals("用户5678", UserSession.getUserName());
    }

    // --- helpers

    private void startMyFragment() {
        // Hosts MyFragment in a plain FragmentActivity; the frame's id differs from
        // android.R.id.content so the transaction targets this frame, and commitNow makes the
        // fragment's view ready before returning.
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout frame = new FrameLayout(host);
        frame.setId(android.R.id.content + 1);
        host.setContentView(frame);
        my = new MyFragment();
        host.getSupportFragmentManager().beginTransaction().add(frame.getId(), my).commitNow();
    }

    /** Picks a picture with these bytes from the gallery, as the avatar row offers it. */
    private static void pickPicture(UserEditActivity edit, byte[] bytes) throws Exception {
        click(edit, R.id.user_avatar_layout);
        // The avatar row opens a popup whose take-photo entry is expected to start a pick from
        // external image content.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.register_take_photo).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        // The bytes go to a temp file, and its file URI is returned as the pick result.
        File picture = File.createTempFile("pick", ".jpg");
        Files.write(picture.toPath(), bytes);
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    /** Logs in through the login screen. */
    private void logIn(String phone, String password) {
        // Waits until the login screen finishes, which the tests treat as a successful login.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_account, phone);
        type(login, R.id.login_password, password);
        click(login, R.id.btn_login);
        TestSupport.until(login::isFinishing);
    }

    private String requestCode(RegisterActivity register, String phone) {
        // After the sent toast, the code is read from the server's smsCodes map under the phone,
        // so no message has to be received.
        click(register, R.id.tv_get_password);
        TestSupport.until(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        return server.data.getAsJsonObject("users").getAsJsonObject("smsCodes").get(phone).getAsString();
    }

    private JsonObject account(String phone) {
        // Accounts without a phone field are skipped and an unknown phone fails with
        // AssertionError. The object returned is the one inside the server's data, so a change
        // such as blanking the token reaches the server.
        for (com.google.gson.JsonElement e : server.data.getAsJsonObject("users").getAsJsonArray("accounts")) {
            if (e.getAsJsonObject().has("phone") && phone.equals(e.getAsJsonObject().get("phone").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no account " + phone);
    }

    private <T extends Activity> T start(Class<T> type) {
        // Only valid for activities started by host, so it is used right after clicks in
        // MyFragment.
        return start(shadowOf(host).getNextStartedActivity(), type);
    }

    private static <T extends Activity> T start(Intent intent, Class<T> type) {
        // Checks the intent targets the expected class, then builds the activity with that intent
        // so its extras reach the screen.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void confirm(FragmentActivity activity, int button) {
        // Waits for the fragment tagged dialog, then clicks the given button inside its dialog.
        TestSupport.until(() -> activity.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("dialog");
        ((DialogFragment) dialog).getDialog().findViewById(button).performClick();
        TestSupport.until(() -> true);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        // Searches the whole decor view, so ids anywhere in the window are found.
        click(activity.getWindow().getDecorView(), id);
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        TestSupport.until(() -> true);
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
