/*
 * Shows ListItem entries in a FreshRecyclerView with pull-to-refresh turned off. items starts
 * empty and is the list handed to the adapter, and the refresh and load-more callbacks have empty
 * bodies.
 */
package com.veldalio.beautifulchina.mvp.attention.ui.activity;

import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.veldalio.beautifulchina.R;
import com.veldalio.beautifulchina.mvp.entity.ListItem;
import com.veldalio.beautifulchina.mvp.ui.activity.base.BaseActivity;
import com.veldalio.beautifulchina.mvp.ui.adapter.ListItemAdapter;
import com.veldalio.beautifulchina.view.freshrecyler.FreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题详情
 */
public class TopicDetailActivity extends BaseActivity {
    @BindView(R.id.list_topic_detail)
    FreshRecyclerView mFreshRecyclerView;
    private ListItemAdapter adapter;
    /**
     * Starts empty and is passed to the adapter in setupList.
     */
    private List<ListItem> items = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_detail;
    }

    @Override
    protected void initViews() {
        setupList();
    }

    private void setupList() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mFreshRecyclerView.setLayoutManager(manager);
        adapter = new ListItemAdapter(this, items, "");
        mFreshRecyclerView.setAdapter(adapter);
        // Pull refresh is disabled before the loading listener is set, and both of that listener's
        // callbacks do nothing.
        mFreshRecyclerView.setPullRefreshEnabled(false);
        mFreshRecyclerView.setLoadingListener(new FreshRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {

            }
        });
    }

}
