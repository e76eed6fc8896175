/*
 * Pager adapter that fakes an endless loop. Each virtual position maps to views[position % size],
 * and positions records which virtual slot each real page occupies now, so destroyItem only
 * detaches a page that is still at the slot being destroyed.
 */
package com.veldalio.beautifulchina.mvp.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 循环翻页的适配器：虚拟位置0到32766，位置对页数取余得到真正的页。
 */
public class ViewPagersAdapter extends PagerAdapter {

    private static final int VIRTUAL_COUNT = 32767;

    private List<View> views;
    /** 每页现在所在的虚拟位置 */
    private Map<View, Integer> positions = new HashMap<>();

    public ViewPagersAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return VIRTUAL_COUNT;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With 3 pages, virtual position 4 shows views.get(1).
        View view = views.get(position % views.size());
        // 页数少时相邻的虚拟位置是同一页，先从原位置取下
        ViewParent parent = view.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(view);
        }
        container.addView(view);
        positions.put(view, position);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 页面已挂到新的位置上时不取下
        Integer current = positions.get(object);
        // With 2 pages, slots 3 and 5 share page 1: instantiating 5 moves the page there, and the
        // later destroy of 3 finds 5 recorded and leaves the page attached.
        if (current != null && current == position) {
            container.removeView((View) object);
            positions.remove(object);
        }
    }
}
