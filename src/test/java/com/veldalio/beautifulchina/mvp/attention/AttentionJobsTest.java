/*
 * Tests of the attention tab and the screens it opens, each built with Robolectric either as
 * MainActivity on the tab or as the screen alone. The helpers keep a fixed order: click asserts
 * that the view handled the click and then idles the main looper, next reads and consumes the next
 * started intent, and row reads an existing view holder without any extra layout pass.
 * UserSession's login flag decides whether the tab shows the logged-out page with its login area
 * or the logged-in page with its header. Several tests check how AddTopicActivity hides and shows
 * one fragment per topic tag.
 */
package com.veldalio.beautifulchina.mvp.attention;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.veldalio.beautifulchina.R;
import com.veldalio.beautifulchina.TestSupport;
import com.veldalio.beautifulchina.mvp.attention.ui.activity.AddTopicActivity;
import com.veldalio.beautifulchina.mvp.attention.ui.activity.MyConcernActivity;
import com.veldalio.beautifulchina.mvp.attention.ui.activity.TopicDetailActivity;
import com.veldalio.beautifulchina.mvp.attention.ui.activity.TopicSearchActivity;
import com.veldalio.beautifulchina.mvp.attention.ui.fragment.MyConcernMainNormalFragment;
import com.veldalio.beautifulchina.mvp.ui.activity.LoginActivity;
import com.veldalio.beautifulchina.mvp.ui.activity.MainActivity;
import com.veldalio.beautifulchina.util.UserSession;
import com.veldalio.beautifulchina.view.FilterTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The attention tab's jobs, from MainActivity's tab to the screens it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class AttentionJobsTest {

    @Test
    public void loggedOutTabOpensLoginAndAddTopic() {
        MainActivity main = attentionTab(false);
        // The logged-out page lists four recommended topics.
        assertEquals(4, ((RecyclerView) main.findViewById(R.id.list_topic_recommended)).getAdapter().getItemCount());
        click(main.findViewById(R.id.layout_login));
        assertEquals(LoginActivity.class.getName(), next(main));
        click(main.findViewById(R.id.iv_add));
        assertEquals(AddTopicActivity.class.getName(), next(main));
    }

    @Test
    public void loggedInTabHeaderOpensMyConcern() {
        MainActivity main = attentionTab(true);
        assertNotNull(main.findViewById(R.id.list_recommended));
        // Once logged in, the logged-out layout is not shown, so the login area's id is not found
        // at all.
        assertEquals(null, main.findViewById(R.id.layout_login));
        click(main.findViewById(R.id.llayout_header));
        assertEquals(MyConcernActivity.class.getName(), next(main));
    }

    @Test
    public void loginFromLoggedOutTabShowsLoggedInPageOnReturn() {
        TestSupport.server();
        // The controller is kept so that the main screen can be paused while login runs and
        // resumed afterwards, as it would be when returning from another screen.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        click(main.findViewById(R.id.main_tab_attention));
        click(main.findViewById(R.id.layout_login));
        controller.pause();
        // LoginActivity is built from the intent that the tab's login area started.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
        ((EditText) login.findViewById(R.id.login_account)).setText("13900005678");
        ((EditText) login.findViewById(R.id.login_password)).setText("abc123");
        click(login.findViewById(R.id.btn_login));
        // Login finishes its screen after the server's reply; until keeps the main looper running
        // while it waits.
        TestSupport.until(login::isFinishing);
        // On resume the tab switches to the logged-in page, which is checked after idling.
        controller.resume();
        idle();
        assertNotNull(main.findViewById(R.id.list_recommended));
        assertEquals(null, main.findViewById(R.id.layout_login));
    }

    @Test
    public void addTopicShowsTappedTopicAndOpensDetailAndSearch() {
        AddTopicActivity add = start(AddTopicActivity.class);
        RecyclerView left = add.findViewById(R.id.list_topic);
        // Nine topics in the left list, and the first one is selected at start.
        assertEquals(9, left.getAdapter().getItemCount());
        // rowText skips the header, so index 0 is the first topic row of the shown list.
        assertEquals("旅游旅游", rowText(add, 0));
        // Tapping the second topic changes which right-hand list is shown, and so the first row's
        // text.
        click(row(left, 1));
        assertEquals("旅游摄影", rowText(add, 0));

        // Row 1 of the shown list is its first topic row, since row 0 is the header.
        click(row(visibleRightList(add), 1));
        assertEquals(TopicDetailActivity.class.getName(), next(add));
        // The detail screen is built alone here, only to check that its list exists.
        assertNotNull(start(TopicDetailActivity.class).findViewById(R.id.list_topic_detail));

        click(add.findViewById(R.id.tv_search));
        assertEquals(TopicSearchActivity.class.getName(), next(add));
        click(add.findViewById(R.id.iv_back));
        assertTrue(add.isFinishing());
    }

    @Test
    public void topicSearchColoursKeywordInHeaderRowOnly() {
        TopicSearchActivity search = start(TopicSearchActivity.class);
        RecyclerView list = search.findViewById(R.id.list_search_result);
        TextView header = (TextView) row(list, 1).findViewById(R.id.tv_name);
        assertEquals("结果1", header.getText().toString());
        // Only the first two characters are coloured, with exactly one span.
        assertColoured((Spanned) header.getText(), 0, 2, Color.parseColor("#F85959"));
        // Row 2 is an ordinary result row with a follow count, not a FilterTextView.
        assertFalse(row(list, 2) instanceof FilterTextView);
        assertNotNull(row(list, 2).findViewById(R.id.tv_follow_num));
        click(search.findViewById(R.id.iv_back));
        assertTrue(search.isFinishing());
    }

    @Test
    public void myConcernEmptyPageAndAddButton() {
        MyConcernActivity concern = start(MyConcernActivity.class);
        // The empty page shows this prompt when there are no topics.
        assertEquals("快去添加一个话题吧", ((TextView) concern.findViewById(R.id.tv_text)).getText().toString());
        click(concern.findViewById(R.id.layout_add));
        assertEquals(AddTopicActivity.class.getName(), next(concern));
    }

    @Test
    public void myConcernNormalListEndsInFooter() {
        // Nothing in the app opens this page yet: it is shown in MyConcernActivity's container.
        MyConcernActivity concern = start(MyConcernActivity.class);
        // commitNow runs the replacement at once, so the list can be looked up right after idling.
        concern.getSupportFragmentManager().beginTransaction()
                .replace(R.id.layout_content, MyConcernMainNormalFragment.newInstance("")).commitNow();
        idle();
        RecyclerView list = concern.findViewById(R.id.list_concern);
        // Four items: the topic rows at positions 1 and 2, and the footer at position 3.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("#奥运会#", ((TextView) row(list, 1).findViewById(R.id.tv_content)).getText().toString());
        assertEquals("机械管家", ((TextView) row(list, 2).findViewById(R.id.tv_content)).getText().toString());
        View footer = row(list, 3).findViewById(R.id.llayout_footer);
        assertEquals(View.VISIBLE, footer.getVisibility());
        assertNotNull(footer.findViewById(R.id.tv_concern_num));
    }

    @Test
    public void filterTextViewColoursEveryKeyword() {
        FilterTextView view = new FilterTextView(RuntimeEnvironment.getApplication(), null);
        // Each of the two occurrences gets its own span: characters 0 to 2 and 3 to 5.
        view.setSpecifiedTextsColor("美食与美食节", "美食", Color.RED);
        Spanned text = (Spanned) view.getText();
        assertEquals("美食与美食节", text.toString());
        assertEquals(2, text.getSpans(0, text.length(), ForegroundColorSpan.class).length);
        assertColoured(text, 0, 2, Color.RED);
        assertColoured(text, 3, 5, Color.RED);
        // With the keyword absent from the new text, no span is left.
        view.setSpecifiedTextsColor("旅游", "美食", Color.RED);
        assertEquals(0, ((Spanned) view.getText()).getSpans(0, 2, ForegroundColorSpan.class).length);
    }

    @Test
    public void addTopicHidesOldFragmentAndShowsExistingOneAgain() {
        AddTopicActivity add = start(AddTopicActivity.class);
        FragmentManager fm = add.getSupportFragmentManager();
        // AddTopicActivity tags each topic's fragment with the topic's name.
        Fragment travel = fm.findFragmentByTag("旅游");
        RecyclerView left = add.findViewById(R.id.list_topic);
        click(row(left, 1));
        assertTrue(travel.isHidden());
        assertFalse(fm.findFragmentByTag("摄影").isHidden());
        click(row(left, 0));
        // The same instance comes back, so returning to a topic shows its old fragment instead of
        // adding a new one.
        assertSame(travel, fm.findFragmentByTag("旅游"));
        assertFalse(travel.isHidden());
        assertTrue(fm.findFragmentByTag("摄影").isHidden());
        // Two fragments, one for each topic visited.
        assertEquals(2, fm.getFragments().size());
    }

    @Test
    public void addTopicShowsOneTopicAfterRecreation() {
        ActivityController<AddTopicActivity> controller = Robolectric.buildActivity(AddTopicActivity.class).setup();
        idle();
        click(row((RecyclerView) controller.get().findViewById(R.id.list_topic), 1));
        // After recreation the restored fragments must still leave exactly one of them shown.
        controller.recreate();
        idle();
        int shown = 0;
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) shown++;
        }
        assertEquals(1, shown);
    }

    private static MainActivity attentionTab(boolean loggedIn) {
        TestSupport.server();
        UserSession.setIsLogin(loggedIn);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.main_tab_attention));
        return main;
    }

    private static <T extends Activity> T start(Class<T> cls) {
        T activity = Robolectric.buildActivity(cls).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View view) {
        assertTrue(view.performClick());
        idle();
    }

    private static String next(Activity activity) {
        // Consumes the intent; if nothing was started, the null ends in a NullPointerException.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static View row(RecyclerView list, int position) {
        // No layout pass is done here, unlike VideoTest.row, so the row must already be laid out.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static RecyclerView visibleRightList(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                // The right-hand list of the first fragment that is not hidden, which is the
                // selected topic.
                return (RecyclerView) f.getView().findViewById(R.id.list_detail);
            }
        }
        throw new AssertionError("no topic shown");
    }

    /** Text of the shown topic's first row (row 0 of the list is its pull-refresh header). */
    private static String rowText(FragmentActivity activity, int index) {
        View row = row(visibleRightList(activity), index + 1);
        return ((TextView) row.findViewById(R.id.tv_name)).getText().toString();
    }

    private static void assertColoured(Spanned text, int start, int end, int color) {
        ForegroundColorSpan[] spans = text.getSpans(start, end, ForegroundColorSpan.class);
        // Exactly one span must lie over the range, and it must start and end exactly at its
        // bounds, not merely overlap them.
        assertEquals(1, spans.length);
        assertEquals(color, spans[0].getForegroundColor());
        assertEquals(start, text.getSpanStart(spans[0]));
        assertEquals(end, text.getSpanEnd(spans[0]));
    }
}
