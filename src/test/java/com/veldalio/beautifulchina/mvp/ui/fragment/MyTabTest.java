/*
 * Robolectric tests open MainActivity's my tab and check where each row leads, night mode across a
 * restart, pushed messages and the unread red dot, and statistics reaching the server. openMyTab
 * keeps the activity controller in a field so tests can pause, resume or destroy it, and click
 * returns the next started intent, or null when nothing started. hit scans the server's recorded
 * stats under the server's lock, and recorded turns its answer into a boolean for the polling
 * waits.
 */
package com.veldalio.beautifulchina.mvp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.veldalio.beautifulchina.R;
import com.veldalio.beautifulchina.TestSupport;
import com.veldalio.beautifulchina.app.component.MiPushMessageReceiverTest;
import com.veldalio.beautifulchina.mvp.stat.StatTracker;
import com.veldalio.beautifulchina.mvp.ui.activity.CollectionActivity;
import com.veldalio.beautifulchina.mvp.ui.activity.CommonSearchResultActivity;
import com.veldalio.beautifulchina.mvp.ui.activity.CoverActivity;
import com.veldalio.beautifulchina.mvp.ui.activity.LoginActivity;
import com.veldalio.beautifulchina.mvp.ui.activity.MainActivity;
import com.veldalio.beautifulchina.mvp.ui.activity.MessageActivity;
import com.veldalio.beautifulchina.mvp.ui.activity.ShowWebActivity;
import com.veldalio.beautifulchina.mvp.ui.activity.SystemSettingActivity;
import com.veldalio.beautifulchina.mvp.ui.activity.UserEditActivity;
import com.veldalio.beautifulchina.mvp.ui.activity.VerticalDetailActivity;
import com.veldalio.beautifulchina.server.AppServer;
import com.veldalio.beautifulchina.util.UserSession;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import de.greenrobot.event.EventBus;

