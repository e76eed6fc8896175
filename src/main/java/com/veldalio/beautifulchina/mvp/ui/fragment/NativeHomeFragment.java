/*
 * Builds the home news screen: a ViewPager of channel pages with a tab strip, a search box, a
 * channel manager popup, and a logo that opens the about page. onCreate starts
 * MatchChannelService, and initViews registers this fragment as the service's update listener.
 * Each updateUI call is replayed through HomeMessageHandler after a delay, and each handled
 * message rebuilds the pages from the selected channels and then the tabs. The channel popup also
 * rebuilds the pages, and it refreshes the tabs once they exist. channelList is the shared state:
 * loadChannels fills it, and both the pager adapter and the tab adapter read it.
 */
package com.veldalio.beautifulchina.mvp.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.veldalio.beautifulchina.R;
import com.veldalio.beautifulchina.app.TTApplication;
import com.veldalio.beautifulchina.app.component.MatchChannelService;
import com.veldalio.beautifulchina.mvp.data.NewsChannelItem;
import com.veldalio.beautifulchina.mvp.data.NewsChannelManager;
import com.veldalio.beautifulchina.mvp.ui.activity.AboutUsActivity;
import com.veldalio.beautifulchina.mvp.ui.activity.InputSearchActivity;
import com.veldalio.beautifulchina.mvp.ui.adapter.NewsFragmentPagerAdapter;
import com.veldalio.beautifulchina.mvp.ui.fragment.base.BaseFragment;
import com.veldalio.beautifulchina.view.popwindow.ChannelMgPopWindow;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class NativeHomeFragment extends BaseFragment implements MatchChannelService.UpdateListener {

    Unbinder unbinder;

    //新闻频道
    private List<HashMap<String, Object>> channelList = new ArrayList<>();
    private NewsChannelManager channelManager = new NewsChannelManager(TTApplication.getApp());
    @BindView(R.id.mNewsVP)
    ViewPager mNewsVP;
    @BindView(R.id.newsMagicIndicator)
    MagicIndicator newsMagicIndicator;
    private NewsFragmentPagerAdapter pagerAdapter;
    private CommonNavigator navigator;
    private CommonNavigatorAdapter navigatorAdapter;
    /**
     * Static, so the page index saved before the popup opens is shared by all instances of this
     * fragment.
     */
    private static int currentIndex = 0;
    @BindView(R.id.searchRl)
    LinearLayout searchRl;
    @BindView(R.id.moreChannelImg)
    ImageView moreChannelImg;
    @BindView(R.id.titleLogo)
    ImageView titleLogo;

    private HomeMessageHandler uiHandler;

    @Override
    public int initLayout() {
        return R.layout.fragment_native_home;
    }

    @Override
    public void initViews(View view) {
        // Tabs neither skim across the strip nor follow the finger while paging. The navigator
        // gets its adapter only in setupNavigator.
        navigator = new CommonNavigator(getActivity());
        navigator.setSkimOver(false);
        navigator.setFollowTouch(false);
        // Registers this fragment so the service's messages reach updateUI.
        MatchChannelService.setUpdateUI(this);
    }

    private void loadChannels() {
        // Cleared first so repeated calls do not append duplicates. Unselected channels are
        // skipped, so with none selected the pager and tab strip are empty.
        channelList.clear();
        List<NewsChannelItem> allChannels = channelManager.getChannelList();
        for (int j = 0; j < allChannels.size(); j++) {
            if (allChannels.get(j).getSelected()) {
                NewsChannelItem channel = allChannels.get(j);
                HashMap<String, Object> channelMap = new HashMap<>();
                channelMap.put("name", channel.getName());
                channelMap.put("url", channel.getUrl());
                channelMap.put("channelId", channel.getId());
                channelList.add(channelMap);
            }
        }
        // A new adapter is set on every call, replacing the previous one with pages for the
        // current list.
        pagerAdapter = new NewsFragmentPagerAdapter(getChildFragmentManager(), channelList);
        mNewsVP.setAdapter(pagerAdapter);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler is created here, so it uses the looper of the thread running onCreate, the
        // main thread for fragment callbacks, and its messages touch views on that thread.
        uiHandler = new HomeMessageHandler(this);
        Intent intent = new Intent(getActivity(), MatchChannelService.class);
        // Started on every creation of the fragment; the service reports back through updateUI.
        getActivity().startService(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields to the view that super returns, so the listeners below can
        // use them. onDestroyView releases the binding.
        unbinder = ButterKnife.bind(this, view);

        searchRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), InputSearchActivity.class);
                getActivity().startActivity(intent);
            }
        });

        moreChannelImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进行频道管理
                currentIndex = mNewsVP.getCurrentItem();
                ChannelMgPopWindow popWindow = new ChannelMgPopWindow(getActivity(), new ChannelMgPopWindow.ChannelChangeListener() {
                    @Override
                    public void callBack(Boolean isUpdateDate) {
                        if (isUpdateDate) {
                            loadChannels();
                            // navigatorAdapter exists only after setupNavigator has run, which
                            // first happens on the first handler message; that message builds
                            // the tabs from the saved channels anyway.
                            if (navigatorAdapter != null) {
                                navigatorAdapter.notifyDataSetChanged();
                            }
                            mNewsVP.setCurrentItem(currentIndex);
                        }
                    }
                });
                popWindow.showAtLocation(searchRl, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                popWindow.setOutsideTouchable(false);
            }
        });

        titleLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(),AboutUsActivity.class));
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound views. The handler checks getView() so that late messages do
        // not use them.
        unbinder.unbind();
    }


    /**
     * Builds the tab adapter over channelList and links the strip to the pager. The handler calls
     * this right after loadChannels, so the tab count matches the pages just built.
     */
    private void setupNavigator(){

        //指示器处理
        navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return channelList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.BLACK);
                simplePagerTitleView.setTextSize(17);
                simplePagerTitleView.setSelectedColor(getActivity().getResources().getColor(R.color.tabcolor));
                String channelName = channelList.get(position).get("name").toString();
                // Names longer than six characters are cut to their first five. For example, a
                // seven-character name shows five characters, while a six-character name shows all
                // six.
                if (channelName.length()>6){
                    simplePagerTitleView.setText(channelName.substring(0,5));
                }else {
                    simplePagerTitleView.setText(channelName);
                }
                // Tapping a tab moves the pager to the same position, and the ViewPagerHelper
                // binding keeps the selected tab in step with the pager.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mNewsVP.setCurrentItem(position);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null draws no indicator under the tabs, so the selected tab shows only
                // through its title color.
                return null;
            }
        };
        navigator.setAdapter(navigatorAdapter);
        newsMagicIndicator.setNavigator(navigator);
        ViewPagerHelper.bind(newsMagicIndicator, mNewsVP);
    }

    @Override
    public void updateUI(Message message) {
        // Replays the service's message on this fragment's handler after what times 10
        // milliseconds; for example, what 5 waits 50 ms. handleMessage uses nothing else from the
        // message and rebuilds in every case.
        uiHandler.sendMessageDelayed(message, message.what * 10);
    }

    static class HomeMessageHandler extends Handler {

        /**
         * A weak reference, so a pending delayed message does not keep a destroyed fragment alive.
         */
        WeakReference<NativeHomeFragment> fragmentRef;

        public HomeMessageHandler(NativeHomeFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            NativeHomeFragment homeFragment = fragmentRef.get();
            // A message that arrives while the fragment has no view is dropped: the pager is
            // unbound then.
            if (null != homeFragment && null != homeFragment.getView()) {
                // Pages come first, then tabs, because setupNavigator binds the strip to the pager
                // and reads the list that loadChannels just filled.
                homeFragment.loadChannels();
                homeFragment.setupNavigator();
            }
        }
    }

}
