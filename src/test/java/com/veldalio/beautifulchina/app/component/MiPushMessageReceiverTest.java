/*
 * Tests of the manifest's push receiver. Each message is delivered as a push message extra in a
 * broadcast, and the main looper is idled so the receiver runs. An arrival sets AppSettings'
 * new-message flag and stores the push as a row under WebURLContentProvider.MESSAGE_URI; one
 * without a u field is not stored. A clicked message maps its t field to a screen, passes u as the
 * pushUrl extra and clears the flag. Clicks with other types, with no url or with content that is
 * not JSON start nothing, and neither does the receive action when clicked is false.
 */
package com.veldalio.beautifulchina.app.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import com.veldalio.beautifulchina.mvp.data.WebURLContentProvider;
import com.veldalio.beautifulchina.mvp.ui.activity.CommonSearchResultActivity;
import com.veldalio.beautifulchina.mvp.ui.activity.VerticalDetailActivity;
import com.veldalio.beautifulchina.util.AppSettings;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push delivered by broadcast to the manifest's receiver. */
@RunWith(RobolectricTestRunner.class)
public class MiPushMessageReceiverTest {

    /**
     * The sandbox application, whose content resolver holds the stored messages.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Delivers a push as the MiPush stand-in does, by broadcast; returns the screen it started. */
    public static Intent deliver(String action, String title, String content, boolean clicked) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(action);
        // The last constructor argument marks the message as clicked. Only clicked messages open a
        // screen, as typeMapsToScreen checks.
        intent.putExtra(PushMessageReceiver.EXTRA_MESSAGE, new MiPushMessage(title, "摘要", content, null, null, null, clicked));
        app.sendBroadcast(intent);
        // Idling lets the broadcast reach the receiver before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when nothing was started, and it consumes the intent, so each call sees
        // only the newest screen.
        return shadowOf(app).getNextStartedActivity();
    }

    private Intent click(String content) {
        return deliver(PushMessageReceiver.ACTION_RECEIVE_MESSAGE, "推送", content, true);
    }

    @Test
    public void arrivalFlagsAndClickOpensTheDetail() {
        // An arrival opens no screen; it only raises the flag.
        assertNull(deliver(PushMessageReceiver.ACTION_MESSAGE_ARRIVED, "推送", "{\"t\":\"1\",\"u\":\"http://news.example/9.html\"}", false));
        assertTrue(AppSettings.getIsMiPushNewMessage());
        // 缺少 t 或 u 的推送不存为消息
        deliver(PushMessageReceiver.ACTION_MESSAGE_ARRIVED, "推送", "{\"t\":\"1\"}", false);
        try (Cursor rows = app.getContentResolver().query(WebURLContentProvider.MESSAGE_URI, null, null, null, null)) {
            // One row: the first push is stored and the second, which has no u, is not.
            assertEquals(1, rows.getCount());
        }

        Intent detail = click("{\"t\":\"1\",\"u\":\"http://news.example/9.html\"}");
        assertEquals(VerticalDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("http://news.example/9.html", detail.getStringExtra("pushUrl"));
        // Opening the pushed page clears the new-message flag that the arrival set.
        assertFalse(AppSettings.getIsMiPushNewMessage());
    }

    @Test
    public void typeMapsToScreen() {
        Intent search = click("{\"t\":\"2\",\"u\":\"http://search.example/?q=x\"}");
        assertEquals(CommonSearchResultActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("http://search.example/?q=x", search.getStringExtra("pushUrl"));
        // Only types 1 and 2 map to screens here; 0 and 7 open nothing even with a url.
        assertNull(click("{\"t\":\"0\",\"u\":\"http://news.example/1.html\"}"));
        assertNull(click("{\"t\":\"7\",\"u\":\"http://news.example/1.html\"}"));
        assertNull(click("{\"t\":\"1\"}"));
        assertNull(click("not json"));
        // 透传消息不打开页面
        assertNull(deliver(PushMessageReceiver.ACTION_RECEIVE_MESSAGE, "推送", "{\"t\":\"1\",\"u\":\"http://news.example/1.html\"}", false));
    }
}