/** The my tab's rows, night mode, messages and red dot, statistics. */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest {

    /**
     * The same server object TestSupport.server() returned; its data holds the stats array that
     * hit reads.
     */
    private AppServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    private View openMyTab() {
        // Each call replaces controller and main, so later clicks and lifecycle calls act on the
        // newest activity.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        main.findViewById(R.id.main_tab_my).performClick();
        // Runs the tab switch's fragment transaction so the "my" fragment has a view to return.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentByTag("my").getView();
    }

    private Intent click(View root, int id) {
        root.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private static String target(Intent intent) {
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void eachRowOpensItsScreen() {
        View root = openMyTab();
        assertEquals(CollectionActivity.class.getName(), target(click(root, R.id.tv_collection)));
        assertEquals(MessageActivity.class.getName(), target(click(root, R.id.tv_message)));
        assertEquals(CoverActivity.class.getName(), target(click(root, R.id.tv_backguide)));
        assertEquals(SystemSettingActivity.class.getName(), target(click(root, R.id.tv_system_setting)));
        Intent feedback = click(root, R.id.tv_feedback);
        assertEquals(ShowWebActivity.class.getName(), target(feedback));
        assertEquals("意见反馈", feedback.getStringExtra("title"));
        assertEquals("帮助", click(root, R.id.tv_help).getStringExtra("title"));
        assertEquals("合作推广", click(root, R.id.tv_cooperative_extension).getStringExtra("title"));
        // 付费服务只对登录用户开放
        assertEquals(LoginActivity.class.getName(), target(click(root, R.id.user_login)));
        // Paid service starts nothing while logged out; after setIsLogin it opens a page titled
        // 付费服务.
        assertNull(click(root, R.id.paidServiceTV));
        UserSession.setIsLogin(true);
        assertEquals("付费服务", click(root, R.id.paidServiceTV).getStringExtra("title"));
        assertEquals(UserEditActivity.class.getName(), target(click(root, R.id.user_icon)));
        root.findViewById(R.id.btn_exit).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void nightModeSwitchesAndLasts() {
        View root = openMyTab();
        TextView mode = (TextView) root.findViewById(R.id.tv_mode);
        assertEquals("日间模式", mode.getText().toString());
        mode.performClick();
        assertEquals("夜间模式", mode.getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.night_mask).getVisibility());
        Fragment my = main.getSupportFragmentManager().findFragmentByTag("my");
        // Destroying the activity must unregister the my fragment from EventBus.
        controller.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(my));

        View again = openMyTab();
        // The reopened tab shows the saved mode without another click.
        assertEquals("夜间模式", ((TextView) again.findViewById(R.id.tv_mode)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.night_mask).getVisibility());
    }

    @Test
    public void arrivedPushesListNewestFirstAndRedDotFollowsUnreadOnResume() {
        // Two arrived pushes: t "1" opens its u as a news detail, and t "2" opens it as a search
        // result.
        MiPushMessageReceiverTest.deliver(PushMessageReceiver.ACTION_MESSAGE_ARRIVED, "新闻推送",
                "{\"t\":\"1\",\"u\":\"http://news.example/1.html\"}", false);
        MiPushMessageReceiverTest.deliver(PushMessageReceiver.ACTION_MESSAGE_ARRIVED, "专题推送",
                "{\"t\":\"2\",\"u\":\"http://search.example/?q=1\"}", false);
        View root = openMyTab();
        View dot = root.findViewById(R.id.img_message_redDot);
        assertEquals(View.VISIBLE, dot.getVisibility());

        Intent open = click(root, R.id.tv_message);
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class, open).setup().get();
        ListView list = (ListView) messages.findViewById(R.id.lv_message);
        list.layout(0, 0, 480, 800);
        // Newest first: the second push is row 0.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("专题推送", ((TextView) list.getChildAt(0).findViewById(R.id.tv_message_title)).getText().toString());
        assertEquals("摘要", ((TextView) list.getChildAt(0).findViewById(R.id.tv_message_content)).getText().toString());
        list.performItemClick(list.getChildAt(0), 0, list.getAdapter().getItemId(0));
        Intent search = shadowOf(messages).getNextStartedActivity();
        assertEquals(CommonSearchResultActivity.class.getName(), target(search));
        assertEquals("http://search.example/?q=1", search.getStringExtra("url"));
        // One of the two is still unread, so the dot stays after resume.
        controller.pause().resume();
        assertEquals(View.VISIBLE, dot.getVisibility());

        list.performItemClick(list.getChildAt(1), 1, list.getAdapter().getItemId(1));
        Intent detail = shadowOf(messages).getNextStartedActivity();
        assertEquals(VerticalDetailActivity.class.getName(), target(detail));
        assertEquals("http://news.example/1.html", detail.getStringExtra("newsShowUrl"));
        // Both are read now, so onResume hides the dot.
        controller.pause().resume();
        assertEquals(View.GONE, dot.getVisibility());
    }

    private JsonObject hit(String key, String value) {
        // Holds the server's monitor while scanning, so the scan does not interleave with other
        // code locking the same object. Returns the first hit whose value for key equals value.
        synchronized (server) {
            for (JsonElement hit : server.data.getAsJsonArray("stats")) {
                JsonElement v = hit.getAsJsonObject().get(key);
                if (v != null && value.equals(v.getAsString())) {
                    return hit.getAsJsonObject();
                }
            }
            return null;
        }
    }

    private boolean recorded(String key, String value) {
        return hit(key, value) != null;
    }

    @Test
    public void statisticsReachTheStatEndpoint() {
        // Opening the collection row must record the my-favorite action.
        click(openMyTab(), R.id.tv_collection);
        // A page address goes as it is, so the first page's "&from=push" arrives as a parameter of its hit;
        // the second hit carries only its own curl and times.
        StatTracker.getInstance(main).recAcPost("http://news.example/1.html?id=1&from=push", "10");
        StatTracker.getInstance(main).recAcPost("http://news.example/2.html", "30");
        // Hits arrive asynchronously, so the test waits until both the action and the second
        // page's hit are recorded.
        TestSupport.until(() -> recorded("action", "my-favorite") && recorded("curl", "http://news.example/2.html"));
        assertFalse(hit("curl", "http://news.example/2.html").has("from"));
    }
}
