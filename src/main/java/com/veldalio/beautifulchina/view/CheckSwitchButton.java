package com.veldalio.beautifulchina.view;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

/**
 * 开关按钮, 开与关两种状态由按钮图(drawable/switch_button)区分
 */
public class CheckSwitchButton extends AppCompatCheckBox {

    public CheckSwitchButton(Context context) {
        super(context);
    }

    public CheckSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
