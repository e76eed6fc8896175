/*
 * Shows a constant four rows of the item_recommended_topic layout. The adapter holds no data and
 * its bind step writes nothing, so each row appears as its layout defines it.
 */
package com.veldalio.beautifulchina.mvp.attention.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.veldalio.beautifulchina.R;

public class RecommendedTopicAdapter extends RecyclerView.Adapter<RecommendedTopicAdapter.RecommendedTopicViewHolder> {
    @Override
    public RecommendedTopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommended_topic, parent, false);
        return new RecommendedTopicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecommendedTopicViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // The count is fixed, so positions 0 to 3 are created and shown whatever the surrounding
        // screen holds.
        return 4;
    }

    class RecommendedTopicViewHolder extends RecyclerView.ViewHolder {

        public RecommendedTopicViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(itemView);
        }
    }
}
