/*
 * Tests the JavaScript bridge registered as "android" on each screen's web view. post reproduces a
 * page's call: it runs engine.post on its own HandlerThread, waits for it with a latch, then idles
 * the main looper so the work the engine handed back runs. Results are read either from the next
 * started activity through next or from the web view's shadow (last loaded URL, reload count).
 * open and web are public and static, so other tests can reuse them.
 */
package com.veldalio.beautifulchina.util.jsUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.veldalio.beautifulchina.R;
import com.veldalio.beautifulchina.TestSupport;
import com.veldalio.beautifulchina.mvp.ui.activity.CommonSearchResultActivity;
import com.veldalio.beautifulchina.mvp.ui.activity.QueryCommentActivity;
import com.veldalio.beautifulchina.mvp.ui.activity.VerticalDetailActivity;
import com.veldalio.beautifulchina.util.jsUtils.base.BaseJsEngine;
import com.veldalio.beautifulchina.util.jsUtils.common.CommonJsInteraction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.CountDownLatch;

/**
 * The page bridge: a page's post(json) on the engine that the screen's CommonWebView joins to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class PageBridgeTest {

    /**
     * Starts the test server before building, so the screen's requests reach it.
     */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        TestSupport.server();
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static WebView web(Activity activity) {
        return (WebView) activity.findViewById(R.id.webview);
    }

    /** Posts one message as the page would, on a bridge thread, then runs what it handed to the main looper. */
    public static void post(Activity activity, String json) throws InterruptedException {
        // The engine is the object the web view registered under the name "android".
        BaseJsEngine engine = (BaseJsEngine) shadowOf(web(activity)).getJavascriptInterface("android");
        HandlerThread bridge = new HandlerThread("JavaBridge");
        bridge.start();
        // The latch holds the test until engine.post has returned on the bridge thread; without it
        // the main looper could be idled before anything was posted to it.
        CountDownLatch done = new CountDownLatch(1);
        new Handler(bridge.getLooper()).post(() -> {
            engine.post(json);
            done.countDown();
        });
        done.await();
        // quitSafely lets the thread finish pending messages before it stops.
        bridge.quitSafely();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String next(Activity activity, String key) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The greedy pattern strips everything up to the last dot; for example, a component ending
        // in ".mvp.ui.activity.VerticalDetailActivity" gives "VerticalDetailActivity".
        String screen = intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
        // Without extras only the screen name is returned; otherwise the extra under key is
        // appended after a space.
        return intent.getExtras() == null ? screen : screen + " " + intent.getExtras().get(key);
    }

    private static VerticalDetailActivity detail() {
        // The placeholder url "u" is what the web view loads; messageWithoutActionRunsNothing
        // checks for it.
        return open(VerticalDetailActivity.class, new Intent().putExtra("newsShowUrl", "u"));
    }

    @Test
    public void actionsOpenTheirScreens() throws Exception {
        VerticalDetailActivity detail = detail();
        // Each case holds the rest of the action JSON, the extra key to read and the expected
        // start of next's result; the loop closes the JSON, so the first case becomes
        // {"action":"ShowNews","url":"n"}.
        String[][] cases = {
                {"ShowNews\",\"url\":\"n", "newsShowUrl", "VerticalDetailActivity n"},
                {"ShowWebAndRefresh\",\"url\":\"n", "newsShowUrl", "VerticalDetailActivity n"},
                {"ShowWeb\",\"url\":\"s", "url", "CommonSearchResultActivity s"},
                {"ShowNavWeb\",\"url\":\"c", "commentUrl", "QueryCommentActivity c"},
                {"NewsSearch\",\"url\":\"s\",\"placeHolder\":\"p", "placeHolder", "InputSearchActivity p"},
                {"ShowSearchBar\",\"content\":\"长江", "searchWord", "InputSearchActivity 长江"},
                {"GetVideo\",\"url\":\"v", "videoUrl", "VideoActivity v"},
                {"ShowVideo\",\"url\":\"u\",\"time\":\"t\",\"nid\":\"9\",\"title\":\"视频\",\"videoApi\":\"\",\"videoUrl\":\"v\","
                        + "\"picture\":\"p", "videoInfo", "NewsVideoActivity"},
        };
        for (String[] c : cases) {
            post(detail, "{\"action\":\"" + c[0] + "\"}");
            // startsWith lets the ShowVideo case ignore the text of its Parcelable extra.
            assertTrue(c[0], next(detail, c[1]).startsWith(c[2]));
        }
    }

    @Test
    public void actionsWorkOnTheirPage() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // NewsSetting reads this font size and passes it to the page's setFont function.
        app.getSharedPreferences("app_settings", Context.MODE_PRIVATE).edit().putString("font_size", "18").commit();
        // The screen sees an active, connected Wi-Fi network.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        VerticalDetailActivity detail = detail();
        post(detail, "{\"action\":\"Refresh\"}");
        assertEquals(1, shadowOf(web(detail)).getReloadInvocations());
        post(detail, "{\"action\":\"NewsSetting\",\"font\":\"setFont\"}");
        assertEquals("javascript:setFont('18')", shadowOf(web(detail)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.action_bar_right).getVisibility());
        post(detail, "{\"action\":\"PlayVideo\",\"function\":\"play()\"}");
        assertEquals("javascript: play()", shadowOf(web(detail)).getLastLoadedUrl());
        // the server's comment count for the page's nid, which the page sends URL-encoded
        JsonObject counts = TestSupport.server().data.getAsJsonObject("comments");
        counts.add("752/01", counts.get("75201"));
        post(detail, "{\"action\":\"ShowCommentToolbar\",\"nid\":\"752%2F01\",\"contentId\":\"c1\"}");
        TextView num = (TextView) detail.findViewById(R.id.comment_num);
        // The count arrives through a server request, so it is polled rather than checked after
        // one idle.
        TestSupport.until(() -> "3条评论".equals(num.getText().toString()));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.comment_toolbar_view).getVisibility());
        post(detail, "{\"action\":\"Back\"}");
        assertTrue(detail.isFinishing());

        // The screen is opened with a push extra, so Back starts MainActivity.
        CommonSearchResultActivity search = open(CommonSearchResultActivity.class,
                new Intent().putExtra("pushUrl", "s").putExtra("push", "push"));
        post(search, "{\"action\":\"SetKeywords\",\"content\":\"长江\"}");
        assertEquals("长江", ((TextView) search.findViewById(R.id.action_bar_title)).getText().toString());
        post(search, "{\"action\":\"Back\"}");
        assertEquals("MainActivity", next(search, null));

        QueryCommentActivity comments = open(QueryCommentActivity.class, new Intent().putExtra("commentUrl", "c"));
        post(comments, "{\"action\":\"NeedLogin\"}");
        assertEquals("LoginActivity", next(comments, null));
    }

    @Test
    public void postDataToJsQuotesAndEscapesEachArgument() {
        VerticalDetailActivity detail = detail();
        BaseJsEngine engine = (BaseJsEngine) shadowOf(web(detail)).getJavascriptInterface("android");
        // Each argument is put in single quotes, with quotes and backslashes escaped and null
        // written as the text null.
        engine.postDataToJs("cb", "a", "it's", "c:\\d", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:cb('a','it\\'s','c:\\\\d','null')", shadowOf(web(detail)).getLastLoadedUrl());
        // With no arguments the call has empty parentheses.
        engine.postDataToJs("cb");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:cb()", shadowOf(web(detail)).getLastLoadedUrl());
    }

    @Test
    public void messageWithoutActionRunsNothing() {
        VerticalDetailActivity detail = detail();
        // Builds the dispatcher directly with JSON that has no action field.
        CommonJsInteraction dispatcher = new CommonJsInteraction(web(detail), "{\"url\":\"n\"}", detail);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(dispatcher.getShareInfoEntity());
        assertNotNull(dispatcher.getWebJSInfoEntity());
        assertNull(shadowOf(detail).getNextStartedActivity());
        // The web view still shows its first URL "u", so the message loaded nothing.
        assertEquals("u", shadowOf(web(detail)).getLastLoadedUrl());
    }
}
