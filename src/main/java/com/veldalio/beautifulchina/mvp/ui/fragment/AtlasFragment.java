/*
 * Shows image menu categories as a row of tabs above a swipeable pager. One menu list feeds both
 * the pager adapter and the tab navigator, so the tab count and the page count stay equal. Tapping
 * a tab moves the pager, and ViewPagerHelper carries pager scrolls and selections back to the tab
 * row and its line indicator.
 */
package com.veldalio.beautifulchina.mvp.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.veldalio.beautifulchina.R;
import com.veldalio.beautifulchina.app.entity.ImgMenuVo;
import com.veldalio.beautifulchina.mvp.ui.adapter.atlas.AtlasPagerAdapter;
import com.veldalio.beautifulchina.mvp.ui.fragment.base.BaseFragment;
import com.veldalio.beautifulchina.util.ImgMenuUtils;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class AtlasFragment extends BaseFragment {

    @BindView(R.id.viewpager_atlas)
    ViewPager mAtlasViewPager;
    @BindView(R.id.tab_atlas)
    MagicIndicator mAtlasTab;

    /**
     * Holds the tab row's navigator, which initNavigator builds and hands to mAtlasTab before the
     * pager is bound to it.
     */
    private CommonNavigator navigator;

    @Override
    protected int initLayout() {
        return R.layout.fragment_atlas;
    }

    @Override
    protected void initViews(View view) {
        initNavigator();
    }

    private void initNavigator() {
        navigator = new CommonNavigator(getActivity());
        // Declared final so the anonymous navigator adapter can read it. The same list instance
        // also feeds the pager adapter, which keeps tab positions and page positions aligned.
        final ArrayList<ImgMenuVo> menuList = (ArrayList<ImgMenuVo>) ImgMenuUtils.getImgMenuVoList();
        // Gets the child fragment manager, so whatever the adapter manages is scoped to this
        // fragment rather than to the activity.
        AtlasPagerAdapter adapter = new AtlasPagerAdapter(getChildFragmentManager(), menuList);
        mAtlasViewPager.setAdapter(adapter);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return menuList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                // Normal and selected colours are both white, so the selected tab is marked only
                // by the line indicator.
                simplePagerTitleView.setNormalColor(Color.parseColor("#ffffff"));
                simplePagerTitleView.setTextSize(17f);
                simplePagerTitleView.setSelectedColor(Color.parseColor("#ffffff"));
                String menuName = menuList.get(position).getName();
                // Names longer than six characters are cut to their first five. A seven-character
                // name shows five characters, while a six-character name is shown whole.
                if (menuName.length() > 6) {
                    menuName = menuName.substring(0, 5);
                }
                simplePagerTitleView.setText(menuName);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the pager is moved here. The binding at the end of initNavigator
                        // carries the change back to the tab row.
                        mAtlasViewPager.setCurrentItem(position);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // A single colour is given, so the line looks the same under every tab.
                linePagerIndicator.setColors(Color.parseColor("#ffffff"));
                return linePagerIndicator;
            }
        });
        mAtlasTab.setNavigator(navigator);
        // Forwards the pager's scroll and page-change events to the indicator, so the line and the
        // selected title follow swipes as well as taps.
        ViewPagerHelper.bind(mAtlasTab, mAtlasViewPager);
    }
}
