/*
 * Exercises the news tab of MainActivity under Robolectric against the local test server from
 * TestSupport. Most tests call openNews, which builds the main screen and then runs by hand the
 * MatchChannelService it asked for, so the tabs and pager pages exist. The tests then drive lists,
 * popups and web views with synthetic touches and clicks. waitFor advances the main looper in 50
 * ms steps until a condition holds, because server answers arrive asynchronously. The activity,
 * controller and pager fields are set by openNews (or directly by a test) and read by shown, tabs
 * and firstList, so one of these must run first.
 */
package com.veldalio.beautifulchina.mvp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.veldalio.beautifulchina.R;
import com.veldalio.beautifulchina.TestSupport;
import com.veldalio.beautifulchina.api.ApiService;
import com.veldalio.beautifulchina.app.component.MatchChannelService;
import com.veldalio.beautifulchina.mvp.data.NewsChannelItem;
import com.veldalio.beautifulchina.mvp.data.NewsChannelManager;
import com.veldalio.beautifulchina.mvp.entity.ListItem;
import com.veldalio.beautifulchina.mvp.ui.activity.CommonSearchResultActivity;
import com.veldalio.beautifulchina.mvp.ui.activity.MainActivity;
import com.veldalio.beautifulchina.mvp.ui.activity.NewsVideoActivity;
import com.veldalio.beautifulchina.mvp.ui.activity.VerticalDetailActivity;
import com.veldalio.beautifulchina.server.AppServer;
import com.veldalio.beautifulchina.util.ImgMenuUtils;
import com.veldalio.beautifulchina.view.freshrecyler.FreshRecyclerView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The news tab from MainActivity against the server replacement: channel sync and tabs, a native
 * channel's list, opening items, a web channel, channel management.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsTabTest {

    /**
     * The selected channel names, in tab order, that a first sync with nothing saved produces;
     * tests expect one tab and one pager page per entry.
     */
    private static final List<String> SELECTED = Arrays.asList("头条", "新闻", "城市", "校园", "乡村", "小镇", "节能");

    /**
     * Shared test server; its url restores the server property after a test redirects it, and
     * tests edit its data JSON in place.
     */
    private AppServer server;
    /**
     * Kept so a test can drive the activity's later lifecycle (pause, stop, destroy).
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * Set by openNews; tests read its adapter for the page count and current item.
     */
    private ViewPager pager;

    @Before
    public void setUp() throws Exception {
        // The server must be up before ApiService issues the init request on the next line.
        server = TestSupport.server();
        // the menu the splash would have fetched
        ImgMenuUtils.setAppInitData(ApiService.getInstance().getInitData().execute().body());
    }

    @Test
    public void channelSyncGivesOneTabAndPagePerSelectedChannel() {
        openNews();
        assertEquals(SELECTED, tabs());
        // Seven pages, matching the seven entries of SELECTED.
        assertEquals(7, pager.getAdapter().getCount());
        assertTrue(shown() instanceof NewsChannelFragment);
    }

    @Test
    public void channelListLoadsPagesUntilEmptyAndScrollsToTop() {
        openNews();
        FreshRecyclerView list = firstList();
        // firstList already waited for 10 rows, so the first page has arrived and the loading
        // image must be gone.
        assertEquals(View.GONE, shown().getView().findViewById(R.id.loadingImg).getVisibility());
        assertEquals("长江沿岸湿地公园全面开放", title(list, 0));
        // Rows 0, 1 and 2 use different item layouts, which the test tells apart by which child
        // views exist.
        assertTrue(row(list, 0).findViewById(R.id.image) != null);
        assertTrue(row(list, 1).findViewById(R.id.describe) != null);
        assertEquals("01:35", ((TextView) row(list, 2).findViewById(R.id.play_time)).getText().toString());

        // load more from the last item's time: the 4 older items, then an empty page
        loadMore(list);
        // The 10 first rows plus the 4 older items give 14.
        waitFor(() -> rows(list) == 14);
        assertEquals("冬季冰雪旅游线路发布", title(list, 13));
        loadMore(list);
        // The empty page ends the list with a toast and a changed footer text.
        waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        // The footer is the adapter's last position, one of the three items that rows leaves out.
        View footer = at(list, list.getAdapter().getItemCount() - 1);
        assertEquals("已经到底了", ((TextView) footer.findViewById(R.id.fresh_footer_text)).getText().toString());

        // the news tab tapped again brings the list back to the top
        activity.findViewById(R.id.main_tab_news).performClick();
        // Position 2 is the first real row after the two headers, so a first visible position of 2
        // or less means the list is back at its top.
        waitFor(() -> ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() <= 2);
    }

    @Test
    public void failedFirstLoadHidesTheLoadingImage() {
        // Port 1 on the loopback address refuses connections, so the first load fails.
        System.setProperty(ApiService.SERVER_PROPERTY, "http://127.0.0.1:1");
        try {
            openNews();
            View loading = shown().getView().findViewById(R.id.loadingImg);
            waitFor(() -> loading.getVisibility() == View.GONE);
        } finally {
            // Restored in finally, so later tests in the same JVM reach the test server again even
            // if this one fails.
            System.setProperty(ApiService.SERVER_PROPERTY, server.url());
        }
    }

    @Test
    public void leavingTheMainScreenDropsLateAnswersAndUpdates() {
        openNews();
        FreshRecyclerView list = firstList();
        Fragment page = shown();
        loadMore(list);
        waitFor(() -> rows(list) == 14);
        loadMore(list);   // the empty page, answered after the screen is gone
        // The screen is destroyed while the empty-page call is still in flight.
        controller.pause().stop().destroy();
        // Waits until OkHttp's dispatcher has no running call, so the late answer has come back
        // before the toast is checked.
        waitFor(() -> ApiService.CLIENT.dispatcher().runningCallsCount() == 0);
        assertNull(ShadowToast.getLatestToast());
        // The page must have unregistered from EventBus when the screen went away.
        assertFalse(EventBus.getDefault().isRegistered(page));
        // a channel sync that ends now finds no pager to rebuild
        Robolectric.buildService(MatchChannelService.class, new Intent()).create().startCommand(0, 1);
        // Lets the looper run for one more second, so an error from a rebuild attempt would
        // surface; the test passes if nothing throws.
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void refreshPutsItemsOnTopAndCountsOnlyNewOnes() {
        openNews();
        FreshRecyclerView list = firstList();
        // This array is the server's live data for channel news_752, so adding to it changes what
        // the next refresh returns.
        JsonArray items = server.data.getAsJsonObject("news").getAsJsonArray("news_752");
        JsonObject fresh = new JsonObject();
        fresh.addProperty("id", "752_99");
        fresh.addProperty("title", "新到的一条");
        fresh.addProperty("time", "2024-05-21 08:00:00");
        fresh.addProperty("newsType", "1");
        // The test expects this item on top after the refresh even though it is appended at the
        // array's end.
        items.add(fresh);
        try {
            // A downward drag from y 20 to y 320 pulls the refresh header.
            drag(list, 20, 320);
            TextView hint = (TextView) shown().getView().findViewById(R.id.updateNewsNum);
            waitFor(() -> hint.getVisibility() == View.VISIBLE);
            assertEquals("为您推荐了1条新内容", hint.getText().toString());
            // The 10 earlier rows plus 1 new row give 11, so the refresh merged the answer rather
            // than duplicating known items.
            assertEquals(11, rows(list));
            assertEquals("新到的一条", title(list, 0));
            assertEquals("长江沿岸湿地公园全面开放", title(list, 1));
            assertEquals("千年古村落完成数字化建档", title(list, 10));
        } finally {
            // Removed in finally because the server data is shared by all tests.
            items.remove(items.size() - 1);
        }
    }

    @Test
    public void tappingARowOpensTheDetailOrTheVideo() {
        openNews();
        FreshRecyclerView list = firstList();
        // Row 1 is an article and row 2 a video, so each opens a different screen.
        row(list, 1).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(VerticalDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("http://m.portal.example/news/752/2.html", detail.getStringExtra("newsShowUrl"));
        row(list, 2).performClick();
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsVideoActivity.class.getName(), video.getComponent().getClassName());
        // The video screen receives the whole ListItem as a Parcelable extra.
        assertEquals("752_03", ((ListItem) video.getParcelableExtra("videoInfo")).getId());
    }

    @Test
    public void webChannelLoadsItsUrlAndRoutesLinks() {
        // the special channel was selected earlier
        NewsChannelItem special = new NewsChannelItem();
        special.setId("news_web_1700");
        special.setSelected(true);
        // Only the web channel is saved, selected, before the first sync.
        new NewsChannelManager(RuntimeEnvironment.getApplication()).saveChannelList(new ArrayList<>(Arrays.asList(special)));
        openNews();
        List<String> tabs = tabs();
        // The saved selection survives the sync, so the web channel's tab comes first and its page
        // is shown.
        assertEquals("专题", tabs.get(0));
        assertTrue(shown() instanceof NewsWebChannelFragment);
        WebView web = (WebView) shown().getView().findViewById(R.id.otherWebView);
        assertEquals("http://m.newsapp.example/special/index.html", shadowOf(web).getLastLoadedUrl());

        // Three kinds of link: one to another host goes to CommonSearchResultActivity, one to a
        // news page goes to VerticalDetailActivity, and a page of the channel's own site loads in
        // place, so shouldOverrideUrlLoading returns false.
        WebViewClient client = shadowOf(web).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(web, "http://www.shopdemo.example/item/1"));
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonSearchResultActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("http://www.shopdemo.example/item/1", search.getStringExtra("url"));
        assertTrue(client.shouldOverrideUrlLoading(web, "http://m.portal.example/news/1.html"));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(VerticalDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("http://m.portal.example/news/1.html", detail.getStringExtra("newsShowUrl"));
        assertFalse(client.shouldOverrideUrlLoading(web, "http://m.newsapp.example/special/2.html"));
    }

    @Test
    public void channelManagementMovesChannelsAndRebuildsTabsOnTheShownPage() {
        openNews();
        // Moving to page 2 first checks that the rebuild keeps the page shown.
        pager.setCurrentItem(2);
        activity.findViewById(R.id.moreChannelImg).performClick();
        PopupWindow popup = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        RecyclerView selected = (RecyclerView) content.findViewById(R.id.selectedChannelList);
        RecyclerView unselected = (RecyclerView) content.findViewById(R.id.unselectedChannelList);
        // 7 selected plus 15 unselected give the 22 channels of the synced list.
        waitFor(() -> selected.getChildCount() == 7 && unselected.getChildCount() == 15);
        tap(unselected, 0);   // VR joins the selected ones
        tap(selected, 0);     // 头条 is locked and stays
        // Only VR was added, so the selected grid grows from 7 to 8.
        waitFor(() -> selected.getChildCount() == 8);
        content.findViewById(R.id.channelMgClose).performClick();
        waitFor(() -> tabs().size() == 8);
        List<String> expected = new ArrayList<>(SELECTED);
        expected.add("VR");
        assertEquals(expected, tabs());
        assertEquals(8, pager.getAdapter().getCount());
        // The current item is still 2 after the tabs were rebuilt.
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void channelManagementBeforeTheFirstSyncBuildsThePages() {
        // One selected and one unselected channel are saved, and the sync service is never run in
        // this test.
        new NewsChannelManager(RuntimeEnvironment.getApplication()).saveChannelList(
                new ArrayList<>(Arrays.asList(channel("news_752", "头条", true), channel("news_1384", "VR", false))));
        // Builds the screen without openNews, so no sync happens before management is opened.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.moreChannelImg).performClick();
        View content = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView unselected = (RecyclerView) content.findViewById(R.id.unselectedChannelList);
        waitFor(() -> unselected.getChildCount() == 1);
        tap(unselected, 0);
        content.findViewById(R.id.channelMgClose).performClick();
        // Closing management builds the pages: the headline channel plus VR gives 2.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.mNewsVP)).getAdapter().getCount());
    }

    @Test
    public void syncKeepsSavedFlagsPutsNewChannelsAtOneAndDropsStaleOnes() {
        // Saved with an out-of-date name and unselected, to check that the sync keeps the flag and
        // replaces the name.
        NewsChannelItem headline = channel("news_752", "旧名", false);
        NewsChannelItem stale = channel("news_gone", "旧频道", true);
        NewsChannelItem vr = channel("news_1384", "VR", true);
        NewsChannelManager manager = new NewsChannelManager(RuntimeEnvironment.getApplication());
        manager.saveChannelList(new ArrayList<>(Arrays.asList(headline, stale, vr)));
        // Runs the sync directly, without opening the activity.
        Robolectric.buildService(MatchChannelService.class, new Intent()).create().startCommand(0, 1);
        // 22 is the size of the synced menu; the stale saved channel is not among them.
        waitFor(() -> manager.getChannelList().size() == 22);
        List<NewsChannelItem> saved = manager.getChannelList();
        // saved channels keep their place and flags, and take the name from the menu
        assertEquals("news_752", saved.get(0).getId());
        assertEquals("头条", saved.get(0).getName());
        assertFalse(saved.get(0).getSelected());
        assertFalse(saved.get(0).getAdded());
        // VR was saved third; once the stale entry is dropped and 20 new channels go in at
        // position 1, it ends at 21.
        assertEquals("news_1384", saved.get(21).getId());
        assertTrue(saved.get(21).getSelected());
        // each new channel went in at position 1, so the menu's last one is there, marked added
        assertEquals("news_web_1700", saved.get(1).getId());
        assertTrue(saved.get(1).getAdded());
        // Each insert at position 1 reverses the new channels' order, so the first new one in the
        // menu ends at 20.
        assertEquals("news_1406", saved.get(20).getId());
        for (NewsChannelItem item : saved) {
            assertFalse(item.getId().equals("news_gone"));
        }
    }

    @Test
    public void syncWithOnlyStaleSavedChannelsSavesTheMenu() {
        NewsChannelManager manager = new NewsChannelManager(RuntimeEnvironment.getApplication());
        manager.saveChannelList(new ArrayList<>(Arrays.asList(channel("news_gone", "旧频道", true))));
        Robolectric.buildService(MatchChannelService.class, new Intent()).create().startCommand(0, 1);
        // No saved id matched the menu, so the menu is saved as it is, headed by news_752.
        waitFor(() -> manager.getChannelList().size() == 22);
        assertEquals("news_752", manager.getChannelList().get(0).getId());
    }

    /**
     * Builds a channel with only id, name and selected set; the added flag keeps its default.
     */
    private static NewsChannelItem channel(String id, String name, boolean selected) {
        NewsChannelItem item = new NewsChannelItem();
        item.setId(id);
        item.setName(name);
        item.setSelected(selected);
        return item;
    }

    /** Starts the main screen and runs the channel sync it asked for, as the host would. */
    private void openNews() {
        // setup runs create, start, resume and makes the activity visible.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Robolectric records the service the activity started but does not run it, so the next
        // lines start it by hand with the same intent.
        Intent service = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MatchChannelService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(MatchChannelService.class, service).create().startCommand(0, 1);
        pager = (ViewPager) activity.findViewById(R.id.mNewsVP);
        // The pager's adapter is set and a page has a view only after the sync answer has been
        // handled.
        waitFor(() -> pager.getAdapter() != null && shown() != null);
    }

    /** The page shown. */
    private Fragment shown() {
        // The news tab is the NativeHomeFragment tagged "news"; its child fragments are the
        // pager's pages.
        NativeHomeFragment home = (NativeHomeFragment) activity.getSupportFragmentManager().findFragmentByTag("news");
        for (Fragment fragment : home.getChildFragmentManager().getFragments()) {
            // The page counts as shown when it has a true user-visible hint and a created view;
            // null is returned if no page qualifies.
            if (fragment.getUserVisibleHint() && fragment.getView() != null) {
                return fragment;
            }
        }
        return null;
    }

    /** The first page's list, once its first page arrived. */
    private FreshRecyclerView firstList() {
        FreshRecyclerView list = (FreshRecyclerView) shown().getView().findViewById(R.id.newsList);
        // 10 rows is the size of the server's first page.
        waitFor(() -> rows(list) == 10);
        return list;
    }

    /** Adapter rows less the refresh header, the hint header and the footer. */
    private static int rows(RecyclerView list) {
        // For example, 13 adapter items mean 10 rows.
        return list.getAdapter().getItemCount() - 3;
    }

    private static View row(RecyclerView list, int index) {
        // Row index 0 is adapter position 2, after the refresh header and the hint header.
        return at(list, index + 2);
    }

    private static View at(RecyclerView list, int position) {
        // Scrolls first because findViewHolderForAdapterPosition returns null for positions that
        // are not laid out.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String title(RecyclerView list, int index) {
        return ((TextView) row(list, index).findViewById(R.id.title)).getText().toString();
    }

    private static void loadMore(FreshRecyclerView list) {
        // Brings the last row into view, so the upward drag from 200 to 100 reaches the list's end
        // and triggers loading more.
        row(list, rows(list) - 1);
        drag(list, 200, 100);
    }

    /** A finger moving from one height to another over the list. */
    private static void drag(View view, int fromY, int toY) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 6; i++) {
            // Six evenly spaced moves; for example, a drag from 20 to 320 passes y 70, 120, 170,
            // 220, 270 and 320.
            int y = fromY + (toY - fromY) * i / 6;
            // Move events are 200 ms apart and the UP comes at 1600 ms, so the gesture looks like
            // a slow drag.
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 200, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 1600, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    private static void tap(RecyclerView grid, int index) {
        View child = grid.getChildAt(index);
        // Taps the child's centre; index is the child's position among attached views, not an
        // adapter position.
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the click handlers that the touch posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> tabs() {
        List<String> titles = new ArrayList<>();
        // Walks the indicator's view tree depth-first, so the titles come out in layout order.
        collect(activity.findViewById(R.id.newsMagicIndicator), titles);
        return titles;
    }

    private static void collect(View view, List<String> titles) {
        if (view instanceof SimplePagerTitleView) {
            titles.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), titles);
            }
        }
    }

    /** Lets time pass on the main looper (delayed messages, frames) until the condition holds. */
    private static void waitFor(BooleanSupplier condition) {
        TestSupport.until(() -> {
            // Each attempt advances the main looper's clock by 50 ms, running messages that fall
            // due in that time, and then checks the condition.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }
}
