/*
 * Renders search results where position 0 is a header row and each later position is a plain row.
 * getItemViewType picks the type by position, and onCreateViewHolder inflates the matching layout
 * and holder. onBindViewHolder fills only the header, passing its string, the search keyword and a
 * fixed colour to the header's FilterTextView. Plain rows use the item_topic_right layout and keep
 * the text that layout supplies.
 */
package com.veldalio.beautifulchina.mvp.attention.ui.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veldalio.beautifulchina.R;
import com.veldalio.beautifulchina.mvp.ui.adapter.BaseListAdapter;
import com.veldalio.beautifulchina.view.FilterTextView;

import java.util.List;

public class TopicSearchAdapter extends BaseListAdapter<String> {

    /**
     * These view-type codes only need to differ from each other, since onCreateViewHolder compares
     * viewType against them.
     */
    private static final int HEADER = 1;
    private static final int NORMAL = 2;
    /**
     * The search term given at construction, used only when binding the header row.
     */
    private String keyword;

    public TopicSearchAdapter(List<String> list, String keyword) {
        super(list);
        this.keyword = keyword;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with five strings, position 0 yields HEADER and positions 1 to 4 yield
        // NORMAL, so the list's first string is the one shown as the header.
        if (position == 0) {
            return HEADER;
        }
        return NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This stays null only for a viewType matching neither constant, which getItemViewType
        // here never returns.
        RecyclerView.ViewHolder holder = null;
        if (viewType == HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic_search_header, parent, false);
            holder = new HeaderViewHolder(view);

        } else if (viewType == NORMAL) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic_right, parent, false);
            holder = new PlainViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The string is read for every position before the type check, so mList needs an entry for
        // each bound position, including the plain rows whose string goes unused.
        String data = mList.get(position);
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).nameTv.setSpecifiedTextsColor(data, keyword, Color.parseColor("#F85959"));
        } else if (holder instanceof PlainViewHolder) {

        }
    }

    /**
     * Header holder whose name view is a FilterTextView, so the keyword can be coloured within the
     * header's text.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        FilterTextView nameTv;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Plain holder with no bound fields, so binding it writes nothing into the row.
     */
    class PlainViewHolder extends RecyclerView.ViewHolder {

        public PlainViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
