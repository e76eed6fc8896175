/*
 * Shows one atlas's items in a pull-to-refresh list and opens a tapped item's URL in a detail
 * screen. The atlas id taken from the arguments goes to the presenter on the first load and on
 * each pull. The presenter answers through refreshSuc or refreshFailed, and both of these stop the
 * refresh spinner.
 */
package com.veldalio.beautifulchina.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.veldalio.beautifulchina.R;
import com.veldalio.beautifulchina.mvp.contract.atlas.AtlasListPresenter;
import com.veldalio.beautifulchina.mvp.contract.atlas.AtlasListPresenterImpl;
import com.veldalio.beautifulchina.mvp.contract.atlas.AtlasListView;
import com.veldalio.beautifulchina.mvp.entity.AtlasListEntity;
import com.veldalio.beautifulchina.mvp.ui.activity.VerticalDetailActivity;
import com.veldalio.beautifulchina.mvp.ui.adapter.AdapterCallbacks;
import com.veldalio.beautifulchina.mvp.ui.adapter.atlas.AtlasListAdapter;
import com.veldalio.beautifulchina.mvp.ui.fragment.base.BaseFragment;

import java.util.List;

public class AtlasListFragment extends BaseFragment implements AtlasListView, AdapterCallbacks {

    @BindView(R.id.iv_refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.atlas_list)
    RecyclerView atlasList;

    private AtlasListAdapter adapter;

    /**
     * Starts empty. initData replaces it with the argument value, which is null if the key is
     * missing.
     */
    private String atlasId = "";

    private AtlasListPresenter presenter;

    @Override
    protected int initLayout() {
        return R.layout.fragment_atlas_list;
    }

    @Override
    protected void initData() {
        super.initData();
        // getArguments() is null for a fragment created without a Bundle, and this line then
        // throws.
        atlasId = getArguments().getString("atlasId");
    }

    @Override
    protected void initViews(View view) {
        initRecyclerView();
        loadAtlasList();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        atlasList.setLayoutManager(layoutManager);
        // Starts with no list; items arrive through setLists in refreshSuc.
        adapter = new AtlasListAdapter(null, getActivity());
        adapter.setOnItemClickListener(this);
        atlasList.setAdapter(adapter);
        // The listener reads presenter only when a pull happens. Registering it before presenter
        // is assigned works because initViews calls loadAtlasList right after this method.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refresh(atlasId, getContext());
            }
        });
    }

    private void loadAtlasList() {
        // Passes this fragment as the view, so results come back to refreshSuc or refreshFailed.
        presenter = new AtlasListPresenterImpl(this);
        presenter.refresh(atlasId, getContext());
    }

    @Override
    public void onItemRecyclerClick(Object data) {
        // Relies on the adapter passing back AtlasListEntity items; any other type fails this
        // cast.
        AtlasListEntity entity = (AtlasListEntity) data;
        Intent intent = new Intent(getContext(), VerticalDetailActivity.class);
        Bundle bundle = new Bundle();
        // The item's URL is passed to the detail screen under the key newsShowUrl.
        bundle.putString("newsShowUrl", entity.getUrl());
        intent.putExtras(bundle);
        getContext().startActivity(intent);
    }

    @Override
    public void refreshSuc(List<AtlasListEntity> entities) {
        // A null or empty result leaves the current list in place instead of clearing it.
        if (entities != null && entities.size() > 0) {
            adapter.setLists(entities);
        }
        // Stops the spinner even when no new list was set.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void refreshFailed() {
        // On failure the old list stays and only the spinner stops.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }
}
