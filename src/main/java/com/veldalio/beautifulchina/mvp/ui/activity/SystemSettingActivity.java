/*
 * Settings screen. initViews looks up and wires the views, shows the app version, sets the push
 * switch from the stored flag and shows the logout row only for a logged-in user. The push switch
 * pauses or resumes MiPush and stores the choice. The cache row cleans the internal cache and
 * shows the new size. Logout runs through a DialogLogout whose confirm button logs the user out,
 * posts a LoginStateEvent on the default EventBus and hides the logout row.
 */
package com.veldalio.beautifulchina.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldalio.beautifulchina.R;
import com.veldalio.beautifulchina.mvp.event.LoginStateEvent;
import com.veldalio.beautifulchina.mvp.entity.user.UserInfoManager;
import com.veldalio.beautifulchina.mvp.ui.activity.base.BaseActivity;
import com.veldalio.beautifulchina.util.AppSettings;
import com.veldalio.beautifulchina.util.ToastUtil;
import com.veldalio.beautifulchina.util.UserSession;
import com.veldalio.beautifulchina.util.CacheUtils;
import com.veldalio.beautifulchina.view.CheckSwitchButton;
import com.veldalio.beautifulchina.view.CustomActionBar;
import com.veldalio.beautifulchina.view.DialogLogout;
import com.xiaomi.mipush.sdk.MiPushClient;

import de.greenrobot.event.EventBus;

/**
 * 设置页
 */
public class SystemSettingActivity extends BaseActivity implements View.OnClickListener {

    private CustomActionBar actionBar;

    /**
     * 是否开启推送
     */
    private CheckSwitchButton openPushSwitch;

    private TextView cacheTextView;

    private TextView cacheSizeTextView;

    private TextView aboutUsTextView;

    /**
     * 个人信息编辑
     */
    private TextView editTextView;

    private TextView gradeTextView;

    private TextView versionTextView;
    private Button logoutButton;
    private RelativeLayout logoutLayout;

    private DialogLogout logoutDialog;
    private Context context;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_setting;
    }

    @Override
    protected void initViews() {
        // Must be set before initView, which reads the cache size and builds listeners with this
        // context.
        context = this;

        initView();
        showAppVersion();

        if (AppSettings.getIsPUSHOPEN()) {
            AppSettings.setIsPUSHOPEN(true);
            openPushSwitch.setChecked(true);
        } else {
            openPushSwitch.setChecked(false);
        }
        if (UserSession.getIsLogin()) {
            logoutLayout.setVisibility(View.VISIBLE);

        } else {
            logoutLayout.setVisibility(View.GONE);

        }

    }

    private void initView() {
        actionBar = (CustomActionBar) findViewById(R.id.actionbar);
        actionBar.setLeftViewImg(R.mipmap.back);
        actionBar.setTitleView(getResources().getString(R.string.txt_system_setting));

        actionBar.setOnClickListener(new CustomActionBar.ActionBarClickListener() {
            @Override
            public void leftViewClick() {
                finish();

            }
        });
        openPushSwitch = (CheckSwitchButton) findViewById(R.id.openpush);
        openPushSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked turns on the stored flag and resumes MiPush, unchecked pauses MiPush and
                // turns the flag off. Both use the application context.
                if (isChecked) {
                    AppSettings.setIsPUSHOPEN(true);
                    MiPushClient.resumePush(context.getApplicationContext(), null);
                }

                if (!isChecked) {
                    MiPushClient.pausePush(context.getApplicationContext(), null);
                    AppSettings.setIsPUSHOPEN(false);
                }
            }
        });
        cacheTextView = (TextView) findViewById(R.id.tv_cache);
        cacheSizeTextView = (TextView) findViewById(R.id.tv_cache_size);
        // Shows the size as returned by CacheUtils when the screen opens. It is refreshed only
        // after a clean.
        cacheSizeTextView.setText(CacheUtils.getTotalCacheSize(context));
        cacheTextView.setOnClickListener(this);

        aboutUsTextView = (TextView) findViewById(R.id.tv_aboutus);
        aboutUsTextView.setOnClickListener(this);

        versionTextView = (TextView) findViewById(R.id.tv_version);

        editTextView = (TextView) findViewById(R.id.tv_edit);
        editTextView.setOnClickListener(this);

        gradeTextView = (TextView) findViewById(R.id.tv_grade_veldalio);
        gradeTextView.setOnClickListener(this);

        logoutButton = (Button) findViewById(R.id.btn_logout);
        logoutButton.setOnClickListener(this);

        logoutLayout = (RelativeLayout) findViewById(R.id.rl_logout);

    }

    private void showAppVersion() {
        PackageManager manager = context.getPackageManager();
        PackageInfo info;
        try {
            // Flag 0 asks for the basic package info. A NameNotFoundException shows the
            // tv_version_fail string instead of a version.
            info = manager.getPackageInfo(context.getPackageName(), 0);
            String version = info.versionName;
            versionTextView.setText("V " + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionTextView.setText(getResources().getString(R.string.tv_version_fail));
        }
    }

    @Override
    public void onClick(View v) {
        // Views with no matching case, such as the grade row, fall through without action.
        if (v != null) {
            Intent intent;
            switch (v.getId()) {
                case R.id.btn_logout:
                    showLogoutDialog();
                    break;
                case R.id.tv_aboutus:
                    intent = new Intent(context, AboutUsActivity.class);
                    startActivity(intent);
                    break;
                case R.id.tv_cache:
                    // Cleans first and then measures, so the label shows the size left after
                    // cleaning.
                    CacheUtils.cleanInternalCache(context);
                    String size = CacheUtils.getTotalCacheSize(context);
                    Toast.makeText(context, "缓存已清除哦", Toast.LENGTH_SHORT).show();
                    cacheSizeTextView.setText(size);
                    break;

                case R.id.tv_edit:
                    //如果是登录状态，则进入个人信息编辑页，否则被拦截
                    if (UserSession.getIsLogin()) {
                        intent = new Intent(context, UserEditActivity.class);
                        startActivity(intent);
                    } else {
                        ToastUtil.showToast(context, "请先登录用户", Toast.LENGTH_SHORT);
                    }

                    break;

            }
        }
    }

    private void showLogoutDialog() {
        // A new dialog is built on each tap and stored in logoutDialog, so the listener below
        // dismisses the one currently shown.
        logoutDialog = new DialogLogout();
        //设置点击事件监听
        logoutDialog.setOnDialogClickListener(dialogClickListener);
        logoutDialog.show(getSupportFragmentManager(), "dialog");
    }


    //实现注销事件
    public void logout() {

        UserInfoManager.getInstance().logOut();
        // Posted on the default EventBus so that subscribed screens can react to the logout; the
        // event carries true.
        EventBus.getDefault().post(new LoginStateEvent(true));

        // Hiding the row keeps a second logout from being offered in this session of the screen.
        logoutLayout.setVisibility(View.GONE);

    }

    /**
     * Built at construction, so it exists before showLogoutDialog hands it to the dialog. Cancel
     * only dismisses. Confirm logs out, dismisses and shows a toast.
     */
    private View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            switch (view.getId()) {
                case R.id.negative:
                    logoutDialog.dismiss();
                    break;
                case R.id.positive:
                    logout();
                    logoutDialog.dismiss();
                    ToastUtil.showToast(context, "注销成功",
                            Toast.LENGTH_SHORT);
                    break;
                default:
                    break;
            }
        }
    };


}
