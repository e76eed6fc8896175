package com.veldalio.beautifulchina.mvp.ui.adapter;

import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter over one list. Subclasses make and bind the rows and hand a row click to
 * mOnItemClickListener.
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List<T> mList;
    protected AdapterCallbacks mOnItemClickListener;

    public BaseListAdapter(List<T> list) {
        mList = list;
    }

    public void setOnItemClickListener(AdapterCallbacks listener) {
        mOnItemClickListener = listener;
    }

    public List<T> getLists() {
        return mList;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }
}
