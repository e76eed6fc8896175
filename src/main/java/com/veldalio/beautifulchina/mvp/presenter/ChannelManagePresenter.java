/*
 * Splits the stored news channel list into selected and unselected lists for a ChannelView, and
 * writes both back as one list when the user saves. attachView must run before onCreate, because
 * onCreate pushes its results straight into the view.
 */
package com.veldalio.beautifulchina.mvp.presenter;

import android.support.annotation.NonNull;

import com.veldalio.beautifulchina.app.TTApplication;
import com.veldalio.beautifulchina.mvp.data.NewsChannelItem;
import com.veldalio.beautifulchina.mvp.data.NewsChannelManager;
import com.veldalio.beautifulchina.mvp.presenter.IChannelManagePresenter;
import com.veldalio.beautifulchina.mvp.view.ChannelView;
import com.veldalio.beautifulchina.mvp.ui.BaseView;

import java.util.ArrayList;
import java.util.List;

public class ChannelManagePresenter implements IChannelManagePresenter {

    private ChannelView view;
    private NewsChannelManager channelManager = new NewsChannelManager(TTApplication.getApp());

    @Override
    public void attachView(@NonNull BaseView baseView) {
        this.view = (ChannelView) baseView;
    }

    @Override
    public void onCreate() {
        // Stored order is kept inside each group: [A selected, B not, C selected] gives selected
        // [A, C] and unselected [B].
        List<NewsChannelItem> channels = channelManager.getChannelList();
        List<NewsChannelItem> selectedChannels = new ArrayList<>();
        List<NewsChannelItem> unselectedChannels = new ArrayList<>();
        for (int i = 0; i < channels.size(); i++) {
            if (channels.get(i).getSelected()) {
                selectedChannels.add(channels.get(i));
            } else {
                unselectedChannels.add(channels.get(i));
            }
        }
        view.setSelectedChannel(selectedChannels);
        view.setUnSelectedChannel(unselectedChannels);
    }

    @Override
    public void saveChannels(List<NewsChannelItem> selectedChannels,List<NewsChannelItem> unselectedChannels) {

        // Old content is cleared before writing, and the passed selectedChannels list itself gains
        // the unselected entries, so the caller sees it grow.
        channelManager.clearFile();
        // Unselected channels are stored after the selected ones
        selectedChannels.addAll(unselectedChannels);
        channelManager.saveChannelList(selectedChannels);
    }

}
