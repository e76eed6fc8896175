package com.veldalio.beautifulchina.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.veldalio.beautifulchina.R;

/**
 * 页面加载失败时显示的网络错误提示，点击重试
 */
public class NetWorkErrorView extends LinearLayout {

    public NetWorkErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(context).inflate(R.layout.layout_network_error, this);
    }
}
