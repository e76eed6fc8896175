/*
 * Shows one topic's list of rows. The string passed to newInstance is read back from the arguments
 * and added to the end of each of nine fixed labels, giving nine rows. The list cannot be pulled
 * to refresh. Row taps come back through the AdapterCallbacks listener registered on the adapter,
 * and each tap opens TopicDetailActivity.
 */
package com.veldalio.beautifulchina.mvp.attention.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.veldalio.beautifulchina.R;
import com.veldalio.beautifulchina.mvp.attention.ui.activity.TopicDetailActivity;
import com.veldalio.beautifulchina.mvp.attention.ui.adapter.TopicRightListAdapter;
import com.veldalio.beautifulchina.mvp.ui.adapter.AdapterCallbacks;
import com.veldalio.beautifulchina.mvp.ui.fragment.base.BaseFragment;
import com.veldalio.beautifulchina.view.freshrecyler.FreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class TopicRightListFragment extends BaseFragment {
    /**
     * Private, so only newInstance writes this argument and only initViews reads it.
     */
    private static final String ARGUMENT_KEY = "TOPIC_DETAIL";

    @BindView(R.id.list_detail)
    FreshRecyclerView mFreshList;

    private TopicRightListAdapter rightListAdapter;

    public static TopicRightListFragment newInstance(String topicDetail) {
        TopicRightListFragment rightListFragment = new TopicRightListFragment();

        Bundle argument = new Bundle();
        argument.putString(ARGUMENT_KEY, topicDetail);
        rightListFragment.setArguments(argument);

        return rightListFragment;
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_topic_right;
    }

    @Override
    protected void initViews(View view) {
        // Precondition: the fragment was built through newInstance. Otherwise getArguments returns
        // null and this call throws.
        String topicDetail = getArguments().getString(ARGUMENT_KEY);

        LinearLayoutManager lm = new LinearLayoutManager(getActivity());
        mFreshList.setLayoutManager(lm);
        mFreshList.setPullRefreshEnabled(false);

        // With a suffix of "A", each of the nine rows is its label followed by "A". A null suffix
        // adds the text "null" through string concatenation.
        rightListAdapter = new TopicRightListAdapter(buildTopicItems(topicDetail));
        mFreshList.setAdapter(rightListAdapter);

        rightListAdapter.setOnItemClickListener(new AdapterCallbacks() {
            @Override
            public void onItemRecyclerClick(Object data) {
                // The data must be an Integer: any other type throws ClassCastException, and null
                // throws NullPointerException on unboxing.
                int position = (Integer) data;

                // The intent carries no extras.
                Intent intent = new Intent(getActivity(), TopicDetailActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * The order of these adds is the order of the rows on screen.
     */
    private List<String> buildTopicItems(String suffix) {
        List<String> temp = new ArrayList<>();
        temp.add("旅游" + suffix);
        temp.add("摄影" + suffix);
        temp.add("生活" + suffix);
        temp.add("美食" + suffix);
        temp.add("时尚" + suffix);
        temp.add("健身" + suffix);
        temp.add("家居" + suffix);
        temp.add("搞笑" + suffix);
        temp.add("美女" + suffix);
        return temp;
    }
}
