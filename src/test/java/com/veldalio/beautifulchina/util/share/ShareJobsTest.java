package com.veldalio.beautifulchina.util.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.veldalio.beautifulchina.R;
import com.veldalio.beautifulchina.TestSupport;
import com.veldalio.beautifulchina.api.ApiService;
import com.veldalio.beautifulchina.mvp.ui.activity.VerticalDetailActivity;
import com.veldalio.beautifulchina.server.AppServer;
import com.veldalio.beautifulchina.util.jsUtils.PageBridgeTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Set;

/**
 * Sharing a detail page: the share board with the short link, a share to one platform, a failed shortening.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {

    private static final String PAGE = "http://m.portal.example/news/752/9.html";
    /**
     * JSON prefix left open after a trailing comma; each test appends its own action and platform
     * fields and the closing brace.
     */
    private static final String SHARE = "{\"title\":\"湿地\",\"content\":\"\",\"pic\":\"http://img.example/1.jpg\",\"url\":\"" + PAGE + "\",";

    private static VerticalDetailActivity detail() {
        // The page to show travels in the newsShowUrl extra, so every test's detail page is PAGE.
        return PageBridgeTest.open(VerticalDetailActivity.class, new Intent().putExtra("newsShowUrl", PAGE));
    }

    /** Where the server replacement's short link leads. */
    private static String resolve(String shortUrl) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(shortUrl).openConnection();
        // Without this, HttpURLConnection would follow the redirect and report the target's
        // status, so neither the 302 nor its Location header could be read.
        connection.setInstanceFollowRedirects(false);
        assertEquals(302, connection.getResponseCode());
        return connection.getHeaderField("Location");
    }

    @Test
    public void shareToolbarActionOpensBoardAndTapSharesShortLink() throws Exception {
        AppServer server = TestSupport.server();
        VerticalDetailActivity detail = detail();
        // an empty platform asks for the board
        PageBridgeTest.post(detail, SHARE + "\"action\":\"ShowShareToolbar\",\"platform\":\"\"}");
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(9, shadowOf(board).getItems().length);
        shadowOf(board).clickOnItem(1);
        // Runs what the short-link request posted back to the main thread, which is where the
        // share itself happens.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.getLastPlatform());
        assertEquals("湿地", ShareAction.getLastMedia().getTitle());
        String link = ShareAction.getLastMedia().toUrl();
        // The page URL is not shared as is: the shared link comes from the test server's /s/ path.
        assertTrue(link, link.startsWith(server.url() + "/s/"));
        assertEquals(PAGE, resolve(link));
        // the share toolbar the action showed opens the board again
        View toolbar = detail.findViewById(R.id.share_toolbar_view);
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        toolbar.performClick();
        // A new dialog proves that the toolbar tap built the board again rather than leaving the
        // first one as the latest.
        assertNotSame(board, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void shareActionWithPlatformSharesThere() throws Exception {
        VerticalDetailActivity detail = detail();
        PageBridgeTest.post(detail, SHARE + "\"action\":\"Share\",\"platform\":\"QQ\"}");
        // A named platform skips the board and shares straight to QQ; the wait is needed because
        // the share only lands once the short link has come back.
        TestSupport.until(() -> ShareAction.getLastPlatform() == SHARE_MEDIA.QQ);
        assertEquals(PAGE, resolve(ShareAction.getLastMedia().toUrl()));
        // The expected text keeps its leading space, since the toast is compared exactly.
        assertEquals(" 分享成功啦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void topShareOfPageWithoutShareInfoEndsInSuccessAlone() throws Exception {
        VerticalDetailActivity detail = detail();
        // the page sends no share info, only its settings: the top-right 分享 shares the page itself
        PageBridgeTest.post(detail, "{\"action\":\"NewsSetting\",\"font\":\"setFont\"}");
        // Threads alive before the tap are recorded so that only workers started by the tap are
        // joined below.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        detail.findViewById(R.id.action_bar_right).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
        // the worker asking for the short link has ended, and its answer waits on the main looper
        for (Thread worker : Thread.getAllStackTraces().keySet()) {
            // Daemon threads are left alone, and the 10-second join bound keeps a stuck worker
            // from hanging the test.
            if (!before.contains(worker) && !worker.isDaemon()) {
                worker.join(10_000);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SHARE_MEDIA.QQ, ShareAction.getLastPlatform());
        // With no share info from the page, the page URL itself ends up as the description.
        assertEquals(PAGE, ShareAction.getLastMedia().getDescription());
        assertTrue(ShadowToast.showedToast(" 分享成功啦"));
        // The name's "alone" means the success toast is not paired with a failure toast.
        assertFalse(ShadowToast.showedToast("分享失败"));
    }

    @Test
    public void failedShorteningReportsShareFailure() throws Exception {
        VerticalDetailActivity detail = detail();
        // System properties are JVM-wide, so the old server address is kept and put back in
        // finally, or later tests would inherit the address that fails.
        String server = System.getProperty(ApiService.SERVER_PROPERTY);
        System.setProperty(ApiService.SERVER_PROPERTY, "http://127.0.0.1:1");
        try {
            // No platform field at all here; the toolbar still appears, and tapping it starts the
            // shortening that is meant to fail.
            PageBridgeTest.post(detail, SHARE + "\"action\":\"ShowShareToolbar\"}");
            detail.findViewById(R.id.share_toolbar_view).performClick();
            TestSupport.until(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setProperty(ApiService.SERVER_PROPERTY, server);
        }
    }
}
