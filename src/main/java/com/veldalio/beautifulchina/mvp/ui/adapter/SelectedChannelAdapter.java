/*
 * Feeds a RecyclerView grid of already-selected news channels. Each holder inflates one grid item,
 * and each bind reads the NewsChannelItem at that position to set a shortened name, a text size
 * picked by name length, a check mark, and an enabled or disabled look. The adapter works directly
 * on the list passed in, and getList returns that same list reference.
 */
package com.veldalio.beautifulchina.mvp.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldalio.beautifulchina.R;
import com.veldalio.beautifulchina.mvp.data.NewsChannelItem;

import java.util.List;

/**
 * 频道编辑界面 已选频道GridView Adapter
 */

public class SelectedChannelAdapter extends RecyclerView.Adapter<SelectedChannelAdapter.ChannelViewHolder> {
    private Context mContext;
    private List<NewsChannelItem> mList = null;
    private LayoutInflater inflater;

    public SelectedChannelAdapter(Context context, List<NewsChannelItem> list) {
        this.mContext = context;
        this.mList = list;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.grid_item_selected_channel, parent, false);
        return new ChannelViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ChannelViewHolder holder, final int position) {
        String name = mList.get(position).getName();
        // Names of up to 7 characters show whole. Longer ones keep the first 7 characters and add
        // "...", so a 10-character name shows as 7 characters plus the dots.
        if ((name.length() < 8)) {
            holder.nameText.setText(name);
        } else {
            String shortName = name.substring(0,7);
            shortName += "...";
            holder.nameText.setText(shortName);
        }
        // Size is chosen from the full name length, not the shortened text. Names of 6 or more
        // characters get size 8 and names of 5 or fewer get 13; for example, a 7-character name
        // shows whole but small.
        if ((name.length() > 5)) {
            holder.nameText.setTextSize(8);
        } else {
            holder.nameText.setTextSize(13);
        }
        // A locked item never shows the check mark, even when it is selected.
        if (mList.get(position).getSelected() && !mList.get(position).getLock()) {
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            holder.checkIcon.setVisibility(View.INVISIBLE);
        }
        // Locked items are disabled and drawn in default_text_color, and the others are enabled
        // and black. Both branches set every property because holders are reused across items.
        if (mList.get(position).getLock()) {
            holder.nameText.setEnabled(false);
            holder.nameText.setTextColor(mContext.getResources().getColor(R.color.default_text_color));
        } else {
            holder.nameText.setEnabled(true);
            holder.nameText.setTextColor(mContext.getResources().getColor(R.color.black));
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public List<NewsChannelItem> getList() {
        return this.mList;
    }

    class ChannelViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        ImageView checkIcon;
        RelativeLayout subscribeLayout;

        public ChannelViewHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.grid_text);
            checkIcon = (ImageView) view.findViewById(R.id.img_new_channel_func);
            subscribeLayout = (RelativeLayout) view.findViewById(R.id.rl_subscribe);
        }
    }

}
