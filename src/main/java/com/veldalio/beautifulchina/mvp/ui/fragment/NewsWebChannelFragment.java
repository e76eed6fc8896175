/*
 * Shows one channel as a web page and hands some of its links to native screens. The page address
 * comes from the arguments set by newInstance or from saved state. initViews configures the
 * ScrollWebView that NewsWebChannelFragment_ViewBinding fills in, then loads that address.
 * RouteWebViewClient checks each link the page follows: two address prefixes open
 * CommonSearchResultActivity or VerticalDetailActivity with the link as an extra, and other links
 * stay in the WebView.
 */
package com.veldalio.beautifulchina.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.BindView;

import com.veldalio.beautifulchina.R;
import com.veldalio.beautifulchina.mvp.ui.activity.CommonSearchResultActivity;
import com.veldalio.beautifulchina.mvp.ui.activity.VerticalDetailActivity;
import com.veldalio.beautifulchina.mvp.ui.fragment.base.BaseFragment;
import com.veldalio.beautifulchina.view.ScrollWebView;

public class NewsWebChannelFragment extends BaseFragment {

    private static final String KEY_CHANNEL_URL = "channelUrl";

    private String channelUrl;
    @BindView(R.id.otherWebView)
    ScrollWebView otherWebView;


    public static NewsWebChannelFragment newInstance(String channelUrl){
        NewsWebChannelFragment fragment = new NewsWebChannelFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CHANNEL_URL,channelUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over the arguments, matching what onSaveInstanceState writes.
        Bundle args = savedInstanceState==null?getArguments():savedInstanceState;
        channelUrl = args.getString(KEY_CHANNEL_URL);
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_web_channel;
    }

    @Override
    public void initViews(View view) {
        otherWebView.setVisibility(View.VISIBLE);
        otherWebView.setWebViewClient(new RouteWebViewClient());
        otherWebView.setWebChromeClient(new WebChromeClient());
        otherWebView.setOnScrollChangeListener(new ScrollWebView.OnPageScrollListener() {
            @Override
            public void onPageTop(int l, int t, int oldl, int oldt) {
            }

            @Override
            public void onPageEnd(int l, int t, int oldl, int oldt) {
                // The end-of-page toast appears only for channel addresses containing this marker;
                // other pages ignore reaching the bottom.
                if (channelUrl.contains("shopdemo")){
                    Toast.makeText(getActivity(),"到底了，已经没有更多数据",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
            }
        });
        WebSettings otherWebSettings = otherWebView.getSettings();
        // JavaScript and DOM storage are on for the page's scripts; wide viewport with overview
        // mode fits the page to the screen width, and zoom is off.
        otherWebSettings.setJavaScriptEnabled(true);
        otherWebSettings.setDomStorageEnabled(true);
        otherWebSettings.setUseWideViewPort(true);
        otherWebSettings.setLoadWithOverviewMode(true);
        otherWebSettings.setSupportZoom(false);
        otherWebSettings.setDefaultTextEncodingName("utf-8");
        // Loaded only after the clients and settings are in place, so they apply from the first
        // request.
        otherWebView.loadUrl(channelUrl);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        channelUrl = savedInstanceState==null?getArguments().getString(KEY_CHANNEL_URL):savedInstanceState.getString(KEY_CHANNEL_URL);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_CHANNEL_URL,channelUrl);
    }



    private class RouteWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true keeps the WebView from loading the link itself, because an activity
            // was started for it instead.
            boolean ret = true;
            // The prefixes are checked in order, so a link containing both opens the first
            // activity; each target activity reads the link under a different extra key.
            if (url.contains("http://www.shopdemo.example/")){
                Bundle bundle = new Bundle();
                bundle.putString("url",url);
                Intent intent = new Intent(getActivity(), CommonSearchResultActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            } else if (url.contains("http://m.portal.example/")){
                Bundle bundle = new Bundle();
                bundle.putString("newsShowUrl",url);
                Intent intent = new Intent(getActivity(), VerticalDetailActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                // The default WebViewClient answer is false, so such links load inside this
                // WebView.
                ret = super.shouldOverrideUrlLoading(view, url);
            }
            return ret;
        }
    }
}
