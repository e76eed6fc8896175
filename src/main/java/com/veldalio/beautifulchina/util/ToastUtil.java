/*
 * Shows short messages as Toasts, either plain or with an icon stacked above the text in the
 * centre of the screen.
 */
package com.veldalio.beautifulchina.util;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 提示工具
 */
public class ToastUtil {

    /**
     * 普通提示，duration为Toast.LENGTH_SHORT或Toast.LENGTH_LONG
     */
    public static void showToast(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }

    /**
     * 带图标的提示，imgResId为0时只显示文字
     */
    public static void showToast(Activity activity, String message, int imgResId) {
        // Passing an Activity selects this overload over the Context one, so the third argument is
        // read as an image resource id.
        Toast toast = Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT);
        if (imgResId != 0) {
            // The custom layout replaces the default look, so the text is set again on its own
            // TextView; centring applies only to this icon form.
            LinearLayout layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            ImageView imageView = new ImageView(activity);
            imageView.setImageResource(imgResId);
            TextView textView = new TextView(activity);
            textView.setText(message);
            layout.addView(imageView);
            layout.addView(textView);
            toast.setView(layout);
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }
}
