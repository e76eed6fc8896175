/*
 * Shows a vertical, pull-to-refresh list of video items for one channel, whose id comes from the
 * "video_id" fragment argument. The argument is read in onCreate, and the view is then built once
 * through the base class hooks: initViews attaches this view to the presenter, requests the data
 * and wires an adapter over the shared mList. The presenter answers through showSuccessData or
 * showErrorMsg, and both stop the refresh spinner. On success the contents of mList are replaced
 * in place, so the adapter, which holds the same list object, shows the new items after
 * notifyDataSetChanged. Tapping an item of news type "2" opens either a page by URL or a video
 * player.
 */
package com.veldalio.beautifulchina.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.veldalio.beautifulchina.R;
import com.veldalio.beautifulchina.mvp.entity.ListItem;
import com.veldalio.beautifulchina.mvp.presenter.VideoListContract;
import com.veldalio.beautifulchina.mvp.presenter.VideoListPresenter;
import com.veldalio.beautifulchina.mvp.ui.activity.CommonSearchResultActivity;
import com.veldalio.beautifulchina.mvp.ui.activity.NewsVideoActivity;
import com.veldalio.beautifulchina.mvp.ui.adapter.AdapterCallbacks;
import com.veldalio.beautifulchina.mvp.ui.adapter.ListItemAdapter;
import com.veldalio.beautifulchina.mvp.ui.fragment.base.BaseFragment;
import com.veldalio.beautifulchina.util.AppSettings;
import com.veldalio.beautifulchina.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, VideoListContract.View, AdapterCallbacks.ItemClickListener {

    @BindView(R.id.video_recyclerview)
    RecyclerView mVideoRecyclerView;
    /**
     * The adapter is given this same list object, so it is only cleared and refilled, never
     * reassigned.
     */
    private List<ListItem> mList = new ArrayList<>();
    private VideoListPresenter mPresenter = new VideoListPresenter();
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;
    private ListItemAdapter adapter;
    /**
     * Stays null when no arguments were supplied, and is passed as is to the presenter, the
     * adapter and the video screen.
     */
    private String videoId;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before the base class's onCreateView, so videoId is already set when
        // initViews requests data.
        loadArguments();
    }

    private void loadArguments() {
        if (getArguments() != null) {
            videoId = getArguments().getString("video_id");
        }
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_list_video;
    }

    @Override
    public void initViews(View mRootView) {
        setupRefresh();
        // The view must be attached before the request so the presenter has somewhere to deliver
        // the result.
        mPresenter.attachView(this);
        mPresenter.getVideoListData(videoId, getContext());
        mVideoRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL,false));
        adapter = new ListItemAdapter(mActivity, mList);

        adapter.setVideoChannelId(videoId);// 标记当前视屏的一级频道
        adapter.setItemClickListener(this);

        mVideoRecyclerView.setAdapter(adapter);
    }

    private void setupRefresh() {
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.background_custom_bar));
    }

    @Override
    public void showErrorMsg(String error) {
        if (mSwipeRefresh.isRefreshing())
            mSwipeRefresh.setRefreshing(false);
        ToastUtil.showToast(mActivity, error, Toast.LENGTH_SHORT);
    }

    @Override
    public void initData() {
        super.initData();

    }

    @Override
    public void showSuccessData(List<ListItem> data) {
        if (mSwipeRefresh.isRefreshing())
            mSwipeRefresh.setRefreshing(false);
        // Clearing before adding makes each response replace the list, so a refresh does not
        // append duplicates of the items already shown.
        if (mList != null) mList.clear();
        mList.addAll(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // This repeats the same channel request, and the spinner stops only when a success or
        // error result arrives.
        mPresenter.getVideoListData(videoId, getContext());
    }

    @Override
    public void onItemClickListener(int position, View view) {
        // Only items of news type "2" react to taps, and taps on every other type are ignored.
        if (mList.get(position).getNewsType().equals("2")) {
            // When there is neither a video URL nor a video API, there is nothing to play, so the
            // item's page URL opens in the search result screen instead.
            if (TextUtils.isEmpty(mList.get(position).getVideoUrl()) && TextUtils.isEmpty(mList.get(position).getVideoApi())) {
                Intent intent = new Intent(AppSettings.mContext, CommonSearchResultActivity.class);
                intent.putExtra("url", mList.get(position).getUrl());
                mActivity.startActivity(intent);
            } else {
                Intent intent = new Intent(mActivity, NewsVideoActivity.class);
                Bundle bundle = new Bundle();
                // The whole item goes to the player as a Parcelable, together with the channel id.
                bundle.putParcelable("videoInfo", mList.get(position));
                bundle.putString("channelId", videoId);
                intent.putExtras(bundle);
                mActivity.startActivity(intent);
            }
        }
    }

}
