/*
 * Asks the screen to show a bottom share menu built from a ShareInfoEntity.
 */
package com.veldalio.beautifulchina.mvp.view;

import com.veldalio.beautifulchina.mvp.entity.ShareInfoEntity;
import com.veldalio.beautifulchina.mvp.ui.BaseView;

public interface ShareView extends BaseView {
    void showShareBottomMenu(ShareInfoEntity mEntity);
}
