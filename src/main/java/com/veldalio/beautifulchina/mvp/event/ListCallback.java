/*
 * Implemented by InputSearchPresenter, which the search model calls back with each loaded list,
 * telling the lists apart by type.
 */
package com.veldalio.beautifulchina.mvp.event;

import com.veldalio.beautifulchina.mvp.entity.inputsearch.InputSearchBaseModel;

import java.util.List;

/**
 * 列表数据回调。type: 0 历史，1 联想词，3 热搜词；hasMore: 是否还有更多
 */
public interface ListCallback {

    void initListSucceed(List<InputSearchBaseModel> list, int type, boolean hasMore);

    void initListFailed();
}
