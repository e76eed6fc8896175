package com.veldalio.beautifulchina.mvp.ui.adapter;

import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * Keeps the items in mList and the listener that subclasses report a tapped item to.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List<T> mList;
    protected AdapterCallbacks recyclerClickListener;

    public BaseRecyclerAdapter(List<T> list) {
        this.mList = list;
    }

    /**
     * Replaces the items and redraws the list.
     */
    public void setLists(List<T> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(AdapterCallbacks listener) {
        this.recyclerClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }
}
