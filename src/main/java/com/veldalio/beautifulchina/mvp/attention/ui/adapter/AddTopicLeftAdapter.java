/*
 * Shows a list of strings as a single-choice column, where the row at selectedPosition is drawn
 * with a white background and orange-red text and every other row gets the unselected background
 * and black text. A row click only reports its position to the click listener inherited from
 * BaseListAdapter. The highlight moves only when the caller passes that position to
 * changeSelected, which then redraws the list.
 */
package com.veldalio.beautifulchina.mvp.attention.ui.adapter;

import android.content.Context;
import android.graphics.Color;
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

public class AddTopicLeftAdapter extends BaseListAdapter<String> {
    private Context mContext;
    /**
     * Index of the highlighted row. It starts at 0, so the first row is highlighted before any
     * selection is made.
     */
    private int selectedPosition = 0;

    public AddTopicLeftAdapter(Context context, List<String> data) {
        super(data);
        mContext = context;
    }

    public int getmSelect() {
        return selectedPosition;
    }

    /**
     * Redraws only when the selection actually moves. For example, calling with 2 while 2 is
     * selected does nothing, while calling with 3 rebinds the rows so the old row loses its
     * highlight and row 3 gains it.
     */
    public void changeSelected(int position) { // 刷新方法
        if (position != selectedPosition) {
            selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_topic_left, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            // The text is set only when the list has entries, but the click and colour setup below
            // still runs.
            if (mList != null && mList.size() > 0) {
                String data = mList.get(position);
                ((ViewHolder) holder).nameTv.setText(data);
            }

            // The listener reports the position this row was bound for and leaves selectedPosition
            // unchanged.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickListener.onItemRecyclerClick(position);

                }
            });

            // Both branches set the background and the text colour because a recycled row may
            // still carry the highlight from the position it showed before.
            if (selectedPosition == position) {
                //判断点击位置的 position 与默认选择的位置是否相等，   true 就改变当前的背景颜色 和字体颜色
                holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                ((ViewHolder) holder).nameTv.setTextColor(Color.parseColor("#ED6346"));
            } else {//否则 就恢复默认的背景 以及  字体默认颜色
                holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.bg_unselected));
                ((ViewHolder) holder).nameTv.setTextColor(mContext.getResources().getColor(R.color.black));
            }

        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView nameTv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
