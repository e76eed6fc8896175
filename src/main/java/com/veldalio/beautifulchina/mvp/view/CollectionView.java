/*
 * Lets a caller build the collection screen's bars and swipe-menu list, refresh its adapter after
 * data changes, show messages and open one CollectionItem.
 */
package com.veldalio.beautifulchina.mvp.view;

import com.veldalio.beautifulchina.mvp.data.CollectionItem;
import com.veldalio.beautifulchina.mvp.ui.BaseView;

public interface CollectionView extends BaseView {
    void initTopBar();

    void initMenu();

    void initSwipeMenuListView();

    void notifyAdapter();

    void showToast(String msg);

    void gotoSelectedCollection(CollectionItem item);
}
