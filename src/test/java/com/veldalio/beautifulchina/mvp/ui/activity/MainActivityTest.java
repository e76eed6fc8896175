/*
 * Robolectric tests switch MainActivity's five bottom tabs and turn night mode on and off from the
 * my tab. startMain builds a fully set-up activity and records it in started. tap clicks a tab,
 * runs the main looper so fragment transactions complete, and returns the single visible fragment.
 * tearDown unregisters every recorded activity's "my" fragment from EventBus.
 */
package com.veldalio.beautifulchina.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.veldalio.beautifulchina.R;
import com.veldalio.beautifulchina.TestSupport;
import com.veldalio.beautifulchina.mvp.attention.ui.fragment.AttentionFragment;
import com.veldalio.beautifulchina.mvp.ui.fragment.AtlasFragment;
import com.veldalio.beautifulchina.mvp.ui.fragment.MyFragment;
import com.veldalio.beautifulchina.mvp.ui.fragment.NativeHomeFragment;
import com.veldalio.beautifulchina.mvp.ui.fragment.VideoFragment;
import com.veldalio.beautifulchina.util.AppSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The main screen: the five tabs and night mode.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Every activity built by startMain, kept so tearDown can reach their fragments.
     */
    private final List<MainActivity> started = new ArrayList<>();

    @Before
    public void setUp() {
        TestSupport.server();
    }

    @After
    public void tearDown() {
        // EventBus.getDefault() is one process-wide instance. Without this loop, a my fragment
        // from one test would stay subscribed and receive later tests' events.
        for (MainActivity main : started) {
            Fragment my = main.getSupportFragmentManager().findFragmentByTag("my");
            if (my != null) {
                EventBus.getDefault().unregister(my);
            }
        }
    }

    private MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        started.add(main);
        return main;
    }

    private Fragment tap(MainActivity main, int tabId) {
        main.findViewById(tabId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                // Fails if more than one fragment is visible after a tap, so hidden tabs must
                // really be hidden.
                assertEquals(null, shown);
                shown = fragment;
            }
        }
        return shown;
    }

    @Test
    public void fiveTabsSwitch() {
        MainActivity main = startMain();
        assertTrue(tap(main, R.id.main_tab_video) instanceof VideoFragment);
        assertTrue(tap(main, R.id.main_tab_atlas) instanceof AtlasFragment);
        assertTrue(tap(main, R.id.main_tab_attention) instanceof AttentionFragment);
        assertTrue(tap(main, R.id.main_tab_my) instanceof MyFragment);
        Fragment news = tap(main, R.id.main_tab_news);
        assertTrue(news instanceof NativeHomeFragment);
        // The news tab must show the fragment added under the "news" tag, not a second instance.
        assertTrue(news == main.getSupportFragmentManager().findFragmentByTag("news"));
    }

    @Test
    public void nightModeFromMyTabLastsToNextStart() {
        MainActivity main = startMain();
        View mask = main.findViewById(R.id.night_mask);
        Fragment my = tap(main, R.id.main_tab_my);
        my.getView().findViewById(R.id.tv_mode).performClick();
        assertTrue(AppSettings.getIsNightMode());
        assertEquals(View.VISIBLE, mask.getVisibility());

        // A new MainActivity shows the mask at start, so the night-mode flag is persisted and read
        // on creation.
        assertEquals(View.VISIBLE, startMain().findViewById(R.id.night_mask).getVisibility());

        my.getView().findViewById(R.id.tv_mode).performClick();
        assertFalse(AppSettings.getIsNightMode());
        // The mask checked here belongs to the first activity, which must react to the switch
        // while a second activity exists.
        assertEquals(View.GONE, mask.getVisibility());
    }
}
