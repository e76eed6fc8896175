/*
 * Asks ApiService for one picture channel's list and reports to the AtlasListView given at
 * construction. The view gets refreshSuc with the list when a body arrives, and refreshFailed
 * otherwise. On Android, Retrofit delivers these callbacks on the main thread.
 */
package com.veldalio.beautifulchina.mvp.contract.atlas;

import android.content.Context;

import com.veldalio.beautifulchina.api.ApiService;
import com.veldalio.beautifulchina.mvp.entity.AtlasEntity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 图集列表网络请求的具体实现
 */
public class AtlasListPresenterImpl implements AtlasListPresenter {

    private AtlasListView view;

    public AtlasListPresenterImpl(AtlasListView view) {
        this.view = view;
    }

    @Override
    public void refresh(String atlasId, Context context) {
        // enqueue returns at once, so refresh never blocks. A second refresh before the first
        // answers sends another request, and the view gets both results.
        ApiService.getInstance().getAtlasList(atlasId).enqueue(new Callback<AtlasEntity>() {
            @Override
            public void onResponse(Call<AtlasEntity> call, Response<AtlasEntity> response) {
                // A response without a body counts as a failure.
                if (response.body() != null) {
                    view.refreshSuc(response.body().getList());
                } else {
                    view.refreshFailed();
                }
            }

            @Override
            public void onFailure(Call<AtlasEntity> call, Throwable t) {
                view.refreshFailed();
            }
        });
    }
}
