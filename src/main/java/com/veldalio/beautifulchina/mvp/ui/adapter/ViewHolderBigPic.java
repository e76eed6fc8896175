/*
 * Holds the views of a big-picture news row for a RecyclerView, filled by ButterKnife from the
 * item view. The close button is hidden as soon as the holder is built.
 */
package com.veldalio.beautifulchina.mvp.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veldalio.beautifulchina.R;

/**
 * 大图集
 **/

class ViewHolderBigPic extends RecyclerView.ViewHolder {
  @BindView(R.id.title) TextView title;
  @BindView(R.id.image) ImageView image;
  @BindView(R.id.palyImg) ImageView palyImg;
  @BindView(R.id.signTV) TextView signTV;
  @BindView(R.id.mname) TextView mname;
  @BindView(R.id.time) TextView time;
  @BindView(R.id.close_item) ImageView mCloseIV;
  @BindView(R.id.play_time) TextView mPlayTime;

  public ViewHolderBigPic(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
    // Binding must come first, or mCloseIV would still be null here.
    mCloseIV.setVisibility(View.GONE);
  }
}
