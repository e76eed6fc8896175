/*
 * Row holder for video list items that inflates the given layout and looks up its seven child
 * views once, through the cached findView, when the holder is built.
 */
package com.veldalio.beautifulchina.mvp.ui.adapter.video;

import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldalio.beautifulchina.R;

public class VideoViewHolder extends BaseVideoViewHolder {

    public VideoViewHolder(ViewGroup parent, @LayoutRes int resId) {
        super(parent, resId);
    }

    /**
     * These initializers run after super(parent, resId) has inflated itemView and after the base
     * class has created its view cache, so findView works here.
     */
    public TextView dateText = findView(R.id.date_tv);
    public TextView titleText = findView(R.id.title_tv);
    public ImageView videoImage = findView(R.id.video_image);
    public ImageView playIcon = findView(R.id.video_play);
    public TextView sourceText = findView(R.id.from_tv);
    public RelativeLayout videoLayout = findView(R.id.rl_video);
    public TextView mPlayTime = findView(R.id.play_time);


}
