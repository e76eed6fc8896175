/*
 * Holds the title, description, sign, name, time and close views of a news row without pictures,
 * bound by ButterKnife; the close button starts hidden.
 */
package com.veldalio.beautifulchina.mvp.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veldalio.beautifulchina.R;

class ViewHolderNonePic extends RecyclerView.ViewHolder{

  @BindView(R.id.title) TextView title;
  @BindView(R.id.describe) TextView describe;
  @BindView(R.id.signTV) TextView signTV;
  @BindView(R.id.mname) TextView mname;
  @BindView(R.id.time) TextView time;
  @BindView(R.id.close_item) ImageView mCloseIV;

  public ViewHolderNonePic(View itemView) {
    super(itemView);
    // Binding runs before the close button is touched, since binding is what fills that field.
    ButterKnife.bind(this, itemView);
    mCloseIV.setVisibility(View.GONE);
  }

}
