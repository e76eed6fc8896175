package com.veldalio.beautifulchina.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldalio.beautifulchina.R;

/**
 * 自定义ActionBar：左边的返回图标、中间的标题，右边的文字按钮在需要时才显示
 */
public class CustomActionBar extends RelativeLayout {
    private ImageView leftView;
    private TextView titleView;
    private TextView rightView;

    public CustomActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.color.background_custom_bar);
        LayoutInflater.from(context).inflate(R.layout.layout_custom_action_bar, this);
        leftView = (ImageView) findViewById(R.id.action_bar_left);
        titleView = (TextView) findViewById(R.id.action_bar_title);
        rightView = (TextView) findViewById(R.id.action_bar_right);
    }

    public void setLeftViewImg(int resId) {
        leftView.setImageResource(resId);
    }

    public void setTitleView(String title) {
        titleView.setText(title);
    }

    /**
     * 显示右边的文字按钮
     */
    public void setRightView(String text, View.OnClickListener listener) {
        rightView.setText(text);
        rightView.setOnClickListener(listener);
        rightView.setVisibility(VISIBLE);
    }

    /**
     * 左边图标的点击
     */
    public void setOnClickListener(final ActionBarClickListener listener) {
        leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.leftViewClick();
            }
        });
    }

    public interface ActionBarClickListener {
        void leftViewClick();
    }
}
