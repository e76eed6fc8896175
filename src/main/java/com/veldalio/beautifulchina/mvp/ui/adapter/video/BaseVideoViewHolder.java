/*
 * RecyclerView holder that either inflates its row from a layout id or takes an existing view. Its
 * findView lookup remembers each child view by id, so repeated calls skip findViewById.
 */
package com.veldalio.beautifulchina.mvp.ui.adapter.video;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BaseVideoViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> viewCache = new SparseArray<>();

    public BaseVideoViewHolder(ViewGroup parent, @LayoutRes int resId) {
        super(LayoutInflater.from(parent.getContext()).inflate(resId, parent, false));
    }

    public BaseVideoViewHolder(View itemView) {
        super(itemView);
    }

    // Caches looked-up child views by id
    protected <T extends View> T findView(@IdRes int resId) {
        View view = viewCache.get(resId);
        // An id that is not found stores null, so each later call for that id searches again.
        if (view == null) {
            view = itemView.findViewById(resId);
            viewCache.put(resId, view);
        }
        // This is an unchecked cast: asking for the wrong view type fails with ClassCastException
        // where the result is assigned.
        return (T) view;
    }

    protected Context getContext() {
        return itemView.getContext();
    }
}
