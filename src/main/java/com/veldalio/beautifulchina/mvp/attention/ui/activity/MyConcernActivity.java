/*
 * Main screen of the concern section. At start it fills the content frame with an empty-state
 * fragment, and a tap on the add row opens AddTopicActivity.
 */
package com.veldalio.beautifulchina.mvp.attention.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldalio.beautifulchina.R;
import com.veldalio.beautifulchina.mvp.attention.ui.fragment.MyConcernMainEmptyFragment;
import com.veldalio.beautifulchina.mvp.ui.activity.base.BaseActivity;
import com.veldalio.beautifulchina.util.ActivityLauncher;

/**
 *我的关注主界面
 */
public class MyConcernActivity extends BaseActivity {

    @BindView(R.id.layout_content)
    FrameLayout contentLayout;
    private FragmentManager mFragmentManager;
    private FragmentTransaction transaction;
    private Fragment emptyFragment;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_concern;
    }

    @Override
    protected void initViews() {
        mFragmentManager = getSupportFragmentManager();
        showEmptyFragment();
    }

    private void showEmptyFragment() {
        transaction = mFragmentManager.beginTransaction();
        emptyFragment = MyConcernMainEmptyFragment.newInstance("");
        // replace removes any fragment the frame already holds, so repeated calls leave one empty
        // fragment instead of a stack of them.
        transaction.replace(R.id.layout_content, emptyFragment);
        // Does not throw if it runs after the state has been saved, though the change may then be
        // lost on recreation.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Only the add row is wired; the switch leaves room for more ids.
     */
    @OnClick({R.id.layout_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_add:
                ActivityLauncher.startActivity(this, AddTopicActivity.class);
                break;
        }
    }

}
