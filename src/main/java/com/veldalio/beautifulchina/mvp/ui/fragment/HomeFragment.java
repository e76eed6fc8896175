/*
 * Fragment that supplies the home layout and does no view setup of its own, so initViews stays
 * empty.
 */
package com.veldalio.beautifulchina.mvp.ui.fragment;

import android.view.View;

import com.veldalio.beautifulchina.R;
import com.veldalio.beautifulchina.mvp.ui.fragment.base.BaseFragment;

public class HomeFragment extends BaseFragment {

    @Override
    public int initLayout() {
        return R.layout.fragment_home;
    }

    @Override
    public void initViews(View view) {

    }
}
