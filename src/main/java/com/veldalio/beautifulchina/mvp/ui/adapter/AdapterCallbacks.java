/*
 * Two click callbacks for list rows: one receives whatever data an adapter passes, and the nested
 * one receives a position and the tapped view.
 */
package com.veldalio.beautifulchina.mvp.ui.adapter;

import android.view.View;

/**
 * 列表条目点击的回调。onItemRecyclerClick 收到适配器给的数据（位置或条目本身）；ItemClickListener 收到位置和被点的视图。
 */
public interface AdapterCallbacks {

    void onItemRecyclerClick(Object data);

    interface ItemClickListener {
        void onItemClickListener(int position, View view);
    }
}
