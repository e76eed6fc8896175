/*
 * Robolectric tests start SplashActivity against the server and check what it stores, what it
 * starts and how it ends. startSplash grants storage access and then waits until AppSettings'
 * splash ids change, which signals that the server's answer has been handled. cachedImgUrls reads
 * the image URLs back from WebURLContentProvider. The tests cover the timed jump to MainActivity,
 * a tap on the page, token refresh, refused permission, the back key, the ordering of recent ids,
 * and the five-row cache.
 */
package com.veldalio.beautifulchina.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldalio.beautifulchina.R;
import com.veldalio.beautifulchina.TestSupport;
import com.veldalio.beautifulchina.api.ApiService;
import com.veldalio.beautifulchina.app.component.MatchChannelService;
import com.veldalio.beautifulchina.mvp.data.WebURLContentProvider;
import com.veldalio.beautifulchina.util.AppSettings;
import com.veldalio.beautifulchina.util.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: SplashActivity against the server replacement, and the rules it rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Fetched again before each test and shared by the helpers.
     */
    private Application app;

    @Before
    public void setUp() {
        TestSupport.server();
        app = RuntimeEnvironment.getApplication();
    }

    /** Starts the splash with the storage permission granted and waits for the server's page. */
    private SplashActivity startSplash() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The ids before start are captured so the wait below ends only when this start has
        // changed them.
        String before = AppSettings.getSplashIds();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestSupport.until(() -> !AppSettings.getSplashIds().equals(before));
        return splash;
    }

    private List<String> cachedImgUrls() {
        List<String> urls = new ArrayList<>();
        // Column 2 of each startup-page row holds the image URL, and rows come back in cursor
        // order.
        try (Cursor cursor = app.getContentResolver().query(WebURLContentProvider.STARTUPPAGE_URI, null, null, null, null)) {
            while (cursor.moveToNext()) {
                urls.add(cursor.getString(2));
            }
        }
        return urls;
    }

    @Test
    public void startShowsSplashThenMainWithBuiltInChannels() {
        SplashActivity splash = startSplash();
        assertTrue(AppSettings.getAppInitData().getHotWordList().contains("大熊猫"));
        assertEquals("春到婺源 油菜花海迎客来", ((TextView) splash.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("[http://img.newsapp.example/startpage/101.jpg]", cachedImgUrls().toString());

        // Three idle seconds let the queued jump to MainActivity run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // MainActivity only queues the service intent, so the test builds the service and runs
        // startCommand itself.
        Intent sync = shadowOf(app).getNextStartedService();
        Robolectric.buildService(MatchChannelService.class, sync).create().startCommand(0, 1);
        List<String> titles = new ArrayList<>();
        // The channel titles arrive asynchronously, so the loop idles the looper in 100 ms steps
        // until the indicator shows text.
        TestSupport.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            titles.clear();
            collectTexts(main.findViewById(R.id.newsMagicIndicator), titles);
            return !titles.isEmpty();
        });
        assertEquals("[头条, 新闻, 城市, 校园, 乡村, 小镇, 节能]", titles.toString());
    }

    @Test
    public void tapOnSplashOpensMainThenLink() {
        SplashActivity splash = startSplash();
        splash.findViewById(R.id.splash_ad).performClick();
        // Latest first: the link's page, on top of MainActivity.
        Intent detail = shadowOf(splash).getNextStartedActivity();
        assertEquals(VerticalDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("http://m.newsapp.example/news/startpage-101.html", detail.getStringExtra("newsShowUrl"));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The timed jump was dropped with the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void loggedInTokenIsRefreshedOrSessionEnds() throws Exception {
        // A real login against the server supplies a token that the splash can refresh.
        String token = ApiService.getSplashInstance().login("13800001234", "123456").execute().body().getData().getToken();
        UserSession.setIsLogin(true);
        UserSession.setUserToken(token);
        startSplash();
        // The refresh replaces the token while the session stays logged in.
        TestSupport.until(() -> !token.equals(UserSession.getUserToken()));
        assertTrue(UserSession.getIsLogin());

        // The old token, already replaced by the first refresh, makes the second start end the
        // session.
        UserSession.setUserToken(token);
        startSplash();
        TestSupport.until(() -> !UserSession.getIsLogin());
    }

    @Test
    public void refusedPermissionClosesSplash() {
        String before = AppSettings.getSplashIds();
        // No permission is granted here, so the splash asks PermissionsActivity for a result.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The init data has arrived, so the timed jump is queued.
        TestSupport.until(() -> !AppSettings.getSplashIds().equals(before));
        Intent ask = shadowOf(splash).getNextStartedActivityForResult().intent;
        PermissionsActivity permissions = Robolectric.buildActivity(PermissionsActivity.class, ask).setup().get();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE,
                shadowOf(permissions).getLastRequestedPermission().requestedPermissions[0]);
        // The refusal is fed in directly, then the dialog's positive button is pressed and the
        // looper is run, so PermissionsActivity sets result code 1.
        permissions.onRequestPermissionsResult(0, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(permissions).getResultCode());
        // The result is handed back to the splash by hand, which makes it finish.
        shadowOf(splash).receiveResult(ask, shadowOf(permissions).getResultCode(), null);
        assertTrue(splash.isFinishing());
        // The refusal dropped the timed jump.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Drains every started intent and fails on any that targets MainActivity.
        for (Intent started; (started = shadowOf(splash).getNextStartedActivity()) != null; ) {
            assertNotEquals(new ComponentName(splash, MainActivity.class), started.getComponent());
        }
    }

    @Test
    public void backKeyClosesSplashWithoutMain() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        String before = AppSettings.getSplashIds();
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // back within the splash time; the host destroys the finished splash
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
        // The wait for the server starts only after destroy, so the answer reaches a destroyed
        // splash, which must start nothing.
        controller.pause().stop().destroy();
        TestSupport.until(() -> !AppSettings.getSplashIds().equals(before));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void recentSplashIdsPutTheShownPageFirst() {
        AppSettings.setSplashIds("a,b,c,d,e");
        startSplash();
        // The shown page 101 goes first and the list stays at five, so e is dropped.
        assertEquals("101,a,b,c,d", AppSettings.getSplashIds());
        // Every page seen: the server repeats the one seen longest ago, which moves to the front.
        AppSettings.setSplashIds("102,101,103,104");
        startSplash();
        // 104 was last of four; it moves to the front and the length stays four.
        assertEquals("104,102,101,103", AppSettings.getSplashIds());
    }

    @Test
    public void cacheKeepsFiveRowsAndNoDuplicate() {
        // Five old rows fill the cache before the splash adds its own.
        for (int i = 1; i <= 5; i++) {
            ContentValues values = new ContentValues();
            values.put("img_url", "http://img.newsapp.example/old/" + i + ".jpg");
            app.getContentResolver().insert(WebURLContentProvider.STARTUPPAGE_URI, values);
        }
        startSplash();
        List<String> urls = cachedImgUrls();
        assertEquals(5, urls.size());
        assertFalse(urls.contains("http://img.newsapp.example/old/1.jpg"));
        // The oldest row is dropped and the new page is appended last, keeping five rows.
        assertEquals("http://img.newsapp.example/startpage/101.jpg", urls.get(4));
        AppSettings.setSplashIds("");
        startSplash();
        // A second start with no recorded ids must leave the same five rows, so a cached page is
        // not added twice.
        assertEquals(urls, cachedImgUrls());
    }

    /**
     * Depth-first walk that collects the text of TextViews that are shown; a hidden TextView is
     * skipped, but a hidden group's children are still visited.
     */
    static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
