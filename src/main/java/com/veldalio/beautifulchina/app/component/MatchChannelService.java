/*
 * Keeps the stored news channel list in step with the current channel menu, then tells a listener
 * the work is done. The work runs in onHandleIntent on the IntentService worker thread.
 * syncChannels turns each menu entry into a NewsChannelItem in menuItems and reads the stored list
 * into savedItems. When a stored list exists, it drops channels the menu no longer has, refreshes
 * the rest, inserts new ones and writes savedItems back; otherwise it stores the menu items
 * unchanged.
 */
package com.veldalio.beautifulchina.app.component;

import android.app.IntentService;
import android.content.Intent;
import android.os.Message;
import android.support.annotation.Nullable;

import com.veldalio.beautifulchina.app.TTApplication;
import com.veldalio.beautifulchina.app.entity.NewsMenuVo;
import com.veldalio.beautifulchina.mvp.data.NewsChannelItem;
import com.veldalio.beautifulchina.mvp.data.NewsChannelManager;
import com.veldalio.beautifulchina.util.ImgMenuUtils;

import java.util.ArrayList;
import java.util.List;

public class MatchChannelService extends IntentService {
    private List<NewsChannelItem> menuItems = new ArrayList<>();
    /**
     * Channels read back from storage; after merging this is the list written back, so its order
     * and selection are kept over the menu's.
     */
    private List<NewsChannelItem> savedItems = new ArrayList<>();
    private NewsChannelManager channelManager;
    /**
     * Static, so one listener serves every instance; it is called on the worker thread, not the
     * main thread.
     */
    public static UpdateListener updateListener = null;

    public MatchChannelService() {
        super("MatchChannelService");//传入的参数为线程名
        channelManager = new NewsChannelManager(TTApplication.getApp());
    }

    public interface UpdateListener {
        void updateUI(Message message);
    }

    public static void setUpdateUI(UpdateListener listener) {
        updateListener = listener;
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {

        //同步栏目列表与本地保存的栏目
        syncChannels();

        Message message = new Message();
        // Without an extra under key "1", what is 10; obj is always Boolean true.
        message.what = intent.getIntExtra("1", 10);//取出一个值，没有则用默认值
        message.obj = true;
        //页面监听该事件发生
        if (updateListener != null) {
            updateListener.updateUI(message);
        }
    }


    private void syncChannels() {
        // A null or empty result sends the menu items straight to storage below.
        savedItems = channelManager.getChannelList();

        List<NewsMenuVo> newsMenuVoList = ImgMenuUtils.getNewsMenuVoList();
        NewsMenuVo newsMenuVo;
        NewsChannelItem newsChannelItem;
        // Selected follows isShow, while orderId is 1 on both branches; mergeSavedItems uses that
        // value as the insert position for new channels.
        for (int i = 0, size = newsMenuVoList.size(); i < size; i++) {
            newsMenuVo = newsMenuVoList.get(i);
            newsChannelItem = new NewsChannelItem();
            newsChannelItem.setId(newsMenuVo.getId());
            newsChannelItem.setName(newsMenuVo.getName());
            newsChannelItem.setLock(newsMenuVo.isLock());
            newsChannelItem.setAdded(false);

            newsChannelItem.setType(newsMenuVo.getType());
            newsChannelItem.setUrl(newsMenuVo.getUrl());

            if (newsMenuVo.isShow()) {
                newsChannelItem.setSelected(true);
                newsChannelItem.setOrderId(1);
            } else {
                newsChannelItem.setSelected(false);
                newsChannelItem.setOrderId(1);
            }
            menuItems.add(newsChannelItem);
        }
        //存取数据
        if (savedItems != null && savedItems.size() > 0) {
            // Stale channels are dropped before merging, so insert positions count only surviving
            // channels. Example: saved [A,B,C], menu [A,C,D] gives [A,C], then [A,D,C] with D
            // marked added.
            channelManager.clearFile();
            removeStaleItems();
            mergeSavedItems();
            channelManager.saveChannelList(savedItems);
        } else {
            channelManager.saveChannelList(menuItems);
        }
    }

    /**
     * 合并，同id替换，不同id添加
     */
    private void mergeSavedItems() {
        // Only name, lock, type and url are copied, so selected, orderId and added keep their
        // stored values.
        int menuItemsCount = menuItems.size();
        List<NewsChannelItem> tempMenuItems = new ArrayList<>();
        // Matched items are removed from this copy, leaving only channels that storage does not
        // have yet.
        tempMenuItems.addAll(menuItems);
        for (int i = 0; i < menuItemsCount; i++) {
            for (int j = 0; j < savedItems.size(); j++) {
                // Ids are compared with equals, so each menu item needs a non-null id.
                if (menuItems.get(i).getId().equals(savedItems.get(j).getId())) {
                    //把新的menuitem的name、lock、type和url，也赋值给旧的menuitem
                    savedItems.get(j).setName(menuItems.get(i).getName());
                    savedItems.get(j).setLock(menuItems.get(i).getLock());

                    savedItems.get(j).setType(menuItems.get(i).getType());
                    savedItems.get(j).setUrl(menuItems.get(i).getUrl());
                    tempMenuItems.remove(menuItems.get(i));
                    break;
                }
            }
        }
        if (tempMenuItems.size() > 0) {
            for (int k = 0; k < tempMenuItems.size(); k++) {
                // orderId is always 1 here, so each new channel lands in second place. Saved [A,
                // B] with new X then Y gives [A, Y, X, B]. List.add needs pos to be no larger than
                // the current size, so into an emptied list the first one goes at 0.
                int pos = Math.min(tempMenuItems.get(k).getOrderId(), savedItems.size());
                savedItems.add(pos, tempMenuItems.get(k));
                savedItems.get(pos).setAdded(true);
            }
        }
    }

    /**
     * 删除不再使用的
     */
    private void removeStaleItems() {
        int menuItemsCount = menuItems.size();
        // Stale items are collected first and removed afterwards, because removing inside the
        // index loop would shift the list and skip the next item.
        List<NewsChannelItem> tempSavedItems = new ArrayList<>();
        for (int i = 0; i < savedItems.size(); i++) {
            Boolean contains = false;
            for (int j = 0; j < menuItemsCount; j++) {
                if (menuItems.get(j).getId().equals(savedItems.get(i).getId())) {
                    contains = true;
                    break;
                } else {
                    contains = false;
                }
            }
            if (!contains) {
                tempSavedItems.add(savedItems.get(i));
            }
        }
        if (tempSavedItems.size() > 0) {
            for (int k = 0; k < tempSavedItems.size(); k++) {
                savedItems.remove(tempSavedItems.get(k));
            }
        }
    }
}
