/*
 * Supplies one fragment per selected channel map to a ViewPager, keeping fragment state across
 * page swaps. A map with a non-empty "url" gets a web-channel fragment; otherwise a channel
 * fragment is built from "channelId", or from an empty string when that key is missing.
 */
package com.veldalio.beautifulchina.mvp.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;

import com.veldalio.beautifulchina.mvp.ui.fragment.NewsChannelFragment;
import com.veldalio.beautifulchina.mvp.ui.fragment.NewsWebChannelFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 资讯频道的fragment 页面
 **/
public class NewsFragmentPagerAdapter extends FragmentStatePagerAdapter {

  private List<HashMap<String, Object>> selectedChannels = new ArrayList<>();

  public NewsFragmentPagerAdapter(FragmentManager fragmentManager, List<HashMap<String, Object>> selectedChannels) {
    super(fragmentManager);
    this.selectedChannels = selectedChannels;
  }

  @Override public Fragment getItem(int position) {

    HashMap<String, Object> hashMap = selectedChannels.get(position);

    Object url = hashMap.get("url");
    if (url != null && !TextUtils.isEmpty(url.toString())) {
      return NewsWebChannelFragment.newInstance(url.toString());
    } else {
      Object channelId = hashMap.get("channelId");
      return NewsChannelFragment.newInstance(channelId != null ? channelId.toString() : "");
    }

  }

  @Override public int getCount() {

    return selectedChannels.size();
  }

  @Override public int getItemPosition(Object object) {
    // POSITION_NONE makes the pager drop and rebuild every fragment on notifyDataSetChanged, so
    // changes to the channel list show.
    return POSITION_NONE;
  }

  /**
   * 清空数据
   */
  public void clear() {
    // Empties the caller's own list, since it is held by reference.
    selectedChannels.clear();
  }

}
