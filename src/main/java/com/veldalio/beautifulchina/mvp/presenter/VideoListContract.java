/*
 * Pairs the video list screen with its presenter: the presenter fetches list data for a URL and
 * context and passes the items to showSuccessData.
 */
package com.veldalio.beautifulchina.mvp.presenter;

import android.content.Context;

import com.veldalio.beautifulchina.mvp.entity.ListItem;
import com.veldalio.beautifulchina.mvp.ui.BaseView;

import java.util.List;

public interface VideoListContract {

    interface View extends BaseView {
        void showSuccessData(List<ListItem> videoListEntityList);
    }

    interface Presenter extends PresenterContract {
        void getVideoListData(String url, Context context);
    }

}
