/*
 * Receives AppInitData through initData and error text through the inherited showErrorMsg.
 */
package com.veldalio.beautifulchina.mvp.view;

import com.veldalio.beautifulchina.app.entity.AppInitData;
import com.veldalio.beautifulchina.mvp.ui.BaseView;

public interface AppInitView extends BaseView {
    void initData(AppInitData data);
}
