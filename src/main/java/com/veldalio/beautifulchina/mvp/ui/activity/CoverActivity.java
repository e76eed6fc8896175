/*
 * Full-screen cover page whose image closes the screen when tapped.
 */
package com.veldalio.beautifulchina.mvp.ui.activity;

import android.view.View;

import com.veldalio.beautifulchina.R;
import com.veldalio.beautifulchina.mvp.ui.activity.base.BaseActivity;

/**
 * 封面: 全屏展示应用封面, 点击返回
 */
public class CoverActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cover;
    }

    @Override
    protected void initViews() {
        findViewById(R.id.img_cover).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
