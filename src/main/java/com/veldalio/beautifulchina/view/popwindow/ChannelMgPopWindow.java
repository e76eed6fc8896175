/*
 * A full-screen popup for managing news channels. The constructor builds two four-column grids and
 * wires their taps to move channels between two lists. It then starts a presenter, which delivers
 * the lists through setSelectedChannel and setUnSelectedChannel; each setter installs a fresh
 * adapter on the same list instance it stores. Every move refreshes both adapters. Dismissal hands
 * both lists back to the presenter to save and reports whether anything moved.
 */
package com.veldalio.beautifulchina.view.popwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.veldalio.beautifulchina.R;
import com.veldalio.beautifulchina.mvp.data.NewsChannelItem;
import com.veldalio.beautifulchina.mvp.presenter.ChannelManagePresenter;
import com.veldalio.beautifulchina.mvp.presenter.IChannelManagePresenter;
import com.veldalio.beautifulchina.mvp.ui.adapter.SelectedChannelAdapter;
import com.veldalio.beautifulchina.mvp.ui.module.GestureItemTouchListener;
import com.veldalio.beautifulchina.mvp.view.ChannelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道管理弹窗：上面是已选频道，下面是未选频道。点已选中未锁定的频道把它移到未选，点未选的频道把它加到已选末尾；
 * 锁定的频道不动。关闭时保存两组频道，并告诉监听者是否有改动。
 */
public class ChannelMgPopWindow extends PopupWindow implements ChannelView {

    private static final int SPAN_COUNT = 4;

    private Context mContext;
    private ChannelChangeListener changeListener;
    private IChannelManagePresenter presenter;
    private RecyclerView selectedRecycler;
    private RecyclerView unselectedRecycler;
    private SelectedChannelAdapter selectedAdapter;
    private SelectedChannelAdapter unselectedAdapter;
    /**
     * These empty lists are placeholders. The setters replace them with the presenter's own lists,
     * and the adapters read those same instances, so edits here are what the grids show after a
     * notify.
     */
    private List<NewsChannelItem> selectedChannels = new ArrayList<>();
    private List<NewsChannelItem> unselectedChannels = new ArrayList<>();
    /** 弹窗打开后是否移动过频道 */
    private boolean changed = false;

    public interface ChannelChangeListener {
        /**
         * Receives the changed flag: true once any channel has moved since the window opened, even
         * if it was moved back.
         */
        void callBack(Boolean isUpdateDate);
    }

    public ChannelMgPopWindow(Context context, ChannelChangeListener listener) {
        super(context);
        this.mContext = context;
        this.changeListener = listener;
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_channel_manage, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A focusable popup with a background drawable can be closed by the back key or an outside
        // touch. Either way it runs the dismiss listener below.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setAnimationStyle(R.style.AnimBottom);

        selectedRecycler = (RecyclerView) contentView.findViewById(R.id.selectedChannelList);
        selectedRecycler.setLayoutManager(new GridLayoutManager(context, SPAN_COUNT));
        selectedRecycler.addOnItemTouchListener(new GestureItemTouchListener(selectedRecycler) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position) {
                // The position indexes selectedChannels directly because selectedAdapter was built
                // on this same list.
                NewsChannelItem channel = selectedChannels.get(position);
                if (channel.getLock()) {
                    return;
                }
                channel.setSelected(false);
                // Example: selected [A,B,C] with B unlocked; tapping B leaves [A,C] and appends B
                // to the end of the unselected list.
                selectedChannels.remove(position);
                unselectedChannels.add(channel);
                onChannelMoved();
            }
        });

        unselectedRecycler = (RecyclerView) contentView.findViewById(R.id.unselectedChannelList);
        unselectedRecycler.setLayoutManager(new GridLayoutManager(context, SPAN_COUNT));
        unselectedRecycler.addOnItemTouchListener(new GestureItemTouchListener(unselectedRecycler) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position) {
                // No lock check here, so any unselected channel can be tapped back into the
                // selected list.
                NewsChannelItem channel = unselectedChannels.remove(position);
                channel.setSelected(true);
                selectedChannels.add(channel);
                onChannelMoved();
            }
        });

        contentView.findViewById(R.id.channelMgClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Saves on every dismissal, changed or not. presenter is non-null by then because
                // it is assigned before the constructor returns.
                presenter.saveChannels(selectedChannels, unselectedChannels);
                if (changeListener != null) {
                    changeListener.callBack(changed);
                }
            }
        });

        // Created after both recyclers are found, because the setters the presenter calls need
        // selectedRecycler and unselectedRecycler to exist.
        presenter = new ChannelManagePresenter();
        presenter.attachView(this);
        presenter.onCreate();
    }

    /**
     * Precondition: both setters must have run, since the adapters exist only after them. Both
     * adapters are refreshed because every move changes both lists.
     */
    private void onChannelMoved() {
        changed = true;
        selectedAdapter.notifyDataSetChanged();
        unselectedAdapter.notifyDataSetChanged();
    }

    @Override
    public void setSelectedChannel(List mSelectedChannel) {
        selectedChannels = mSelectedChannel;
        selectedAdapter = new SelectedChannelAdapter(mContext, selectedChannels);
        selectedRecycler.setAdapter(selectedAdapter);
    }

    @Override
    public void setUnSelectedChannel(List mUnSelectedChannel) {
        unselectedChannels = mUnSelectedChannel;
        unselectedAdapter = new SelectedChannelAdapter(mContext, unselectedChannels);
        unselectedRecycler.setAdapter(unselectedAdapter);
    }

    @Override
    public void showErrorMsg(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }
}
