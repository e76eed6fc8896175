/*
 * Turns a list of AtlasListEntity items into RecyclerView rows showing a title, an image, a source
 * name and a time text from TimeUtils.diffDate. The item list and the click listener come from
 * BaseRecyclerAdapter through mList and recyclerClickListener. Each row is bound through a
 * ButterKnife-filled ViewHolder, and a tap on a row passes that row's entity to the listener.
 */
package com.veldalio.beautifulchina.mvp.ui.adapter.atlas;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veldalio.beautifulchina.R;
import com.veldalio.beautifulchina.app.GlideApp;
import com.veldalio.beautifulchina.mvp.entity.AtlasListEntity;
import com.veldalio.beautifulchina.mvp.ui.adapter.BaseRecyclerAdapter;
import com.veldalio.beautifulchina.util.TimeUtils;

import java.util.List;

public class AtlasListAdapter extends BaseRecyclerAdapter<AtlasListEntity> {

    private Context mContext;

    public AtlasListAdapter(List<AtlasListEntity> atlasItems, Context context) {
        super(atlasItems);
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_atlas_list, parent, false);
        return new ViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final AtlasListEntity atlasItem = mList.get(position);

        String contents = atlasItem.getTitle();
        //标题
        viewHolder.titleTv.setText(contents);
        //图片
        String url = atlasItem.getPicture();
        // The same placeholder shows while loading and when the load fails, so a reused row does
        // not keep the previous item's picture on screen.
        GlideApp.with(mContext).load(url).placeholder(R.mipmap.news_placeholder).error(R.mipmap.news_placeholder)
                .into(viewHolder.image);
        //来源
        viewHolder.sourceTv.setText(atlasItem.getMname());
        //时间
        viewHolder.dateTv.setText(TimeUtils.diffDate(atlasItem.getTime()));

        // A new listener is set on every bind because holders are reused. It captures the entity
        // itself rather than the position, so it reports the item that was bound to this row.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerClickListener.onItemRecyclerClick(atlasItem);
            }
        });

    }


    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView  titleTv;
        @BindView(R.id.iv_atlas)
        ImageView image;
        @BindView(R.id.from_tv)
        TextView  sourceTv;
        @BindView(R.id.date_tv)
        TextView  dateTv;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the @BindView fields through the matching ViewBinding class.
            // It must run here, before onBindViewHolder reads those fields.
            ButterKnife.bind(this, itemView);
        }
    }
}
