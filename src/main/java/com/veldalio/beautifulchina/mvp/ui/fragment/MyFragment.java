/*
 * Shows the account and settings page. Most rows and buttons share one onClick switch, which
 * records statistics, opens activities or web pages, switches night mode through AppSettings and
 * the host MainActivity, or opens a logout dialog. The login area is drawn by updateUserView,
 * which runs when the views are built, after logout, and on each LoginStateEvent. LoginStateEvent
 * arrives through EventBus: the fragment registers in initViews and unregisters in onDestroy.
 * onResume recomputes the message red dot from a content provider query and posts an
 * UpdateRedDotsEvent. Views are looked up in initViews, so onClick and the update methods depend
 * on it having run.
 */
package com.veldalio.beautifulchina.mvp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldalio.beautifulchina.R;
import com.veldalio.beautifulchina.app.GlideApp;
import com.veldalio.beautifulchina.mvp.event.LoginStateEvent;
import com.veldalio.beautifulchina.mvp.data.WebURLContentProvider;
import com.veldalio.beautifulchina.mvp.entity.UpdateRedDotsEvent;
import com.veldalio.beautifulchina.mvp.entity.user.UserInfoManager;
import com.veldalio.beautifulchina.mvp.ui.activity.CollectionActivity;
import com.veldalio.beautifulchina.mvp.ui.activity.CoverActivity;
import com.veldalio.beautifulchina.mvp.ui.activity.DetailCommentActivity;
import com.veldalio.beautifulchina.mvp.ui.activity.LoginActivity;
import com.veldalio.beautifulchina.mvp.ui.activity.MainActivity;
import com.veldalio.beautifulchina.mvp.ui.activity.MessageActivity;
import com.veldalio.beautifulchina.mvp.ui.activity.ShowWebActivity;
import com.veldalio.beautifulchina.mvp.ui.activity.SystemSettingActivity;
import com.veldalio.beautifulchina.mvp.ui.activity.UserEditActivity;
import com.veldalio.beautifulchina.mvp.ui.fragment.base.BaseFragment;
import com.veldalio.beautifulchina.view.DialogLogout;
import com.veldalio.beautifulchina.util.AppSettings;
import com.veldalio.beautifulchina.util.ToastUtil;
import com.veldalio.beautifulchina.util.UserSession;
import com.veldalio.beautifulchina.util.StatisticsManager;
import com.veldalio.beautifulchina.util.ActivityLauncher;
import com.veldalio.beautifulchina.util.DefaultChannels;
import com.veldalio.beautifulchina.util.AppLogger;
import com.veldalio.beautifulchina.util.NetworkUtil;
import com.veldalio.beautifulchina.util.PhoneValidator;

import de.greenrobot.event.EventBus;

import java.util.HashSet;
import java.util.Set;

/**
 * 我的
 */

public class MyFragment extends BaseFragment implements  View.OnClickListener{
    /**
     * Static, so the value is shared by every instance and can be read from other classes. It is
     * read again from AppSettings before each use here, which keeps AppSettings as the stored
     * source of the mode.
     */
    public static boolean nightMode = false;
    public static Set<String> pendingKeys = new HashSet<String>();

