/*
 * Fills video list rows from VideoListBean items. Creation goes to VideoViewHolder with the
 * item_list_video layout. Binding sets the title, cover image, source, time and an optional
 * duration label, then wires a row tap to the listener given by setItemClickListener. The class
 * extends the base adapter without type arguments, so its list holds plain Objects and each read
 * casts to VideoListBean.
 */
package com.veldalio.beautifulchina.mvp.ui.adapter.video;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.veldalio.beautifulchina.R;
import com.veldalio.beautifulchina.mvp.entity.VideoListBean;
import com.veldalio.beautifulchina.mvp.ui.adapter.AdapterCallbacks;
import com.veldalio.beautifulchina.util.TimeUtils;

public class VideoAdapter extends BaseVideoAdapter {
    private AdapterCallbacks.ItemClickListener itemClickListener;

    public VideoAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseVideoViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createVideoViewHolder(parent, viewType);
    }

    @Override
    protected void bindItemViewHolder(BaseVideoViewHolder holder, int position) {
        bindVideoViewHolder((VideoViewHolder) holder, position);
    }

    protected VideoViewHolder createVideoViewHolder(ViewGroup parent, int viewType) {
        return new VideoViewHolder(parent, R.layout.item_list_video);
    }

    /**
     * Binds title, cover, source and time for one row. The duration label shows only when a
     * duration is present.
     */
    protected void bindVideoViewHolder(VideoViewHolder holder, final int position) {

        holder.titleText.setText(((VideoListBean) dataList.get(position)).getTitle());
        Glide.with(mContext)
                .load(((VideoListBean) dataList.get(position)).getPicture())
                .into(holder.videoImage);
        holder.sourceText.setText(((VideoListBean) dataList.get(position)).getMname());
        holder.dateText.setText(((VideoListBean) dataList.get(position)).getTime());
        // The click reports the position captured at bind time together with the tapped view. The
        // listener must be set before any row is tapped.
        holder.videoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClickListener(position, v);
            }
        });
        if (!TextUtils.isEmpty(((VideoListBean) dataList.get(position)).getDuration())) {
            holder.mPlayTime.setVisibility(View.VISIBLE);
            // The duration must be a decimal integer string such as "125"; any other text makes
            // Integer.parseInt throw NumberFormatException during binding.
            holder.mPlayTime.setText(TimeUtils.secToTime(Integer.parseInt(((VideoListBean) dataList.get(position)).getDuration())));
        } else {
            // GONE is set on every bind, so a reused row that last showed a timed video does not
            // keep its label.
            holder.mPlayTime.setVisibility(View.GONE);
        }
    }

    public void setItemClickListener(AdapterCallbacks.ItemClickListener listener) {
        itemClickListener = listener;
    }

}
