/*
 * Receives the selected and unselected channel lists as raw Lists, leaving the element type
 * unchecked.
 */
package com.veldalio.beautifulchina.mvp.view;

import com.veldalio.beautifulchina.mvp.ui.BaseView;

import java.util.List;

public interface ChannelView extends BaseView {
    void setSelectedChannel(List mSelectedChannel);

    void setUnSelectedChannel(List mUnSelectedChannel);
}
