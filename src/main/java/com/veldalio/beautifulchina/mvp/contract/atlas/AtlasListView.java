/*
 * Receives the outcome of an atlas list request: the list entries on success, or a failure with no
 * details.
 */
package com.veldalio.beautifulchina.mvp.contract.atlas;

import com.veldalio.beautifulchina.mvp.entity.AtlasListEntity;

import java.util.List;

/**
 * 图集列表界面
 */
public interface AtlasListView {

    void refreshSuc(List<AtlasListEntity> entities);

    void refreshFailed();
}
