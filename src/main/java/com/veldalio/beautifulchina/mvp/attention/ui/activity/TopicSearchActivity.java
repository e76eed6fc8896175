/*
 * Search screen for topics. It lists nine fixed result names in a FreshRecyclerView with
 * pull-to-refresh off, and the back icon closes it.
 */
package com.veldalio.beautifulchina.mvp.attention.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldalio.beautifulchina.R;
import com.veldalio.beautifulchina.mvp.attention.ui.adapter.TopicSearchAdapter;
import com.veldalio.beautifulchina.mvp.ui.activity.base.BaseActivity;
import com.veldalio.beautifulchina.view.freshrecyler.FreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题搜索
 */
public class TopicSearchActivity extends BaseActivity {
    @BindView(R.id.list_search_result)
    FreshRecyclerView mFreshList;
    private TopicSearchAdapter adapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_search;
    }

    @Override
    protected void initViews() {

        setupList();

    }

    private void setupList() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mFreshList.setLayoutManager(manager);
        mFreshList.setPullRefreshEnabled(false);
        // The adapter receives the result names and a label string.
        adapter = new TopicSearchAdapter(loadResultNames(), "结果");
        mFreshList.setAdapter(adapter);
    }

    /**
     * Nine fixed entries in display order.
     */
    private List<String> loadResultNames() {
        List<String> names = new ArrayList<>();
        names.add("结果1");
        names.add("结果2");
        names.add("结果3");
        names.add("结果4");
        names.add("结果5");
        names.add("结果6");
        names.add("结果7");
        names.add("结果8");
        names.add("结果9");
        return names;
    }

    /**
     * Only the back icon is handled here; it finishes the activity.
     */
    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
