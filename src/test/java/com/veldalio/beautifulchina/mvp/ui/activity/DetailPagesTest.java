/*
 * Opens detail screens through PageBridgeTest.open with the extras their starters pass, then
 * checks what they load and show. One test covers a pushed detail's night overlay, load error and
 * return to MainActivity; another checks the extra keys each screen reads; the last drives the
 * help page's feedback link through empty content, offline and success.
 */
package com.veldalio.beautifulchina.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import com.veldalio.beautifulchina.R;
import com.veldalio.beautifulchina.util.AppSettings;
import com.veldalio.beautifulchina.util.jsUtils.PageBridgeTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The detail screens, each opened with the extras its starter passes.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailPagesTest {

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.action_bar_title)).getText().toString();
    }

    /**
     * Reads the URL last loaded by the screen's WebView, as PageBridgeTest finds it.
     */
    private static String loaded(Activity activity) {
        return shadowOf(PageBridgeTest.web(activity)).getLastLoadedUrl();
    }

    @Test
    public void pushedDetailLoadsShowsErrorAndGoesBackHome() {
        // Night mode is switched on first so the overlay's visibility can be checked.
        AppSettings.setIsNightMode(true);
        // as MiPushMessageReceiver starts it
        VerticalDetailActivity detail = PageBridgeTest.open(VerticalDetailActivity.class,
                new Intent().putExtra("pushUrl", "http://m.portal.example/1.html").putExtra("push", "push"));
        assertEquals("http://m.portal.example/1.html", loaded(detail));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.nightmode).getVisibility());
        WebView web = PageBridgeTest.web(detail);
        // A load error reported through the WebViewClient must show the error view.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "offline", "http://m.portal.example/1.html");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.default_errorview).getVisibility());
        // Back from a pushed detail must start MainActivity and finish, not just close.
        detail.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void pagesLoadWhatTheirStartersPass() {
        // Each screen reads its own extra key, url, commentUrl or videoUrl, and shows any title in
        // the action bar.
        Activity search = PageBridgeTest.open(CommonSearchResultActivity.class, new Intent().putExtra("url", "s"));
        assertEquals("s", loaded(search));
        Activity comments = PageBridgeTest.open(QueryCommentActivity.class,
                new Intent().putExtra("commentUrl", "c").putExtra("title", "示例评论"));
        assertEquals("c 示例评论", loaded(comments) + " " + title(comments));
        Activity intro = PageBridgeTest.open(DetailCommentActivity.class,
                new Intent().putExtra("url", "i").putExtra("title", "功能介绍"));
        assertEquals("i 功能介绍", loaded(intro) + " " + title(intro));
        Activity video = PageBridgeTest.open(VideoActivity.class, new Intent().putExtra("videoUrl", "v"));
        // For video the URI is read from the VideoView, not from a WebView.
        assertEquals("v", shadowOf((VideoView) video.findViewById(R.id.video_view)).getVideoURIString());
    }

    @Test
    public void feedbackHandsContentBackRefusesEmptyAndWarnsOffline() {
        // as MyFragment's help row starts it
        ShowWebActivity feedback = PageBridgeTest.open(ShowWebActivity.class,
                new Intent().putExtra("paidUrl", "http://m.scenery.example/app_help.html").putExtra("title", "帮助"));
        assertEquals("帮助", title(feedback));
        WebView web = (WebView) feedback.findViewById(R.id.showWebView);
        String link = "http://m.scenery.example/f?action=FeedBack&contact=138&content=";
        // A FeedBack action link is intercepted; with empty content it only warns.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
        // an ordinary link loads in the page
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://m.scenery.example/faq.html"));
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is saved so it can be restored after the offline check.
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        // Offline, the feedback is refused with a toast and the screen stays open.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link + "it's");
        assertEquals("网络不好", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        shadowOf(network).setActiveNetworkInfo(online);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link + "it's");
        // Idling the main looper runs any posted work before the last URL is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The content it's arrives with its quote escaped as it\'s inside the JavaScript string,
        // and contact 138 comes from the link; the screen then finishes.
        assertEquals("javascript:FeedBack('it\\'s')('138')", shadowOf(web).getLastLoadedUrl());
        assertTrue(feedback.isFinishing());
    }
}
