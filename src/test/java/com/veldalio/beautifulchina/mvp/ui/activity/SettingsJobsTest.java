/*
 * Robolectric tests cover the collection list, the cover and about screens, the system settings
 * screen, and CacheUtils' size text and clearing. Collections are seeded as Gson JSON in
 * CollectionActivity's preferences. Cache files are written as zero-filled files of known sizes so
 * the expected size text can be worked out. target and writeFile are shared helpers, and the
 * settings test also uses MainActivity's my tab to check how a logout there affects the login
 * view.
 */
package com.veldalio.beautifulchina.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.veldalio.beautifulchina.R;
import com.veldalio.beautifulchina.mvp.data.CollectionItem;
import com.veldalio.beautifulchina.util.AppSettings;
import com.veldalio.beautifulchina.util.CacheUtils;
import com.veldalio.beautifulchina.util.UserSession;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/** Collection, cover, about, settings; and CacheUtils. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /**
     * Null-safe, so a test can assert that no activity was started.
     */
    private static String target(Intent intent) {
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * Creates missing parent folders and writes size zero bytes, so only the byte count matters to
     * the cache size.
     */
    private static void writeFile(File file, int size) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
    }

    @Test
    public void collectionListsOpensAndDeletesKeptItems() {
        Context app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the activity built next reads both items.
        app.getSharedPreferences(CollectionActivity.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(CollectionActivity.KEY_ITEMS, new Gson().toJson(Arrays.asList(
                        new CollectionItem("长城", "http://news.example/great-wall.html", "2024-05-01"),
                        new CollectionItem("西湖", "http://news.example/west-lake.html", "2024-05-02"))))
                .commit();
        CollectionActivity activity = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_collection);
        // A ListView creates no child rows until it is laid out, so getChildAt would return null
        // without this.
        list.layout(0, 0, 480, 800);
        assertEquals("西湖", ((TextView) list.getChildAt(1).findViewById(R.id.tv_collection_title)).getText().toString());

        list.getChildAt(1).findViewById(R.id.layout_collection_content).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(VerticalDetailActivity.class.getName(), target(open));
        assertEquals("http://news.example/west-lake.html", open.getStringExtra("newsShowUrl"));

        // Deleting row 0 updates the adapter and the stored preferences, so a fresh activity also
        // lists one item.
        list.getChildAt(0).findViewById(R.id.tv_collection_delete).performClick();
        assertEquals(1, list.getAdapter().getCount());
        CollectionActivity again = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        assertEquals(1, ((ListView) again.findViewById(R.id.lv_collection)).getAdapter().getCount());
    }

    @Test
    public void coverClosesOnTapAndAboutOpensFromTheNewsLogo() {
        CoverActivity cover = Robolectric.buildActivity(CoverActivity.class).setup().get();
        cover.findViewById(R.id.img_cover).performClick();
        assertTrue(cover.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.titleLogo).performClick();
        Intent about = shadowOf(main).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), target(about));
    }

    @Test
    public void settingsPushCacheVersionEditAndLogout() throws IOException {
        Context app = RuntimeEnvironment.getApplication();
        // 2048 bytes in the internal cache show as 2.00KB.
        writeFile(new File(app.getCacheDir(), "img/a.jpg"), 2048);
        SystemSettingActivity settings = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        assertEquals("V 1.0", ((TextView) settings.findViewById(R.id.tv_version)).getText().toString());
        // No user is logged in yet, so the logout row is hidden.
        assertEquals(View.GONE, settings.findViewById(R.id.rl_logout).getVisibility());

        CompoundButton push = (CompoundButton) settings.findViewById(R.id.openpush);
        assertTrue(push.isChecked());
        // Each click flips both the stored flag and the push client's paused state; two clicks
        // return to the start.
        push.performClick();
        assertFalse(AppSettings.getIsPUSHOPEN());
        assertTrue(MiPushClient.isPushPaused());
        push.performClick();
        assertTrue(AppSettings.getIsPUSHOPEN());
        assertFalse(MiPushClient.isPushPaused());

        TextView size = (TextView) settings.findViewById(R.id.tv_cache_size);
        assertEquals("2.00KB", size.getText().toString());
        settings.findViewById(R.id.tv_cache).performClick();
        assertEquals("0B", size.getText().toString());

        settings.findViewById(R.id.tv_aboutus).performClick();
        assertEquals(AboutUsActivity.class.getName(), target(shadowOf(settings).getNextStartedActivity()));
        settings.findViewById(R.id.tv_edit).performClick();
        // Edit starts nothing while logged out.
        assertNull(shadowOf(settings).getNextStartedActivity());

        UserSession.setIsLogin(true);
        // The my tab is opened in a MainActivity first, so its login view exists and can react to
        // the logout.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_my).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View login = main.findViewById(R.id.user_login);
        settings = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.rl_logout).getVisibility());
        settings.findViewById(R.id.tv_edit).performClick();
        assertEquals(UserEditActivity.class.getName(), target(shadowOf(settings).getNextStartedActivity()));
        settings.findViewById(R.id.btn_logout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The logout confirmation is a DialogFragment under the "dialog" tag, and its positive
        // view confirms.
        DialogFragment dialog = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("dialog");
        dialog.getDialog().findViewById(R.id.positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(UserSession.getIsLogin());
        assertEquals(View.GONE, settings.findViewById(R.id.rl_logout).getVisibility());
        // 我的页收到登录状态变化, 换回登录按钮
        assertEquals(View.VISIBLE, login.getVisibility());
    }

    @Test
    public void cacheSizeTextAndClearing() throws IOException {
        Context app = RuntimeEnvironment.getApplication();
        // External storage must be mounted, or getExternalCacheDir has no directory to return.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        writeFile(new File(app.getExternalCacheDir(), "b.bin"), 500);
        // Sizes below 1024 bytes print as a plain byte count.
        assertEquals("500B", CacheUtils.getTotalCacheSize(app));
        writeFile(new File(app.getCacheDir(), "a.bin"), 1548);
        // 500 external plus 1548 internal make 2048 bytes, so both caches are counted.
        assertEquals("2.00KB", CacheUtils.getTotalCacheSize(app));
        writeFile(new File(app.getCacheDir(), "deep/dir/c.bin"), 3 * 1024 * 1024);
        // 3 × 1048576 + 2048 bytes is about 3.002 MB, shown to two decimals as 3.00MB.
        assertEquals("3.00MB", CacheUtils.getTotalCacheSize(app));

        CacheUtils.cleanInternalCache(app);
        // Files in nested folders are removed as well, leaving the internal cache directory empty.
        assertEquals(0, app.getCacheDir().listFiles().length);
        // 外部缓存不属内部缓存, 清除后仍计入大小
        assertEquals("500B", CacheUtils.getTotalCacheSize(app));
    }
}
