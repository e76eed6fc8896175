/*
 * About screen with a back button in the action bar and a text view showing the app name and the
 * installed version, read from PackageManager.
 */
package com.veldalio.beautifulchina.mvp.ui.activity;

import android.content.pm.PackageManager;
import android.widget.TextView;

import com.veldalio.beautifulchina.R;
import com.veldalio.beautifulchina.mvp.ui.activity.base.BaseActivity;
import com.veldalio.beautifulchina.view.CustomActionBar;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initViews() {
        CustomActionBar actionBar = (CustomActionBar) findViewById(R.id.actionbar);
        actionBar.setLeftViewImg(R.mipmap.back);
        actionBar.setTitleView(getResources().getString(R.string.setting_about_us));
        actionBar.setOnClickListener(new CustomActionBar.ActionBarClickListener() {
            @Override
            public void leftViewClick() {
                finish();
            }
        });

        TextView versionText = (TextView) findViewById(R.id.tv_about_version);
        try {
            // Example: app name "X" and versionName "2.1" give "X V 2.1".
            versionText.setText(getResources().getString(R.string.app_name) + " V "
                    + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // getPackageInfo throws NameNotFoundException when the package is not found; the
            // fallback string is shown in that case.
            versionText.setText(getResources().getString(R.string.tv_version_fail));
        }
    }
}
