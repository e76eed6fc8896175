/*
 * Screen for users who are not logged in. It shows a list of recommended topics and two actions:
 * the login layout opens LoginActivity, and the add icon opens AddTopicActivity. initViews only
 * configures the topic list, using a vertical linear layout manager and a RecommendedTopicAdapter.
 * Clicks on both views reach the single onClick method, which picks the action by view id.
 */
package com.veldalio.beautifulchina.mvp.attention.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldalio.beautifulchina.R;
import com.veldalio.beautifulchina.mvp.attention.ui.activity.AddTopicActivity;
import com.veldalio.beautifulchina.mvp.attention.ui.adapter.RecommendedTopicAdapter;
import com.veldalio.beautifulchina.mvp.ui.activity.LoginActivity;
import com.veldalio.beautifulchina.mvp.ui.fragment.base.BaseFragment;
import com.veldalio.beautifulchina.util.ActivityLauncher;

public class AttentionNotLoggedInFragment extends BaseFragment {

    @BindView(R.id.list_topic_recommended)
    RecyclerView recommendedTopicList;
    /**
     * Also the click target for the login action.
     */
    @BindView(R.id.layout_login)
    LinearLayout loginLayout;

    private RecommendedTopicAdapter topicAdapter;

    @Override
    protected int initLayout() {
        return R.layout.fragment_attention_notloggedin;
    }

    @Override
    protected void initViews(View view) {
        setupTopicList();
    }

    private void setupTopicList() {
        LinearLayoutManager lm = new LinearLayoutManager(getActivity());
        recommendedTopicList.setLayoutManager(lm);

        // Built with no arguments; no data is passed to it from this fragment.
        topicAdapter = new RecommendedTopicAdapter();
        recommendedTopicList.setAdapter(topicAdapter);
    }


    /**
     * R.id.iv_add has no field here and is bound only for clicks. An id not listed in the switch
     * matches no case and does nothing.
     */
    @OnClick({R.id.layout_login, R.id.iv_add})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_login:
                ActivityLauncher.startActivity(getActivity(), LoginActivity.class);
                break;
            case R.id.iv_add:
                ActivityLauncher.startActivity(getActivity(), AddTopicActivity.class);
                break;
        }
    }

}
