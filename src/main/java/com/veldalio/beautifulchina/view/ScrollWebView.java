package com.veldalio.beautifulchina.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 能通知滚动位置的WebView：滚到页顶、滚到页底和每次滚动都告诉监听者。
 */
public class ScrollWebView extends WebView {

    private OnPageScrollListener pageScrollListener;

    public ScrollWebView(Context context) {
        super(context);
    }

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnPageScrollListener {
        void onPageTop(int l, int t, int oldl, int oldt);

        void onPageEnd(int l, int t, int oldl, int oldt);

        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    public void setOnScrollChangeListener(OnPageScrollListener listener) {
        this.pageScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (pageScrollListener == null) {
            return;
        }
        // 内容高度按缩放换算成像素，已滚动的距离加上可见高度到达内容底部即为页底
        float contentHeight = getContentHeight() * getScale();
        if (contentHeight - (getHeight() + t) <= 1) {
            pageScrollListener.onPageEnd(l, t, oldl, oldt);
        } else if (t == 0) {
            pageScrollListener.onPageTop(l, t, oldl, oldt);
        }
        pageScrollListener.onScrollChanged(l, t, oldl, oldt);
    }
}
