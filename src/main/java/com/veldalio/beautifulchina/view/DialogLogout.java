package com.veldalio.beautifulchina.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.veldalio.beautifulchina.R;

/**
 * 注销确认框：确定（R.id.positive）与取消（R.id.negative）的点击交给调用者的监听
 */
public class DialogLogout extends DialogFragment {

    private View.OnClickListener onDialogClickListener;

    public void setOnDialogClickListener(View.OnClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_logout, container, false);
        view.findViewById(R.id.positive).setOnClickListener(onDialogClickListener);
        view.findViewById(R.id.negative).setOnClickListener(onDialogClickListener);
        return view;
    }
}
