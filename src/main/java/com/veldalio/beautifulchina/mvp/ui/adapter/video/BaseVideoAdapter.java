/*
 * Base RecyclerView adapter that holds a list of items and leaves holder creation and binding to
 * subclasses through createItemViewHolder and bindItemViewHolder. The list is absent until setData
 * is called, so the item count is zero before then.
 */
package com.veldalio.beautifulchina.mvp.ui.adapter.video;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseVideoAdapter<M, VH extends BaseVideoViewHolder> extends RecyclerView.Adapter<BaseVideoViewHolder> {

    protected Context mContext;
    protected List<M> dataList;

    public BaseVideoAdapter(Context context) {
        mContext = context;
    }

    @Override
    public BaseVideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseVideoViewHolder holder, int position) {
        // This is an unchecked cast. The subclass must only create holders of type VH in
        // createItemViewHolder, or this cast fails.
        bindItemViewHolder((VH) holder, position);
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public void setData(List<M> data) {
        // Null is ignored, which leaves the previous list in place.
        if (data != null) {
            dataList = data;
        }
    }

    public M getItem(int position) {
        return dataList.get(position);
    }

    public M getItem(VH holder) {
        // The holder must be at a known adapter position. Otherwise getAdapterPosition returns -1
        // (NO_POSITION), and get(-1) throws.
        return getItem(holder.getAdapterPosition());
    }


    protected abstract VH createItemViewHolder(ViewGroup parent, int viewType);


    protected abstract void bindItemViewHolder(VH holder, int position);

}
