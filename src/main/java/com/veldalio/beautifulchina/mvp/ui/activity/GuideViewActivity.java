/*
 * Guide screen whose enter button starts MainActivity and then finishes itself, so pressing back
 * on the main screen does not return here.
 */
package com.veldalio.beautifulchina.mvp.ui.activity;

import android.content.Intent;
import android.view.View;

import com.veldalio.beautifulchina.R;
import com.veldalio.beautifulchina.mvp.ui.activity.base.BaseActivity;

/**
 * 引导页：点击进入主界面
 */
public class GuideViewActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide_view;
    }

    @Override
    protected void initViews() {
        findViewById(R.id.btn_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GuideViewActivity.this, MainActivity.class));
                finish();
            }
        });
    }
}
