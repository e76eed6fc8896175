package com.veldalio.beautifulchina.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldalio.beautifulchina.R;

/**
 * 详情页底部的评论栏：评论数和分享按钮
 */
public class CommentToolBar extends LinearLayout {
    private TextView commentNum;
    private TextView share;

    public CommentToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_comment_toolbar, this);
        commentNum = (TextView) findViewById(R.id.comment_num);
        share = (TextView) findViewById(R.id.comment_share);
    }

    public void setCommentNum(int num) {
        commentNum.setText(num + "条评论");
    }

    public void setOnShareClickListener(View.OnClickListener listener) {
        share.setOnClickListener(listener);
    }
}
