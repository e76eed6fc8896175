/*
 * Adds one call to the base presenter contract that stores the edited split of channels;
 * attachView and onCreate come from PresenterContract.
 */
package com.veldalio.beautifulchina.mvp.presenter;

import com.veldalio.beautifulchina.mvp.data.NewsChannelItem;

import java.util.List;

/**
 * 频道管理：onCreate 把保存的频道分成已选和未选交给 ChannelView，saveChannels 保存编辑后的两组。
 */
public interface IChannelManagePresenter extends PresenterContract {

    void saveChannels(List<NewsChannelItem> selectedChannels, List<NewsChannelItem> unselectedChannels);
}
