/*
 * Shows a list of strings one per row in the item_my_concern layout. Each string is written into
 * the row's content text view and also logged through AppLogger.d under the "devuser" tag as it is
 * bound. There is a single view type and no click handling.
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
import com.veldalio.beautifulchina.util.AppLogger;

import java.util.List;

public class MyConcernAdapter extends BaseListAdapter<String> {

    public MyConcernAdapter(List<String> list) {
        super(list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_concern, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // When the list is null or empty, binding is skipped, and the row keeps whatever text
            // its layout or an earlier binding left.
            if (mList != null && mList.size() > 0) {
                String data = mList.get(position);
                AppLogger.d("devuser", data);
                viewHolder.contentTv.setText(data);
            }
        }
    }

    /**
     * Holds the content text view, which ButterKnife.bind fills from tv_content when the holder is
     * built.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_content)
        TextView contentTv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
