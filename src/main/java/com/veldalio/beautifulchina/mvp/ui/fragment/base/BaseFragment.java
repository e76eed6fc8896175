/*
 * Base fragment that inflates the layout id from initLayout, binds its views with ButterKnife, and
 * then calls restoreState (only when saved state exists), initData and initViews in that order.
 * The view is cached in rootView. Later onCreateView calls on the same instance return that view
 * without repeating the setup, so these hooks run once per fragment instance.
 */
package com.veldalio.beautifulchina.mvp.ui.fragment.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.veldalio.beautifulchina.app.TTApplication;

public abstract class BaseFragment extends Fragment {

    protected Activity mActivity;
    protected View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity = getActivity();

        // the root view is inflated and bound only once and reused afterwards
        if (rootView == null) {

            // With a null parent, the layout parameters of the XML root are not applied.
            rootView = inflater.inflate(initLayout(), null);

            ButterKnife.bind(this, rootView);

            if (savedInstanceState != null) {
                restoreState(savedInstanceState);
            }

            // initData runs before initViews, so subclasses can prepare data that their view setup
            // then uses.
            initData();
            initViews(rootView);

        }

        return rootView;
    }

    protected abstract int initLayout();

    protected abstract void initViews(View mRootView);

    protected void initData() {

    }

    protected void restoreState(Bundle savedInstanceState) {

    }

    public void showTip(String message) {
        // It uses the application context, so the toast does not depend on mActivity.
        Toast.makeText(TTApplication.getApp().getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

}
