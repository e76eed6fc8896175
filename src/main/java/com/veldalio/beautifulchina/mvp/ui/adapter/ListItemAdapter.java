/*
 * Binds news ListItems into two row layouts and routes taps either to an optional listener or to a
 * detail screen. getItemViewType picks video, picture or text-only from newsType and pictureOf.
 * onCreateViewHolder gives both the video and the picture type the big-picture holder, and
 * onBindViewHolder tells them apart again through the view type. Optional labels get their
 * visibility set on every bind because holders are recycled.
 */
package com.veldalio.beautifulchina.mvp.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.veldalio.beautifulchina.R;
import com.veldalio.beautifulchina.mvp.entity.ListItem;
import com.veldalio.beautifulchina.mvp.ui.activity.NewsVideoActivity;
import com.veldalio.beautifulchina.mvp.ui.activity.VerticalDetailActivity;
import com.veldalio.beautifulchina.util.TimeUtils;

import java.util.List;

/**
 * 新闻列表：视频条目（newsType 为 "2"）是带播放标记和时长的大图行，有图的条目是大图行，其余是无图行。
 * 点击：设了 ItemClickListener 时交给它；否则视频打开 NewsVideoActivity，其他打开 VerticalDetailActivity 的 newsShowUrl。
 */
public class ListItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types; TYPE_VIDEO and TYPE_BIG_PIC share one holder and one layout.
     */
    private static final int TYPE_NONE_PIC = 0;
    private static final int TYPE_BIG_PIC = 1;
    private static final int TYPE_VIDEO = 2;
    /**
     * The newsType value that marks a video item; it is compared with equals, so a null newsType
     * is not a video.
     */
    private static final String NEWS_TYPE_VIDEO = "2";

    private Context mContext;
    private List<ListItem> mList;
    private LayoutInflater inflater;
    /** 本列表所属频道的页面地址 */
    private String channelUrl;
    /** 视频所在的一级频道，打开视频时一并带上 */
    private String videoChannelId;
    private AdapterCallbacks.ItemClickListener itemClickListener;

    public ListItemAdapter(Context context, List<ListItem> list) {
        // Uses an empty channel URL.
        this(context, list, "");
    }

    public ListItemAdapter(Context context, List<ListItem> list, String channelUrl) {
        this.mContext = context;
        this.mList = list;
        this.channelUrl = channelUrl;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Call this before a video row can be tapped, otherwise the channelId extra is null.
     */
    public void setVideoChannelId(String videoChannelId) {
        this.videoChannelId = videoChannelId;
    }

    public void setItemClickListener(AdapterCallbacks.ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // mList must not be null here, unlike the base adapters, which count a null list as empty.
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        ListItem item = mList.get(position);
        // Video is checked first, so a video item with no picture still gets the big-picture row.
        if (NEWS_TYPE_VIDEO.equals(item.getNewsType())) {
            return TYPE_VIDEO;
        }
        return TextUtils.isEmpty(pictureOf(item)) ? TYPE_NONE_PIC : TYPE_BIG_PIC;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the text-only type has its own layout; every other type, video included, uses the
        // big-picture holder.
        if (viewType == TYPE_NONE_PIC) {
            return new ViewHolderNonePic(inflater.inflate(R.layout.item_news_none_pic, parent, false));
        }
        return new ViewHolderBigPic(inflater.inflate(R.layout.item_news_big_pic, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ListItem item = mList.get(position);
        if (holder instanceof ViewHolderBigPic) {
            ViewHolderBigPic bigPic = (ViewHolderBigPic) holder;
            bigPic.title.setText(item.getTitle());
            showText(bigPic.signTV, item.getSign());
            showText(bigPic.mname, item.getMname());
            bigPic.time.setText(TimeUtils.diffDate(item.getTime()));
            loadPicture(bigPic.image, pictureOf(item));
            // Derived again from the view type because the holder class alone cannot tell a video
            // row from a picture row.
            boolean video = getItemViewType(position) == TYPE_VIDEO;
            bigPic.palyImg.setVisibility(video ? View.VISIBLE : View.GONE);
            // Duration is seconds as text, so "75" shows as "01:15". Both branches set the
            // visibility, so a recycled holder never keeps the previous row's label.
            if (video && !TextUtils.isEmpty(item.getDuration())) {
                bigPic.mPlayTime.setVisibility(View.VISIBLE);
                bigPic.mPlayTime.setText(TimeUtils.secToTime(Integer.parseInt(item.getDuration())));
            } else {
                bigPic.mPlayTime.setVisibility(View.GONE);
            }
        } else {
            ViewHolderNonePic nonePic = (ViewHolderNonePic) holder;
            nonePic.title.setText(item.getTitle());
            showText(nonePic.describe, item.getDescription());
            showText(nonePic.signTV, item.getSign());
            showText(nonePic.mname, item.getMname());
            nonePic.time.setText(TimeUtils.diffDate(item.getTime()));
        }
        // The listener captures this bind's position and is replaced on each bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(position, v);
            }
        });
    }

    private void onItemClick(int position, View view) {
        // A set listener takes over completely, and the default navigation below is skipped.
        if (itemClickListener != null) {
            itemClickListener.onItemClickListener(position, view);
            return;
        }
        ListItem item = mList.get(position);
        Intent intent;
        Bundle bundle = new Bundle();
        // Videos carry the whole item as a Parcelable plus videoChannelId; other items carry only
        // their URL.
        if (NEWS_TYPE_VIDEO.equals(item.getNewsType())) {
            intent = new Intent(mContext, NewsVideoActivity.class);
            bundle.putParcelable("videoInfo", item);
            bundle.putString("channelId", videoChannelId);
        } else {
            intent = new Intent(mContext, VerticalDetailActivity.class);
            bundle.putString("newsShowUrl", item.getUrl());
        }
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /** 条目的图片：picture，没有时取图片列表的第一张 */
    private static String pictureOf(ListItem item) {
        if (!TextUtils.isEmpty(item.getPicture())) {
            return item.getPicture();
        }
        List<String> pictures = item.getPictureList();
        // Returns null when both sources are empty, and getItemViewType reads that as a text-only
        // row.
        return pictures == null || pictures.isEmpty() ? null : pictures.get(0);
    }

    private void loadPicture(ImageView image, String url) {
        // Shows the placeholder while loading and again if loading fails.
        Glide.with(mContext)
                .load(url)
                .apply(new RequestOptions().placeholder(R.mipmap.news_placeholder).error(R.mipmap.news_placeholder))
                .into(image);
    }

    private static void showText(TextView view, String text) {
        // Hides empty text and shows filled text again, so a recycled row is reset either way.
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        }
    }
}
