/*
 * Supplies one AtlasListFragment page per ImgMenuVo channel to a ViewPager, passing the channel id
 * as the "atlasId" argument. FragmentStatePagerAdapter calls getItem only when it needs a fresh
 * fragment for a position.
 */
package com.veldalio.beautifulchina.mvp.ui.adapter.atlas;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.veldalio.beautifulchina.app.entity.ImgMenuVo;
import com.veldalio.beautifulchina.mvp.ui.fragment.AtlasListFragment;

import java.util.ArrayList;
import java.util.List;

public class AtlasPagerAdapter extends FragmentStatePagerAdapter {
    private List<ImgMenuVo> atlasChannelList = new ArrayList<>();

    public AtlasPagerAdapter(FragmentManager fm, List<ImgMenuVo> atlasChannels) {
        super(fm);
        this.atlasChannelList = atlasChannels;
    }

    @Override
    public Fragment getItem(int position) {
        String id = atlasChannelList.get(position).getId();
        AtlasListFragment frag = new AtlasListFragment();
        Bundle bundle = new Bundle();
        // The id travels in the arguments Bundle, so it survives when the pager restores saved
        // fragment state.
        bundle.putString("atlasId", id);
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public int getCount() {
        // A null channel list gives zero pages instead of throwing.
        return atlasChannelList == null ? 0 : atlasChannelList.size();
    }

}
