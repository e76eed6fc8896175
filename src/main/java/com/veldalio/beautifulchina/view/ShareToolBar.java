package com.veldalio.beautifulchina.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.veldalio.beautifulchina.R;

/**
 * 详情页底部的分享栏，点击整栏打开分享面板
 */
public class ShareToolBar extends LinearLayout {

    public ShareToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_share_toolbar, this);
    }
}
