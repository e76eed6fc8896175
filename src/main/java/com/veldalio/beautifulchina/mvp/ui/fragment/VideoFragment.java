/*
 * Builds the video section: a tab strip over a ViewPager of video channels. setupNavigator turns
 * each menu entry from ImgMenuUtils into a map holding its name and id, then hands that pagerItems
 * list to VideoListPagerAdapter for the pages. It also gives a CommonNavigator an adapter that
 * draws one title per entry plus a line indicator. ViewPagerHelper.bind then keeps the indicator
 * and the pager in step; both views are filled in by VideoFragment_ViewBinding.
 */
package com.veldalio.beautifulchina.mvp.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.veldalio.beautifulchina.R;
import com.veldalio.beautifulchina.app.entity.VideoMenuVo;
import com.veldalio.beautifulchina.mvp.ui.adapter.video.VideoListPagerAdapter;
import com.veldalio.beautifulchina.mvp.ui.fragment.base.BaseFragment;
import com.veldalio.beautifulchina.util.ImgMenuUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 影像
 */
public class VideoFragment extends BaseFragment {

    @BindView(R.id.videoMagicIndicator)
    MagicIndicator videoMagicIndicator;
    @BindView(R.id.video_viewpager)
    ViewPager mViewPager;
    private CommonNavigator navigator;
    /**
     * Shared by the pager adapter and the navigator adapter, so the page count and the title count
     * come from the same list.
     */
    private List<HashMap<String, Object>> pagerItems = new ArrayList<>();

    @Override
    public int initLayout() {
        return R.layout.fragment_video;
    }

    @Override
    public void initViews(View view) {
        setupNavigator();
    }

    private void setupNavigator() {
        navigator = new CommonNavigator(getActivity());
        navigator.setSkimOver(false);
        navigator.setFollowTouch(false);

        // The cast requires the menu list returned here to be an ArrayList.
        ArrayList<VideoMenuVo> videoMenuVoList = (ArrayList<VideoMenuVo>) ImgMenuUtils.getVideoMenuVoList();
        int videoMenuVoListSize = videoMenuVoList.size();
        for (int i = 0; i < videoMenuVoListSize; i++) {
            // Each map carries the keys name and channelId; getTitleView reads name back, so both
            // sides must use the same key.
            HashMap<String, Object> channelMap = new HashMap<>();
            channelMap.put("name", videoMenuVoList.get(i).getName());
            channelMap.put("channelId", videoMenuVoList.get(i).getId());
            pagerItems.add(channelMap);
        }

        VideoListPagerAdapter adapter = new VideoListPagerAdapter(getChildFragmentManager(), pagerItems);
        mViewPager.setAdapter(adapter);

        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return pagerItems.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                // The normal and selected colors are both white, so only the line indicator marks
                // the current tab.
                simplePagerTitleView.setNormalColor(Color.parseColor("#ffffff"));
                simplePagerTitleView.setTextSize(17);
                simplePagerTitleView.setSelectedColor(Color.parseColor("#ffffff"));
                String name = pagerItems.get(position).get("name").toString();
                // Names longer than six characters show only their first five: a seven-character
                // name shows five, while a six-character one shows in full.
                simplePagerTitleView.setText(name.length() > 6 ? name.substring(0, 5) : name);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title jumps the pager to that title's position, captured as a
                        // final parameter.
                        mViewPager.setCurrentItem(position);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(Color.parseColor("#ffffff"));
                return indicator;
            }
        });

        videoMagicIndicator.setNavigator(navigator);
        // Links the pager's scrolling and selection to the indicator, so swiping moves the line
        // and the title highlight.
        ViewPagerHelper.bind(videoMagicIndicator, mViewPager);
    }
}
