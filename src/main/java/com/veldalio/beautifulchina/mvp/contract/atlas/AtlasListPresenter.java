package com.veldalio.beautifulchina.mvp.contract.atlas;

import android.content.Context;

/**
 * 图集列表的Presenter
 */
public interface AtlasListPresenter {

    /**
     * 请求一个图集栏目的列表, 结果交给AtlasListView
     */
    void refresh(String atlasId, Context context);
}
