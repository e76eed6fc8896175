/*
 * Shows the user's concerns as a list that cannot be pulled to refresh, with a footer below the
 * items. setupConcernList builds the adapter from a fixed two-entry list. It then inflates a
 * footer layout and sizes the footer's inner block in code before attaching it. Last, it tells the
 * list there is nothing more to load. newInstance stores a flag string in the arguments under
 * ARGUMENT_KEY.
 */
package com.veldalio.beautifulchina.mvp.attention.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.veldalio.beautifulchina.R;
import com.veldalio.beautifulchina.mvp.attention.ui.adapter.MyConcernAdapter;
import com.veldalio.beautifulchina.mvp.ui.fragment.base.BaseFragment;
import com.veldalio.beautifulchina.util.DensityUtils;
import com.veldalio.beautifulchina.view.freshrecyler.FreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MyConcernMainNormalFragment extends BaseFragment {

    /**
     * Bundle key for the flag string given to newInstance.
     */
    public static final String ARGUMENT_KEY = "MyConcernMainNormalFragment";

    @BindView(R.id.list_concern)
    FreshRecyclerView concernList;

    private MyConcernAdapter concernAdapter;

    public static MyConcernMainNormalFragment newInstance(String flag) {
        MyConcernMainNormalFragment fragment = new MyConcernMainNormalFragment();

        Bundle argument = new Bundle();
        argument.putString(ARGUMENT_KEY, flag);
        fragment.setArguments(argument);

        return fragment;
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_my_concern_normal;
    }

    @Override
    protected void initViews(View view) {
        setupConcernList();
    }

    private void setupConcernList() {
        LinearLayoutManager lm = new LinearLayoutManager(mActivity);
        concernList.setLayoutManager(lm);

        concernAdapter = new MyConcernAdapter(getConcernData());
        concernList.setAdapter(concernAdapter);

        // Inflated with a null parent, so the layout params written on the footer's root in XML
        // are not applied.
        View footerView = LayoutInflater.from(mActivity).inflate(R.layout.layout_my_concern_footer, null);
        TextView tvConcernNum = (TextView) footerView.findViewById(R.id.tv_concern_num);
        RelativeLayout llayoutFooter = (RelativeLayout) footerView.findViewById(R.id.llayout_footer);

        // The footer block is 30 dp tall with a 50 dp gap above it, both converted to pixels for
        // the current screen.
        int height = DensityUtils.Dp2Px(mActivity, 30.0F);
        // Uses a RelativeLayout constant, but MATCH_PARENT is the same inherited ViewGroup value,
        // so the width still fills the parent.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        layoutParams.setMargins(0, DensityUtils.Dp2Px(mActivity, 50.0F), 0, 0);
        llayoutFooter.setLayoutParams(layoutParams);

        // The footer is added only after its block has been sized, so it is attached with the
        // final params.
        concernList.addFootView(footerView, true);
        // Marks loading as finished, and pull refresh is turned off as well, so the list has no
        // refresh or load-more interaction.
        concernList.noMoreLoading();
        concernList.setPullRefreshEnabled(false);
    }

    /**
     * Returns a new list each call, so the adapter always starts with these two rows.
     */
    private List<String> getConcernData() {
        List<String> temp = new ArrayList<>();
        temp.add("#奥运会#");
        temp.add("机械管家");
        return temp;
    }
}
