/*
 * Shows a list of fixed topic names on the left and, in the content area, one list fragment per
 * topic. Choosing a topic hides the previous topic's fragment, then shows the chosen topic's
 * fragment or adds it if it does not exist yet. Fragments are tagged by topic name. selectedIndex
 * links the adapter's selection to the fragment to hide; it is saved in onSaveInstanceState and
 * read back before the base onCreate. initViews builds the list first and then calls
 * restoreSelection, which shows the adapter's selected topic.
 */
package com.veldalio.beautifulchina.mvp.attention.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldalio.beautifulchina.R;
import com.veldalio.beautifulchina.mvp.attention.ui.adapter.AddTopicLeftAdapter;
import com.veldalio.beautifulchina.mvp.attention.ui.fragment.TopicRightListFragment;
import com.veldalio.beautifulchina.mvp.ui.activity.base.BaseActivity;
import com.veldalio.beautifulchina.mvp.ui.adapter.AdapterCallbacks;
import com.veldalio.beautifulchina.util.ActivityLauncher;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加话题
 */
public class AddTopicActivity extends BaseActivity {
    @BindView(R.id.list_topic)
    RecyclerView mTopicList;
    @BindView(R.id.content)
    FrameLayout mContentLayout;
    @BindView(R.id.tv_search)
    TextView searchTv;
    private AddTopicLeftAdapter leftAdapter;
    private FragmentManager mFragmentManager;
    private FragmentTransaction transaction;
    /**
     * Bundle key under which selectedIndex is saved and restored.
     */
    private static final String KEY_SELECTED_INDEX = "selectedIndex";
    /**
     * Position of the topic whose fragment is currently shown, or -1 before the first switch. It
     * is updated only after switchTopic, so each switch can still find the fragment to hide. It is
     * kept across a recreation, as the shown fragment is.
     */
    private int selectedIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The index is read before super.onCreate so that it is already set if the base onCreate
        // leads to initViews and restoreSelection; on a first launch it stays -1.
        if (savedInstanceState != null) {
            selectedIndex = savedInstanceState.getInt(KEY_SELECTED_INDEX, -1);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_SELECTED_INDEX, selectedIndex);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_topic;
    }

    @Override
    protected void initViews() {
        // The manager must be set before restoreSelection, because that calls switchTopic.
        mFragmentManager = getSupportFragmentManager();
        setupLeftList();
        restoreSelection();
    }

    private void setupLeftList() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mTopicList.setLayoutManager(manager);
        final List<String> topicNames = loadTopicNames();
        leftAdapter = new AddTopicLeftAdapter(AddTopicActivity.this, topicNames);
        mTopicList.setAdapter(leftAdapter);
        // Each click first marks the row as selected in the adapter and then swaps the fragments;
        // clicking the row already shown passes equal names to switchTopic and changes nothing.
        leftAdapter.setOnItemClickListener(new AdapterCallbacks() {
            @Override
            public void onItemRecyclerClick(Object o) {
                // The position arrives boxed as an Object; anything other than an Integer would
                // throw ClassCastException here.
                int position = (int) o;
                leftAdapter.changeSelected(position);
                String currentTopic = topicNames.get(position);
                // While no topic has been shown (selectedIndex -1), oldTopic stays empty and no
                // name from the list is used as the old tag.
                String oldTopic = "";
                if (selectedIndex >= 0 && selectedIndex <= topicNames.size()) {
                    oldTopic = topicNames.get(selectedIndex);
                }
                switchTopic(oldTopic, currentTopic);
                selectedIndex = position;
            }
        });
    }

    private void restoreSelection() {
        List<String> topicNames = leftAdapter.getLists();
        // After a recreation the fragment manager can already hold fragments under their tags. The
        // old topic comes from the restored index and the new one from the adapter's selection:
        // for example, restored index 2 with adapter selection 0 hides the third topic's fragment
        // and shows or adds the first.
        String oldTopic = "";
        if (selectedIndex >= 0 && selectedIndex <= topicNames.size()) {
            oldTopic = topicNames.get(selectedIndex);
        }
        int position = leftAdapter.getmSelect();
        switchTopic(oldTopic, leftAdapter.getLists().get(position));
        selectedIndex = leftAdapter.getmSelect();
    }

    private void switchTopic(String oldTopic, String topic) {
        // Equal names mean the topic is already on screen, so no transaction is started.
        if (topic.equals(oldTopic)) {
            return;
        }
        transaction = mFragmentManager.beginTransaction();
        // Topic names double as fragment tags, so each name must be unique in the list; two equal
        // names would share one fragment.
        Fragment oldFragment = mFragmentManager.findFragmentByTag(oldTopic);
        Fragment fragment = mFragmentManager.findFragmentByTag(topic);
        // Hiding instead of removing keeps every visited topic's fragment, with its state, alive
        // in the manager.
        if (oldFragment != null) {
            transaction.hide(oldFragment);
        }

        // A topic gets its fragment the first time it is chosen; later choices only show it again.
        if (fragment == null) {
            fragment = TopicRightListFragment.newInstance(topic);
            transaction.add(R.id.content, fragment, topic);
        } else {
            transaction.show(fragment);
        }
        // commitAllowingStateLoss does not throw when called after the state has been saved, but
        // such a change can be lost on recreation.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Nine fixed names; their order sets the positions that selectedIndex and the adapter refer
     * to.
     */
    private List<String> loadTopicNames() {
        List<String> names = new ArrayList<>();
        names.add("旅游");
        names.add("摄影");
        names.add("生活");
        names.add("美食");
        names.add("时尚");
        names.add("健身");
        names.add("家居");
        names.add("搞笑");
        names.add("美女");
        return names;
    }

    /**
     * The back icon closes this screen; the search text opens TopicSearchActivity.
     */
    @OnClick({R.id.iv_back, R.id.tv_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                ActivityLauncher.startActivity(this, TopicSearchActivity.class);
                break;
        }
    }
}
