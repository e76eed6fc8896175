/*
 * Keeps one fragment per bottom tab in the FragmentManager, tagged with the entry at the same
 * index of TAB_TAGS. showTab switches tabs in one transaction that adds or shows the chosen
 * fragment and hides every other one it finds. currentTab tracks the shown index for repeat taps,
 * onResume and saved state. attentionLogin records the login state the attention fragment was
 * built with, so showTab can tell when to rebuild it.
 */
package com.veldalio.beautifulchina.mvp.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import com.veldalio.beautifulchina.R;
import com.veldalio.beautifulchina.mvp.attention.ui.fragment.AttentionFragment;
import com.veldalio.beautifulchina.mvp.event.ScrollTopEvent;
import com.veldalio.beautifulchina.mvp.ui.activity.base.BaseActivity;
import com.veldalio.beautifulchina.mvp.ui.fragment.AtlasFragment;
import com.veldalio.beautifulchina.mvp.ui.fragment.MyFragment;
import com.veldalio.beautifulchina.mvp.ui.fragment.NativeHomeFragment;
import com.veldalio.beautifulchina.mvp.ui.fragment.VideoFragment;
import com.veldalio.beautifulchina.util.AppSettings;
import com.veldalio.beautifulchina.util.UserSession;

import org.greenrobot.eventbus.EventBus;

/**
 * 主界面：新闻、视频、图片、关注、我的五个标签。A tab's fragment is added on its first selection
 * and then only hidden and shown (the attention tab's anew once the login state changed); tapping
 * the news tab again scrolls the news lists to the top.
 */
public class MainActivity extends BaseActivity {

    private static final String KEY_CURRENT_TAB = "currentTab";
    /**
     * TAB_IDS and TAB_TAGS are parallel by index (0 news, 1 video, 2 atlas, 3 attention, 4 my);
     * the index 3 used in showTab and onResume relies on this order.
     */
    private static final int[] TAB_IDS = {R.id.main_tab_news, R.id.main_tab_video, R.id.main_tab_atlas, R.id.main_tab_attention,
            R.id.main_tab_my};
    private static final String[] TAB_TAGS = {"news", "video", "atlas", "attention", "my"};

    private RadioGroup tabGroup;
    private View nightMask;
    /**
     * -1 means no tab is shown yet, so the first click always differs from it.
     */
    private int currentTab = -1;
    /**
     * The login state read when the attention fragment was last created.
     */
    private boolean attentionLogin;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        tabGroup = (RadioGroup) findViewById(R.id.main_tabs);
        nightMask = findViewById(R.id.night_mask);
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(tabClickListener);
        }
        setNightMode(AppSettings.getIsNightMode());
        showTab(0);
    }

    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int index = tabIndex(v.getId());
            if (index != currentTab) {
                showTab(index);
            } else if (index == 0) {
                EventBus.getDefault().post(new ScrollTopEvent());
            }
        }
    };

    private int tabIndex(int id) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == id) {
                return i;
            }
        }
        // An id not in TAB_IDS falls back to the news tab.
        return 0;
    }

    private Fragment createTab(int index) {
        switch (index) {
            case 1:
                return new VideoFragment();
            case 2:
                return new AtlasFragment();
            case 3:
                attentionLogin = UserSession.getIsLogin();
                return new AttentionFragment();
            case 4:
                return new MyFragment();
            default:
                return new NativeHomeFragment();
        }
    }

    /**
     * Shows the tab's fragment and hides the others.
     */
    private void showTab(int index) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Every tag is looked up on each call, so only the chosen fragment ends visible; tabs
        // never opened have no fragment to hide.
        for (int i = 0; i < TAB_TAGS.length; i++) {
            Fragment fragment = manager.findFragmentByTag(TAB_TAGS[i]);
            if (i == index) {
                if (i == 3 && fragment != null && attentionLogin != UserSession.getIsLogin()) {
                    // AttentionFragment picks its page from the login state when built.
                    transaction.remove(fragment);
                    fragment = null;
                }
                if (fragment == null) {
                    transaction.add(R.id.main_content, createTab(i), TAB_TAGS[i]);
                } else {
                    transaction.show(fragment);
                }
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        // Unlike commit, this does not throw when it is called after the state was saved.
        transaction.commitAllowingStateLoss();
        // Checked here so the radio button matches when a tab is shown from code, as in initViews
        // or after a restore.
        tabGroup.check(TAB_IDS[index]);
        currentTab = index;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from a login or logout opened on the attention tab: its page follows the new state.
        if (currentTab == 3) {
            showTab(3);
        }
    }

    /**
     * 夜间模式：在界面上盖一层暗色
     */
    public void setNightMode(boolean nightMode) {
        nightMask.setVisibility(nightMode ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CURRENT_TAB, currentTab);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Falls back to the news tab when no index was saved.
        showTab(savedInstanceState.getInt(KEY_CURRENT_TAB, 0));
    }
}
