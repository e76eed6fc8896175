/*
 * Callbacks VideoDetailPresenter uses to show title, date and playback, the play and thumb
 * counters, and two video lists typed by M.
 */
package com.veldalio.beautifulchina.mvp.presenter;

import com.veldalio.beautifulchina.mvp.ui.BaseView;

public interface VideoDetailView<M> extends BaseView {

    void showVideoTitle(String title);

    void showDate(String date);

    void playVideo(String videoPath);

    void showPlayNum(String playNum);

    void showThumb(String thumb);

    /**
     * Shows the thumb count in its already-thumbed form.
     */
    void showThumbed(String thumb);

    void  showDefaultVideos(M videoLists);

    void  showAllVideos(M videoLists);

    void isShowMoreBtn(boolean isShowMoreBtn);
}
