/*
 * Screen for logged-in users: a vertical list of recommended items, plus a header that opens
 * MyConcernActivity when tapped. initViews only sets up the list. It gets a linear layout manager
 * and a ListItemAdapter over recommendedItems, and pull-to-refresh is turned off.
 */
package com.veldalio.beautifulchina.mvp.attention.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldalio.beautifulchina.R;
import com.veldalio.beautifulchina.mvp.attention.ui.activity.MyConcernActivity;
import com.veldalio.beautifulchina.mvp.entity.ListItem;
import com.veldalio.beautifulchina.mvp.ui.adapter.ListItemAdapter;
import com.veldalio.beautifulchina.mvp.ui.fragment.base.BaseFragment;
import com.veldalio.beautifulchina.util.ActivityLauncher;
import com.veldalio.beautifulchina.view.freshrecyler.FreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class AttentionLoggedInFragment extends BaseFragment {

    @BindView(R.id.llayout_header)
    LinearLayout headerLLayout;
    @BindView(R.id.list_recommended)
    FreshRecyclerView mRecommendedList;

    /**
     * Starts empty and is handed to the adapter in setupRecommendedList.
     */
    private List<ListItem> recommendedItems = new ArrayList<>();
    private ListItemAdapter recommendedAdapter;

    @Override
    protected int initLayout() {
        return R.layout.fragment_attention_loggedin;
    }

    @Override
    protected void initViews(View view) {
        setupRecommendedList();
    }

    private void setupRecommendedList() {
        LinearLayoutManager lm = new LinearLayoutManager(getActivity());
        // The layout manager must be set for the RecyclerView to lay out and show rows.
        mRecommendedList.setLayoutManager(lm);

        recommendedAdapter = new ListItemAdapter(getActivity(), recommendedItems, "");
        mRecommendedList.setAdapter(recommendedAdapter);

        // Turns off pull-down refreshing; the listener below has empty bodies for both callbacks.
        mRecommendedList.setPullRefreshEnabled(false);
        mRecommendedList.setLoadingListener(new FreshRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
            }
        });
    }

    /**
     * Bound only to R.id.llayout_header, so the switch has one case; any other id matches nothing
     * and is ignored.
     */
    @OnClick(R.id.llayout_header)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llayout_header:
                ActivityLauncher.startActivity(getActivity(), MyConcernActivity.class);
                break;
        }
    }
}
