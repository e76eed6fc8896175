/*
 * Supplies one VideoListFragment page per channel map to a ViewPager. It copies each map's
 * "channelId" and "name" values into the "video_id" and "video_name" fragment arguments, and uses
 * "name" as the tab title.
 */
package com.veldalio.beautifulchina.mvp.ui.adapter.video;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;

import com.veldalio.beautifulchina.mvp.ui.fragment.VideoListFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoListPagerAdapter extends FragmentStatePagerAdapter {
    private List<HashMap<String, Object>> videoChannels = new ArrayList<>();

    public VideoListPagerAdapter(FragmentManager fm, List<HashMap<String, Object>> videoChannels) {
        super(fm);
        this.videoChannels = videoChannels;
    }

    @Override
    public Fragment getItem(int position) {
        VideoListFragment frag = new VideoListFragment();
        Bundle bundle = new Bundle();
        // Each map must hold non-null "channelId" and "name" values, because a missing key makes
        // toString throw NullPointerException. Values are converted with toString, so a numeric id
        // also works.
        bundle.putString("video_id", videoChannels.get(position).get("channelId").toString());
        bundle.putString("video_name", videoChannels.get(position).get("name").toString());
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public int getCount() {
        // The list passed to the constructor must not be null, since this count has no null check.
        return videoChannels.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return videoChannels.get(position).get("name").toString();
    }

    @Override
    public void destroyItem(View container, int position, Object object) {

    }
}
