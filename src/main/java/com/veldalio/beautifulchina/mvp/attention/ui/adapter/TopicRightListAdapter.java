/*
 * Lists topic names from its string list, one per item_topic_right row, putting each name into the
 * row's name view. A row click reports its position to the click listener inherited from
 * BaseListAdapter. The holder also exposes a follow-count view, which this adapter leaves as the
 * layout supplies it.
 */
package com.veldalio.beautifulchina.mvp.attention.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veldalio.beautifulchina.R;
import com.veldalio.beautifulchina.mvp.ui.adapter.BaseListAdapter;

import java.util.List;

public class TopicRightListAdapter extends BaseListAdapter<String> {
    public TopicRightListAdapter(List<String> data) {
        super(data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic_right, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // There is no null or empty check here, so mList must hold an entry for every position
        // that gets bound.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).nameTv.setText(mList.get(position));
            // The listener is set again on every bind, so a recycled row always reports the
            // position it was last bound for.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickListener.onItemRecyclerClick(position);

                }
            });
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView nameTv;

        @BindView(R.id.tv_follow_num)
        TextView followNumTv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
