/*
 * Tests of the pictures tab, run against the server replacement that TestSupport.server() starts.
 * They reuse VideoTest's helpers: tab opens MainActivity on a tab, page finds a pager page by its
 * channel argument, and row lays out a list and returns one of its rows. The first test checks the
 * tab's pages and titles. The second adds a story to the server's JSON for channel image_1420,
 * triggers a refresh through the refresh layout's own listener, then checks the new first row and
 * the screen its click opens. The added story is removed again in a finally block, so the shared
 * server data stays as the other tests expect it.
 */
package com.veldalio.beautifulchina;

import static com.veldalio.beautifulchina.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.veldalio.beautifulchina.mvp.ui.activity.MainActivity;
import com.veldalio.beautifulchina.mvp.ui.activity.VerticalDetailActivity;
import com.veldalio.beautifulchina.util.TimeUtils;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The pictures tab and its lists. */
@RunWith(RobolectricTestRunner.class)
public class AtlasTest {

    @Test
    public void picturesTabHasOnePageAndTitlePerChannel() {
        TestSupport.server();
        MainActivity main = VideoTest.tab(R.id.main_tab_atlas);
        View tab = main.getSupportFragmentManager().findFragmentByTag("atlas").getView();
        // Eight pages, one for each title that titles() reads from the tab strip in order.
        assertEquals(8, ((ViewPager) tab.findViewById(R.id.viewpager_atlas)).getAdapter().getCount());
        assertEquals("[推荐, 生态, 绿色, 创新, 人文, 扶贫, 美食, 阅读]", VideoTest.titles(tab.findViewById(R.id.tab_atlas)));
    }

    @Test
    public void pictureListShowsStoriesRefreshesAndOpensOne() throws Exception {
        // This is the live array the server answers from, so a change to it shows up in the next
        // response; it starts with two stories, as the first wait expects.
        JsonArray stories = TestSupport.server().data.getAsJsonObject("atlas").getAsJsonArray("image_1420");
        MainActivity main = VideoTest.tab(R.id.main_tab_atlas);
        Fragment page = VideoTest.page(main, "atlas", "atlasId", "image_1420");
        RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.atlas_list);
        until(() -> list.getAdapter().getItemCount() == 2);

        // The copy keeps every field of the second story, including mname, which is checked later;
        // only the title, time and url are replaced.
        JsonObject fresh = stories.get(1).deepCopy().getAsJsonObject();
        fresh.addProperty("title", "组图：刚刚发布");
        fresh.addProperty("time", "2024-06-01 08:00:00");
        fresh.addProperty("url", "http://m.newsapp.example/atlas/fresh.html");
        stories.add(fresh);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) page.getView().findViewById(R.id.iv_refresh_layout);
        try {
            // A swipe: the refresh layout calls its listener.
            swipe.setRefreshing(true);
            // setRefreshing(true) does not call the listener, so reflection reads the layout's
            // private mListener field and calls the listener that the fragment registered, as a
            // real swipe would.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
            // Waits both for the third item and for the fragment to end the refresh.
            until(() -> list.getAdapter().getItemCount() == 3 && !swipe.isRefreshing());
        } finally {
            // Removing the story in finally keeps the server data, which is shared by every test
            // in the sandbox, unchanged even if the wait fails.
            stories.remove(fresh);
        }

        View row = VideoTest.row(list, 0);
        assertEquals("组图：刚刚发布", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(fresh.get("mname").getAsString(), ((TextView) row.findViewById(R.id.from_tv)).getText().toString());
        // The expected date text comes from the same TimeUtils.diffDate call, so the check does
        // not depend on today's date.
        assertEquals(TimeUtils.diffDate("2024-06-01 08:00:00"), ((TextView) row.findViewById(R.id.date_tv)).getText().toString());

        row.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(VerticalDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("http://m.newsapp.example/atlas/fresh.html", detail.getStringExtra("newsShowUrl"));
    }
}
