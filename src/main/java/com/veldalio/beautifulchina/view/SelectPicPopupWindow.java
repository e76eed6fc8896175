/*
 * A bottom popup that inflates a layout of three text buttons and sends all their clicks to the
 * one listener the caller passes in. It fills the parent's width, wraps its height, takes focus,
 * animates with the AnimBottom style and has a fully transparent background.
 */
package com.veldalio.beautifulchina.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veldalio.beautifulchina.R;

public class SelectPicPopupWindow extends PopupWindow {

    /**
     * 弹出popupwindow布局
     */
    private View view;
    private Context mContext;
    private TextView cameraButton, takePhotoButton, cancelButton;

    public SelectPicPopupWindow(Context context, View.OnClickListener itemClickListener) {
        super(context);

        mContext = context;
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 加载popupwindow的布局文件
        view = inflater.inflate(R.layout.item_register_photo, null);
        // Must run before the listeners are attached below, because it assigns the three button
        // fields.
        initViews(view);

        // All three buttons share one listener, so that listener has to tell them apart by view
        // id.
        cancelButton.setOnClickListener(itemClickListener);
        cameraButton.setOnClickListener(itemClickListener);
        takePhotoButton.setOnClickListener(itemClickListener);

        setContentView(view);
        // 设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);
        // 设置上拉菜单动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        // 设置SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    /**
     * The casts assume each of these ids names a TextView in item_register_photo.
     */
    private void initViews(View view) {
        cameraButton = (TextView) view.findViewById(R.id.register_set_camera);
        takePhotoButton = (TextView) view.findViewById(R.id.register_take_photo);
        cancelButton = (TextView) view.findViewById(R.id.register_set_cancle);
    }
}
