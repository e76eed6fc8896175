/*
 * Tests of the video tab and the video detail screen, run against the server replacement. Its JSON
 * (server.data) gives the expected values, and the tests sometimes change it, always restoring it
 * in finally. The static helpers tab, titles, page and row are shared with other test classes.
 * Requests are made to fail by pointing ApiService.SERVER_PROPERTY at port 1 on the loopback
 * address, and TestSupport.server() afterwards sets the property back to the live server. Recorder
 * drives VideoDetailPresenter without any activity and records each call the presenter makes on
 * its view.
 */
package com.veldalio.beautifulchina;

import static com.veldalio.beautifulchina.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.veldalio.beautifulchina.api.ApiService;
import com.veldalio.beautifulchina.app.TTApplication;
import com.veldalio.beautifulchina.mvp.entity.ListItem;
import com.veldalio.beautifulchina.mvp.entity.VideoListBean;
import com.veldalio.beautifulchina.mvp.presenter.VideoDetailPresenter;
import com.veldalio.beautifulchina.mvp.presenter.VideoDetailView;
import com.veldalio.beautifulchina.mvp.ui.activity.CommonSearchResultActivity;
import com.veldalio.beautifulchina.mvp.ui.activity.MainActivity;
import com.veldalio.beautifulchina.mvp.ui.activity.NewsVideoActivity;
import com.veldalio.beautifulchina.mvp.ui.adapter.video.VideoAdapter;
import com.veldalio.beautifulchina.mvp.ui.fragment.VideoListFragment;
import com.veldalio.beautifulchina.server.AppServer;
import com.veldalio.beautifulchina.util.DateUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The video tab, its lists, opening a video, the video detail screen (and its share). */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    /**
     * The server shared by the sandbox. Fetching it before each test also resets the server
     * property to its URL, which the failure tests rely on.
     */
    private AppServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    /** MainActivity with the tab of the given button shown. */
    static MainActivity tab(int button) {
        // setup() takes the activity through creation to resumed and visible before the tab button
        // is clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(button).performClick();
        // Idling runs whatever the click posted to the main looper before callers look up the
        // tab's views.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return main;
    }

    /** The titles a tab strip shows, in order. */
    static String titles(View strip) {
        // The search goes depth-first through the nested groups, so the texts keep the strip's
        // child order; the list's toString gives the "[a, b]" form that tests compare against a
        // single string.
        List<String> texts = new ArrayList<>();
        collectTexts((ViewGroup) strip, texts);
        return texts.toString();
    }

    /** The page of a tab's pager whose argument key holds the channel id. */
    static Fragment page(MainActivity main, String tab, String key, String channel) {
        // Only the pages that the tab fragment's child FragmentManager holds right now are
        // searched. A page whose arguments lack the key gets null from getString and does not
        // match.
        for (Fragment f : main.getSupportFragmentManager().findFragmentByTag(tab).getChildFragmentManager().getFragments()) {
            if (channel.equals(f.getArguments().getString(key))) return f;
        }
        throw new AssertionError("no page " + channel);
    }

    /** The list's row at a position, after a layout pass. */
    static View row(RecyclerView list, int position) {
        // The 480 by 4000 layout makes the list tall enough for the top rows to get holders.
        // findViewHolderForAdapterPosition returns null for a position that has no laid-out
        // holder, so asking for such a row ends in a NullPointerException.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private ListItem item(String channel, int index) {
        // Parses one entry of the server's video array into a ListItem from the same JSON the app
        // receives, so the expected titles and URLs follow the data.
        return new Gson().fromJson(server.data.getAsJsonObject("videos").getAsJsonArray(channel).get(index), ListItem.class);
    }

    /**
     * Counters are keyed by a prefix plus the video URL, for example "play_" + url, and a missing
     * key reads as 0. A video never played reads 0 before opening and 1 after.
     */
    private long counter(String key) {
        JsonObject counters = server.data.getAsJsonObject("counters");
        return counters.has(key) ? counters.get(key).getAsLong() : 0;
    }

    @After
    public void tearDown() {
        // Removes the handler that failOnCrash installs, so the next test starts without it.
        Thread.currentThread().setUncaughtExceptionHandler(null);
    }

    /** An exception no one handles on the main thread ends the app on a device: here it fails the test. */
    private static void failOnCrash() {
        // The handler is set on the test's own thread, which Robolectric uses as the main thread.
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> { throw new AssertionError("app crashed", e); });
    }

    @Test
    public void videoTabHasOnePageAndTitlePerChannel() {
        MainActivity main = tab(R.id.main_tab_video);
        ViewPager pager = (ViewPager) main.findViewById(R.id.video_viewpager);
        // Nine pages, one for each title in the indicator.
        assertEquals(9, pager.getAdapter().getCount());
        assertEquals("[推荐, 自然, 发展, 科技, 遗产, 扶贫, 特产, 读书, VR]", titles(main.findViewById(R.id.videoMagicIndicator)));
    }

    @Test
    public void videoListLoadsRefreshesAndReportsFailure() {
        MainActivity main = tab(R.id.main_tab_video);
        VideoListFragment page = (VideoListFragment) page(main, "video", "video_id", "video_784");
        RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.video_recyclerview);
        // The channel video_784 starts with three videos.
        until(() -> list.getAdapter().getItemCount() == 3);

        JsonArray videos = server.data.getAsJsonObject("videos").getAsJsonArray("video_784");
        // A copy of the first video with a new title and a later time; the row check below expects
        // it at position 0 after the refresh.
        JsonObject fresh = videos.get(0).deepCopy().getAsJsonObject();
        fresh.addProperty("title", "刚上线的视频");
        fresh.addProperty("time", "2030-01-01 00:00:00");
        videos.add(fresh);
        try {
            // Calls the fragment's refresh handler directly, without going through the layout's
            // listener.
            page.onRefresh();
            until(() -> list.getAdapter().getItemCount() == 4);
        } finally {
            videos.remove(fresh);
        }
        assertEquals("刚上线的视频", ((TextView) row(list, 0).findViewById(R.id.title)).getText().toString());

        SwipeRefreshLayout swipe = (SwipeRefreshLayout) page.getView().findViewById(R.id.swipe_refresh);
        // No server answers on port 1 of the loopback address. The checks below expect the
        // no_network toast, and they expect the four loaded items to stay.
        System.setProperty(ApiService.SERVER_PROPERTY, "http://127.0.0.1:1");
        try {
            swipe.setRefreshing(true);
            page.onRefresh();
            // Ends once the fragment turns the spinner off after the failure.
            until(() -> !swipe.isRefreshing());
        } finally {
            // Sets the property back to the live server even if the wait throws.
            TestSupport.server();
        }
        assertEquals(main.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        assertEquals(4, list.getAdapter().getItemCount());
    }

    @Test
    public void tappingAVideoRowOpensThePlayerOrTheWebPage() {
        MainActivity main = tab(R.id.main_tab_video);
        RecyclerView list = (RecyclerView) page(main, "video", "video_id", "video_784").getView().findViewById(R.id.video_recyclerview);
        until(() -> list.getAdapter().getItemCount() == 3);

        // The first row opens the player and passes it the ListItem as the parcelable "videoInfo"
        // along with the list's channel id.
        row(list, 0).performClick();
        Intent player = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsVideoActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(item("video_784", 0).getTitle(), ((ListItem) player.getParcelableExtra("videoInfo")).getTitle());
        assertEquals("video_784", player.getStringExtra("channelId"));

        // The third row opens CommonSearchResultActivity with the item's url instead of the
        // player.
        row(list, 2).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(CommonSearchResultActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(item("video_784", 2).getUrl(), page.getStringExtra("url"));
    }

    private static ActivityController<NewsVideoActivity> detail(ListItem video) {
        // Puts in the same extras the list's click was seen to pass, so the detail screen can be
        // opened without the list. The controller comes back unstarted, so a caller can stop at
        // create().
        Intent intent = new Intent(TTApplication.getApp(), NewsVideoActivity.class);
        intent.putExtra("videoInfo", (android.os.Parcelable) video);
        intent.putExtra("channelId", "video_784");
        return Robolectric.buildActivity(NewsVideoActivity.class, intent);
    }

    private NewsVideoActivity open(ListItem video) {
        return detail(video).setup().get();
    }

    @Test
    public void videoDetailPlaysCountsThumbsRelatesAndShares() {
        ListItem video = item("video_784", 0);
        // The counters are read before opening, so the test holds whatever earlier tests have
        // counted: with play_X at 5, opening should make it 6.
        String play = "play_" + video.getVideoUrl();
        String thumb = "thumb_" + video.getVideoUrl();
        long plays = counter(play);
        long thumbs = counter(thumb);

        NewsVideoActivity detail = open(video);
        TextView thumbText = (TextView) detail.findViewById(R.id.video_thumb);
        LinearLayout related = (LinearLayout) detail.findViewById(R.id.video_related_list);
        // Opening brings three separate answers: the thumb count text, the related videos, and the
        // play increase on the server. The wait covers all three.
        until(() -> thumbText.length() > 0 && related.getChildCount() > 0 && counter(play) == plays + 1);
        assertEquals(video.getTitle(), text(detail, R.id.video_title));
        assertEquals(DateUtils.diffDate(video.getTime()), text(detail, R.id.video_date));
        assertTrue(text(detail, R.id.video_play_num).endsWith("次播放"));
        assertEquals(video.getVideoUrl(), shadowOf((VideoView) detail.findViewById(R.id.video_view)).getVideoURIString());
        assertEquals("赞 " + thumbs, thumbText.getText().toString());
        assertFalse(thumbText.isSelected());

        // A tap on the thumb adds one to the server's thumb counter and selects the view once the
        // answer arrives.
        thumbText.performClick();
        until(thumbText::isSelected);
        assertEquals("赞 " + (thumbs + 1), thumbText.getText().toString());
        assertEquals(thumbs + 1, counter(thumb));

        // Four related rows are shown at first. The more button appends the rest, seven rows in
        // all with this data, and then hides itself.
        assertEquals(4, related.getChildCount());
        detail.findViewById(R.id.video_more).performClick();
        assertEquals(7, related.getChildCount());
        assertEquals(View.GONE, detail.findViewById(R.id.video_more).getVisibility());

        detail.findViewById(R.id.video_share).performClick();
        // Picks item 1 of the share dialog; ShareAction's getLastPlatform and getLastMedia report
        // what that choice passed on.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.getLastPlatform());
        assertEquals(video.getTitle(), ShareAction.getLastMedia().getTitle());

        // A second screen for the same video shows it already thumbed with the raised count, so
        // the thumb outlives the first screen.
        NewsVideoActivity again = open(video);
        TextView thumbAgain = (TextView) again.findViewById(R.id.video_thumb);
        until(() -> thumbAgain.length() > 0);
        assertTrue(thumbAgain.isSelected());
        assertEquals("赞 " + (thumbs + 1), thumbAgain.getText().toString());
    }

    /** The related videos split into four shown and the rest. */
    @Test
    public void relatedVideosSplitIntoFourAndTheRest() {
        // The presenter's related list follows the server's hotVideos array. Cut to four entries
        // it shows them all with no more button; with a fifth, that one waits behind the button.
        JsonArray hot = server.data.getAsJsonArray("hotVideos");
        // A deep copy, kept so the array can be fully restored in finally.
        JsonArray saved = hot.deepCopy();
        try {
            while (hot.size() > 4) hot.remove(4);
            // A non-null user id makes Recorder ask for related videos rather than for counts.
            Recorder four = new Recorder(item("video_812", 0), "0");
            until(() -> four.shown != null);
            assertEquals(4, four.shown.size());
            assertEquals(Boolean.FALSE, four.more);

            hot.add(saved.get(4));
            Recorder five = new Recorder(item("video_812", 0), "0");
            until(() -> five.shown != null);
            assertEquals(Boolean.TRUE, five.more);
            // Hands over the videos beyond the first four, here only the fifth, and turns the more
            // button off.
            five.presenter.showAllVideos();
            assertEquals(1, five.all.size());
            assertEquals(saved.get(4).getAsJsonObject().get("title").getAsString(), five.all.get(0).getTitle());
            assertEquals(Boolean.FALSE, five.more);
        } finally {
            while (hot.size() > 0) hot.remove(0);
            hot.addAll(saved);
        }
    }

    /** parseCounts shows a thumb recorded in ReadState as thumbed. */
    @Test
    public void countsShowThumbedStateFromReadState() {
        ListItem thumbed = item("video_784", 1);
        ListItem other = item("video_812", 1);
        // Marks one video as thumbed in ReadState; only that video should be reported through
        // showThumbed.
        TTApplication.getReadState("video").put("thumb_" + thumbed.getVideoUrl());

        // With a null user id, Recorder loads the thumb and play counts.
        Recorder a = new Recorder(thumbed, null);
        Recorder b = new Recorder(other, null);
        until(() -> a.thumb != null && b.thumb != null);
        // Recorder's prefixes show which call was made: "thumbed" plus the server count for the
        // marked video, and "thumb 0" for the other, whose counter is absent.
        assertEquals("thumbed " + counter("thumb_" + thumbed.getVideoUrl()), a.thumb);
        assertEquals("thumb 0", b.thumb);
        // The play number comes through as the bare server count, without the suffix the detail
        // screen shows.
        assertEquals("" + counter("play_" + thumbed.getVideoUrl()), a.play);
    }

    /** Failed play, count and thumb requests are logged and the detail screen stays. */
    @Test
    public void failedCounterRequestsLeaveTheDetailScreen() {
        // Without the handler, a crash while failures are handled would not fail this test.
        failOnCrash();
        System.setProperty(ApiService.SERVER_PROPERTY, "http://127.0.0.1:1");
        try {
            NewsVideoActivity detail = open(item("video_784", 0));
            // play increase, counts and related videos fail on opening; the thumb on the tap
            until(() -> ShadowLog.getLogsForTag("Video").size() == 3);
            detail.findViewById(R.id.video_thumb).performClick();
            until(() -> ShadowLog.getLogsForTag("Video").size() == 4);
            // After the failures the thumb text is still empty.
            assertEquals("", text(detail, R.id.video_thumb));
        } finally {
            TestSupport.server();
        }
    }

    /** Count and thumb replies arriving after the screen is gone reach no view; the thumb is kept. */
    @Test
    public void counterRepliesAfterLeavingTheDetailScreen() {
        ListItem video = item("video_812", 0);
        failOnCrash();
        // create() only, so the screen is never started or resumed: the thumb is tapped and the
        // screen destroyed before any reply is handled.
        ActivityController<NewsVideoActivity> detail = detail(video).create();
        detail.get().findViewById(R.id.video_thumb).performClick();
        detail.destroy(); // the replies wait on the main looper until the view is detached
        // Ends once the thumb is stored in ReadState or something is logged. An empty log then
        // shows that the late replies reached the destroyed screen without an error.
        until(() -> TTApplication.getReadState("video").already("thumb_" + video.getVideoUrl())
                || !ShadowLog.getLogsForTag("Video").isEmpty());
        assertEquals("[]", ShadowLog.getLogsForTag("Video").toString());
    }

    /** A row bound to a video with a duration, then to one without, hides the duration. */
    @Test
    public void reboundVideoRowWithoutDurationHidesIt() {
        VideoAdapter adapter = new VideoAdapter(TTApplication.getApp());
        // The adapter gets the raw video_784 JSON as VideoListBeans; the assertions show that item
        // 0 has a duration and item 2 has none.
        adapter.setData(Arrays.asList(new Gson().fromJson(server.data.getAsJsonObject("videos").get("video_784"), VideoListBean[].class)));
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(TTApplication.getApp()), 0);
        TextView playTime = (TextView) holder.itemView.findViewById(R.id.play_time);
        // Binding the same holder again shows that the duration is set to GONE rather than left
        // VISIBLE from the first binding.
        adapter.bindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, playTime.getVisibility());
        adapter.bindViewHolder(holder, 2);
        assertEquals(View.GONE, playTime.getVisibility());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void collectTexts(ViewGroup group, List<String> texts) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView) texts.add(((TextView) child).getText().toString());
            else if (child instanceof ViewGroup) collectTexts((ViewGroup) child, texts);
        }
    }

    /** A VideoDetailView that records what VideoDetailPresenter shows. */
    private static class Recorder implements VideoDetailView<List<ListItem>> {
        /**
         * Each field stays null until the presenter calls the matching show method, which is why
         * the tests wait on these fields with until.
         */
        final VideoDetailPresenter presenter = new VideoDetailPresenter();
        List<ListItem> shown;
        List<ListItem> all;
        Boolean more;
        String thumb;
        String play;

        Recorder(ListItem video, String userId) {
            presenter.attachView(this);
            presenter.onCreate(video);
            // A user id selects the related-videos request; without one, only the thumb and play
            // counts are loaded.
            if (userId != null) presenter.loadMoreVideos(video.getUrl(), userId);
            else presenter.loadThumAndPlayNum();
        }

        public void showVideoTitle(String title) { }
        public void showDate(String date) { }
        public void playVideo(String videoPath) { }
        public void showPlayNum(String playNum) { play = playNum; }
        /**
         * The prefix keeps the thumb and thumbed calls apart in a single field.
         */
        public void showThumb(String t) { thumb = "thumb " + t; }
        public void showThumbed(String t) { thumb = "thumbed " + t; }
        /**
         * Copying the list keeps a later change the presenter makes to its own list out of what
         * was recorded.
         */
        public void showDefaultVideos(List<ListItem> videoLists) { shown = new ArrayList<>(videoLists); }
        public void showAllVideos(List<ListItem> videoLists) { all = new ArrayList<>(videoLists); }
        public void isShowMoreBtn(boolean isShowMoreBtn) { more = isShowMoreBtn; }
        public void showErrorMsg(String msg) { }
    }
}
