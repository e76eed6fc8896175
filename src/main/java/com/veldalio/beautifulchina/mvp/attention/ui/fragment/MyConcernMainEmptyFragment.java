/*
 * Empty-state screen that shows a short tip with a styled word in it. newInstance stores a flag
 * string in the arguments under ARGUMENT_KEY.
 */
package com.veldalio.beautifulchina.mvp.attention.ui.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.veldalio.beautifulchina.R;
import com.veldalio.beautifulchina.mvp.ui.fragment.base.BaseFragment;

public class MyConcernMainEmptyFragment extends BaseFragment {

    /**
     * Bundle key for the flag string given to newInstance.
     */
    public static final String ARGUMENT_KEY = "MyConcernMainEmptyFragment";

    @BindView(R.id.tv_text)
    TextView textTv;

    public static MyConcernMainEmptyFragment newInstance(String flag) {
        MyConcernMainEmptyFragment fragment = new MyConcernMainEmptyFragment();

        Bundle argument = new Bundle();
        argument.putString(ARGUMENT_KEY, flag);
        // Unlike constructor parameters, arguments set before attach survive when the system
        // re-creates the fragment.
        fragment.setArguments(argument);

        return fragment;
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_my_concern_empty;
    }

    @Override
    protected void initViews(View view) {
        // The markup wraps one word in an underline and a font color. Html.fromHtml turns it into
        // a styled Spanned for the TextView.
        String tips = "快去<u><font color=\"#ff0000\">添加</font></u>一个话题吧";
        textTv.setText(Html.fromHtml(tips));
    }
}
