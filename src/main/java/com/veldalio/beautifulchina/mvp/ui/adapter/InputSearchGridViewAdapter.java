/*
 * Adapter for one grid page of hot search words: it views a shared list through a page offset,
 * shows each keyword in a TextView row and reports taps to the listener.
 */
package com.veldalio.beautifulchina.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldalio.beautifulchina.R;
import com.veldalio.beautifulchina.mvp.entity.inputsearch.InputSearchBaseModel;

import java.util.List;

/**
 * 热词翻页中的一页：从整个热词列表里取第pageIndex页的pageSize个词。
 */
public class InputSearchGridViewAdapter extends BaseAdapter {

    /**
     * 点了某个热词
     */
    public interface GridItemListener {
        void onGridItemClick(InputSearchBaseModel model);
    }

    private Context mContext;
    private List<InputSearchBaseModel> models;
    private int pageIndex;
    private int pageSize;
    private GridItemListener listener;

    public InputSearchGridViewAdapter(Context context, List<InputSearchBaseModel> models, int pageIndex, int pageSize, GridItemListener listener) {
        this.mContext = context;
        this.models = models;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.listener = listener;
    }

    /**
     * Counts the items from this page's start, capped at pageSize: with 10 words, pageSize 8 and
     * pageIndex 1 it returns min(8, 2) = 2.
     */
    @Override
    public int getCount() {
        // 最后一页可能不满
        return Math.min(pageSize, models.size() - pageIndex * pageSize);
    }

    @Override
    public Object getItem(int position) {
        // Position is relative to the page, so it is shifted by pageIndex * pageSize into the full
        // list.
        return models.get(pageIndex * pageSize + position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the word's index in the whole list, not in the page.
        return pageIndex * pageSize + position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The inflated root is cast to TextView below, so the item layout's root must be a
            // TextView.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.input_search_grid_item, parent, false);
        }
        final InputSearchBaseModel model = (InputSearchBaseModel) getItem(position);
        ((TextView) convertView).setText(model.keyWord);
        // A new listener is set on every bind, so a recycled view reports the word it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onGridItemClick(model);
                }
            }
        });
        return convertView;
    }
}