    /**
     * Set in initViews from getActivity(). It is the context for statistics, toasts and launches,
     * and it is cast to MainActivity when the mode changes.
     */
    private Activity hostActivity;
    private TextView backGuideText, collectionText, messageText, paidServiceText, feedbackText, helpText,
            cooperativeText;
    private Button exitButton;
    private RelativeLayout paidServiceLayout;
    private RelativeLayout skinManageLayout;
    private TextView readHistoryText;
    private TextView systemSettingText;
    private TextView modeText;
    private ImageView messageRedDot;
    /**
     * A new dialog replaces this on every showLogoutDialog call, and logoutDialogListener
     * dismisses whichever dialog is current.
     */
    private DialogLogout logoutDialog;
    private ImageView user_avatar;
    private TextView userNameText;
    private Button loginButton;
    private Button logoutButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initItems();
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_my;
    }


    @Override
    protected void initViews(View rootView) {
        hostActivity = getActivity();
        // Registers for LoginStateEvent until onDestroy. initViews must run only once per
        // instance, because greenrobot EventBus throws when the same subscriber registers twice.
        EventBus.getDefault().register(this);
        backGuideText = (TextView) rootView.findViewById(R.id.tv_backguide);
        readHistoryText = (TextView) rootView.findViewById(R.id.tv_read_history);
        readHistoryText.setOnClickListener(this);
        systemSettingText = (TextView) rootView.findViewById(R.id.tv_system_setting);
        systemSettingText.setOnClickListener(this);
        cooperativeText = (TextView) rootView.findViewById(R.id.tv_cooperative_extension);
        cooperativeText.setOnClickListener(this);
        collectionText = (TextView) rootView.findViewById(R.id.tv_collection);
        messageText = (TextView) rootView.findViewById(R.id.tv_message);
        messageRedDot = (ImageView) rootView.findViewById(R.id.img_message_redDot);
        paidServiceText = (TextView) rootView.findViewById(R.id.paidServiceTV);
        paidServiceLayout = (RelativeLayout) rootView.findViewById(R.id.paidServiceLayout);
        skinManageLayout = (RelativeLayout) rootView.findViewById(R.id.layout_skin_manage);
        feedbackText = (TextView) rootView.findViewById(R.id.tv_feedback);
        helpText = (TextView) rootView.findViewById(R.id.tv_help);
        exitButton = (Button) rootView.findViewById(R.id.btn_exit);
        logoutButton = (Button) rootView.findViewById(R.id.btn_logout);
        logoutButton.setOnClickListener(this);
        user_avatar = (ImageView) rootView.findViewById(R.id.user_icon);
        user_avatar.setOnClickListener(this);
        loginButton = (Button) rootView.findViewById(R.id.user_login);
        loginButton.setOnClickListener(this);
        userNameText = (TextView) rootView.findViewById(R.id.user_name);
        modeText = (TextView) rootView.findViewById(R.id.tv_mode);
        modeText.setOnClickListener(this);

        backGuideText.setOnClickListener(this);
        collectionText.setOnClickListener(this);
        messageText.setOnClickListener(this);
        feedbackText.setOnClickListener(this);
        helpText.setOnClickListener(this);
        paidServiceText.setOnClickListener(this);
        paidServiceLayout.setOnClickListener(this);
        skinManageLayout.setOnClickListener(this);
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // Reads the saved mode and sets the label text and top icon to match it: night gets the
        // night string and icon, day the day ones. The setter then writes back the value just
        // read.
        nightMode = AppSettings.getIsNightMode();

        if (nightMode) {
            modeText.setText(getString(R.string.txt_state_night));
            modeText.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.setting_state_night),
                    null, null);
            AppSettings.setIsNightMode(true);
        } else {
            modeText.setText(getString(R.string.txt_state_day));
            modeText.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.setting_state_day),
                    null, null);
            AppSettings.setIsNightMode(false);
        }
        // Runs last because updateUserView uses the avatar, name and both buttons found above.
        updateUserView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the red dot is recomputed when the user comes back from any
        // screen opened here, MessageActivity included.
        updateRedDots();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews. Without it, EventBus keeps its reference to
        // the destroyed fragment and keeps delivering LoginStateEvent to it.
        EventBus.getDefault().unregister(this);
    }

    private void addPendingKey(String key) {
    }

    private void initItems() {
        String[] initData = DefaultChannels.ITEMS;
        for (int i = 0, len = initData.length; i < len; i++) {
            addPendingKey(initData[i]);
        }
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.layout_collection:
                case R.id.tv_collection:
                    // Each tracked row records an app_setting event with its own label and then
                    // starts its activity. Web rows open ShowWebActivity and pass the address
                    // under the key paidUrl and the heading under title.
                    StatisticsManager.getInstance(hostActivity.getApplicationContext()).statistic("app_setting", "my-favorite", "", "app_setting");
                    mActivity.startActivity(new Intent(getActivity(), CollectionActivity.class));
                    break;
                case R.id.layout_message:
                case R.id.tv_message:
                    StatisticsManager.getInstance(hostActivity.getApplicationContext()).statistic("app_setting", "news-push", "", "app_setting");
                    mActivity.startActivity(new Intent(getActivity(), MessageActivity.class));
                    // Clears the push-message flag, so the next updateRedDots call stores
                    // IsReadNewMessage as false.
                    AppSettings.setIsMiPushNewMessage(false);
                    break;
                case R.id.layout_feedback:
                case R.id.tv_feedback:
                    Intent intent = new Intent(getActivity(), ShowWebActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("paidUrl", "http://m.scenery.example/yjfk_app.htm");
                    bundle.putString("title", getResources().getString(R.string.txt_feed_back));
                    intent.putExtras(bundle);
                    mActivity.startActivity(intent);
                    break;
                case R.id.layout_help:
                case R.id.tv_help:
                    Intent helpIntent = new Intent(getActivity(), ShowWebActivity.class);
                    Bundle helpBundle = new Bundle();
                    helpBundle.putString("paidUrl", "http://m.scenery.example/app_help.html");
                    helpBundle.putString("title", getResources().getString(R.string.txt_help));
                    helpIntent.putExtras(helpBundle);
                    mActivity.startActivity(helpIntent);
                    break;
                case R.id.layout_backguide:
                case R.id.tv_backguide:
                    StatisticsManager.getInstance(hostActivity.getApplicationContext()).statistic("app_setting", "show-cover", "", "app_setting");
                    mActivity.startActivity(new Intent(getActivity(), CoverActivity.class));
                    break;
                case R.id.paidServiceLayout:
                case R.id.paidServiceTV:
                    // The event is recorded before the login check, so taps from logged-out users
                    // are counted too. Only a logged-in user gets the page; anyone else gets a
                    // tip.
                    StatisticsManager.getInstance(hostActivity.getApplicationContext()).statistic("app_setting", "paid-service", "", "app_setting");
                    if (UserSession.getIsLogin()) {
                        Intent paidServiceIntent = new Intent(getActivity(), ShowWebActivity.class);
                        Bundle paidServiceBundle = new Bundle();
                        paidServiceBundle.putString("paidUrl", "http://m.123.search.example/lianhe/index.html");
                        paidServiceBundle.putString("title", getResources().getString(R.string.txt_paidServiceTV));
                        paidServiceIntent.putExtras(paidServiceBundle);
                        mActivity.startActivity(paidServiceIntent);
                    } else {
                        showTip("请检查是否已登录");
                    }
                    break;

                case R.id.tv_cooperative_extension:
                    Intent cooperativeIntent = new Intent(getActivity(), ShowWebActivity.class);
                    Bundle cooperativeBundle = new Bundle();
                    cooperativeBundle.putString("paidUrl", "http://m.search.example/hztg/index.html");
                    cooperativeBundle.putString("title", getResources().getString(R.string.txt_cooperative_extension));
                    cooperativeIntent.putExtras(cooperativeBundle);
                    mActivity.startActivity(cooperativeIntent);
                    break;

                case R.id.tv_mode:
                    // Reads the stored mode again instead of trusting the static field, then flips
                    // it. A stored night mode switches the label, icon, setting and MainActivity
                    // to day; a stored day mode switches them to night. The cast requires the host
                    // to be MainActivity, or it throws ClassCastException.
                    nightMode = AppSettings.getIsNightMode();
                    if (nightMode) {
                        modeText.setText(getString(R.string.txt_state_day));
                        modeText.setCompoundDrawablesWithIntrinsicBounds
                                (null, getResources().getDrawable(R.mipmap.setting_state_day), null,
                                        null);
                        AppSettings.setIsNightMode(false);
                        ((MainActivity) hostActivity).setNightMode(false);

                    } else {
                        modeText.setText(getString(R.string.txt_state_night));
                        modeText.setCompoundDrawablesWithIntrinsicBounds
                                (null, getResources().getDrawable(R.mipmap.setting_state_night), null,
                                        null);
                        AppSettings.setIsNightMode(true);
                        ((MainActivity) hostActivity).setNightMode(true);
                    }

                    break;
                case R.id.tv_system_setting:
                    Intent systemSettingIntent = new Intent(getActivity(), SystemSettingActivity.class);
                    mActivity.startActivity(systemSettingIntent);
                    break;
                case R.id.btn_exit:
                    getActivity().finish();
                    break;

                case R.id.btn_logout:
                    showLogoutDialog();
                    break;
                case R.id.user_icon:
                    if (UserSession.getIsLogin()) {
                        // The avatar and the login button lead to the same place: profile editing
                        // when logged in, the login screen otherwise.
                        ActivityLauncher.startActivity(hostActivity, UserEditActivity.class);
                    } else {
                        ActivityLauncher.startActivity(hostActivity, LoginActivity.class);
                    }
                    break;
                case R.id.user_login:
                    if (UserSession.getIsLogin()) {
                        ActivityLauncher.startActivity(hostActivity, UserEditActivity.class);
                    } else {
                        ActivityLauncher.startActivity(hostActivity, LoginActivity.class);
                    }
                    break;
            }
        }
    }

    private void showLogoutDialog() {
        // The dialog is shown through the fragment manager under the tag dialog. Logout itself
        // happens only when its positive button is pressed, in logoutDialogListener.
        logoutDialog = new DialogLogout();
        logoutDialog.setOnDialogClickListener(logoutDialogListener);
        logoutDialog.show(getFragmentManager(), "dialog");
    }

    private View.OnClickListener logoutDialogListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The positive button logs out, redraws the login area, closes the dialog and confirms
            // with a toast; the negative button only closes it. updateUserView runs after logOut,
            // so it draws whatever login state logOut leaves.
            switch (v.getId()) {
                case R.id.positive:
                    logout();
                    logoutDialog.dismiss();
                    ToastUtil.showToast(hostActivity, "注销成功", 0);
                    break;
                case R.id.negative:
                    logoutDialog.dismiss();
                    break;
            }
        }
    };

    public void logout() {
        UserInfoManager.getInstance().logOut();
        updateUserView();
    }

    private void showFeatureIntro() {
        Bundle args = new Bundle();
        args.putString("url", "http://mobapp.search365.example/html/intro.html");
        args.putString("title", "功能介绍");
        Intent intent = new Intent(getActivity(), DetailCommentActivity.class);
        intent.putExtras(args);
        startActivity(intent);
    }

    private void updateRedDots() {
        if (AppSettings.getIsMiPushNewMessage()) {
            messageRedDot.setVisibility(View.VISIBLE);
        } else {
            messageRedDot.setVisibility(View.GONE);
        }

        // Asks the message provider for rows whose isbrowsed column is 0. The dot is hidden only
        // when the cursor exists and has no rows; a null cursor or at least one such row shows it.
        // try-with-resources closes the cursor and skips close when it is null.
        try (Cursor cursor = getActivity().getContentResolver().query(WebURLContentProvider.MESSAGE_URI, new String[]{"isbrowsed"}, "isbrowsed=?", new String[]{"0"}, null)) {
            if (cursor != null && cursor.getCount() == 0) {
                messageRedDot.setVisibility(View.GONE);
            } else {
                messageRedDot.setVisibility(View.VISIBLE);
            }
        }

        // Copies the push flag into IsReadNewMessage: true when a push marked a new message, false
        // otherwise.
        if (!AppSettings.getIsMiPushNewMessage()) {
            AppSettings.setIsReadNewMessage(false);
        } else {
            AppSettings.setIsReadNewMessage(true);
        }
        // Tells other subscribers to update their own red dots; the flag posted here is always
        // true.
        EventBus.getDefault().post(new UpdateRedDotsEvent(true));
    }

    public void refreshMy() {
        refreshData();
    }

    private void refreshData() {
        // Only handles the offline case: with no network a load-failure toast appears, and with a
        // network nothing further happens here.
        if (!NetworkUtil.isNetworkAvailable(hostActivity)) {
            Toast.makeText(hostActivity, getResources().getString(R.string.register_loda_failure), Toast.LENGTH_SHORT).show();
        }
    }

    public void setNightModeSwitch() {
    }

    public void updateUserView() {
        // When logged in, Glide loads the avatar as a circle with the default avatar as
        // placeholder and on error, a display name is chosen, and the name and logout button
        // replace the login button. When logged out, the default avatar is set and only the login
        // button is shown.
        if (UserSession.getIsLogin()) {
            if (UserInfoManager.getInstance().getUserAvatar() != null ){
                //显示圆形图片
                GlideApp.with(getActivity())
                        .load(UserInfoManager.getInstance().getUserAvatar())
                        .placeholder(R.mipmap.user_default_avatar)
                        .error(R.mipmap.user_default_avatar)
                        .centerCrop()
                        .circleCrop()
                        .into(user_avatar);
            }
            else
            {
                // A null avatar address shows an error toast and leaves the image view as it was.
                ToastUtil.showToast(hostActivity,"服务器提示异常",0);
            }
            String username = UserInfoManager.getInstance().getUserName();
            // With no stored name, the name becomes the edit-name string plus the last four
            // characters of a valid phone number. For example, a number ending in 1234 gives that
            // string followed by 1234, and the result is also saved to UserSession. If the number
            // is null or fails PhoneValidator, the name view keeps its previous text. substring
            // needs at least four characters, so this depends on the validator rejecting shorter
            // numbers.
            if (username == null||"".equals(username)){
                String mobile = UserInfoManager.getInstance().getUserMsisdn();
                Log.e(org.greenrobot.eventbus.EventBus.TAG, "updateUserView: " + mobile );
                if(mobile != null && PhoneValidator.isPhoneNumberValid(mobile)){
                    String newMobile = mobile.substring(mobile.length()-4,mobile.length());
                    Log.e(org.greenrobot.eventbus.EventBus.TAG, "updateUserView: " + newMobile );
                    userNameText.setText(getString(R.string.user_name_edit) + newMobile);
                    UserSession.setUserName(getString(R.string.user_name_edit) + newMobile);
                }
            }
            else {
                userNameText.setText(username);
            }
            loginButton.setVisibility(View.GONE);
            userNameText.setVisibility(View.VISIBLE);
            logoutButton.setVisibility(View.VISIBLE);
        } else {
            user_avatar.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.mipmap.user_default_avatar));
            loginButton.setVisibility(View.VISIBLE);
            userNameText.setVisibility(View.GONE);
            logoutButton.setVisibility(View.GONE);
        }
    }

    public void onEventMainThread(LoginStateEvent event) {
        // greenrobot EventBus picks this method by its onEventMainThread name and calls it on the
        // main thread, so views can be redrawn directly.
        updateUserView();
        AppLogger.i(AppLogger.TAG, "update user info event");
    }

}
