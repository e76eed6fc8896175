/*
 * Robolectric tests drive InputSearchActivity through its hot-word pager, saved history, contact
 * and server suggestions, and the search button, and check the results in views, in AppSettings
 * and in the intents the activity starts. Each test builds a fresh activity with open. next takes
 * the most recent started intent from the activity's shadow, and row casts an adapter item to
 * InputSearchBaseModel so its keyWord and type can be checked. Contacts answers contact queries
 * with fixed rows. Only the suggestions test registers it, after granting READ_CONTACTS.
 */
package com.veldalio.beautifulchina.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.veldalio.beautifulchina.R;
import com.veldalio.beautifulchina.TestSupport;
import com.veldalio.beautifulchina.app.entity.AppInitData;
import com.veldalio.beautifulchina.mvp.entity.inputsearch.InputSearchBaseModel;
import com.veldalio.beautifulchina.util.AppSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

/** The search screen, from its start against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class InputSearchActivityTest {

    /** The phone's contacts, as the contacts provider gives them (sort keys in pinyin). */
    public static class Contacts extends ContentProvider {
        /**
         * Each row is a name, a number and a sort key. Four names share the ZHANG key, and only
         * the last row holds 美食.
         */
        static final String[][] ROWS = {{"张三", "13800138000", "ZHANG 张 SAN 三"}, {"张伟", "13900000001", "ZHANG 张 WEI 伟"},
                {"张敏", "13900000002", "ZHANG 张 MIN 敏"}, {"张丽", "13900000003", "ZHANG 张 LI 丽"},
                {"美食王", "13900000004", "MEI 美 SHI 食 WANG 王"}};

        @Override public boolean onCreate() { return true; }
        /**
         * Selection, arguments and sort order are ignored, so every query returns all five rows.
         * MatrixCursor.addRow throws unless the caller projects exactly three columns, and the
         * values fill them in the caller's column order.
         */
        @Override public Cursor query(Uri uri, String[] projection, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] row : ROWS) cursor.addRow(row);
            return cursor;
        }
        /**
         * The write methods change nothing and report no rows affected, so ROWS stays the same
         * across tests.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() {
        // Runs before every test, ahead of any activity being built, so each activity's requests
        // at start find the server in place.
        TestSupport.server();
    }

    private InputSearchActivity open(Intent intent) {
        // setup() runs create, start, postCreate, resume and visible, so the views exist before a
        // test reads them. A null intent opens the screen with no url or placeHolder extra.
        return Robolectric.buildActivity(InputSearchActivity.class, intent).setup().get();
    }

    private Intent next(InputSearchActivity activity) {
        // getNextStartedActivity removes the intent from the shadow's queue, so repeated calls
        // walk through the started intents and return null when none are left.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static InputSearchBaseModel row(ListView list, int i) {
        return (InputSearchBaseModel) list.getAdapter().getItem(i);
    }

    @Test
    public void hotWordsPageSixToAPageScrollAndSearchOnTap() {
        AppInitData data = new AppInitData();
        // Thirteen words at six per page give pages of 6, 6 and 1, which is why three dots are
        // expected.
        data.setHotWordList(Arrays.asList("美食", "电影", "酒店", "外卖", "火锅", "景点", "美发", "超市", "买菜", "健身", "丽人", "KTV", "甜品"));
        AppSettings.setAppInitData(data);
        AppSettings.setAppInitFlag(true);
        InputSearchActivity activity = open(null);
        View hotWords = activity.findViewById(R.id.kvp_hot_words);
        ViewPager pager = (ViewPager) hotWords.findViewById(R.id.viewpager);
        LinearLayout dots = (LinearLayout) hotWords.findViewById(R.id.ll_dot);
        assertEquals(View.VISIBLE, hotWords.getVisibility());
        assertEquals(3, dots.getChildCount());
        int first = pager.getCurrentItem();
        // The pager starts at a multiple of three above zero, so it can move backwards and the
        // position modulo the three pages is page 0.
        assertTrue("starts inside the virtual range on page 0", first > 0 && first % 3 == 0);

        // Four idle seconds must move the pager forward by exactly one item.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(first + 1, pager.getCurrentItem());
        // a tap without drag on the sliding pager catches it back on first; then one step per delay
        // (each step lands a frame late, hence three delays and a second)
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        assertEquals(first + 3, pager.getCurrentItem());

        // The pager's first child is a GridView page. Clicking the view built for its item 0
        // starts a search for that item's keyWord.
        GridView grid = (GridView) pager.getChildAt(0);
        InputSearchBaseModel word = (InputSearchBaseModel) grid.getAdapter().getItem(0);
        grid.getAdapter().getView(0, null, grid).performClick();
        // The keyword is passed through Uri.encode before being appended, so non-ASCII words
        // arrive percent-encoded.
        assertEquals(InputSearchActivity.SEARCH_URL + "?keyword=" + Uri.encode(word.keyWord),
                next(activity).getStringExtra("url"));

        activity.findViewById(R.id.delete_viewpager).performClick();
        assertEquals(View.GONE, hotWords.getVisibility());
    }

    @Test
    public void historyAddShowFourMoreSwitchAndClear() {
        // History and its times are stored as comma-terminated lists, five entries each here.
        AppSettings.saveHistory("h1,h2,h3,h4,h5,");
        AppSettings.saveHistoryTime("2024-05-01,2024-05-01,2024-05-02,2024-05-02,2024-05-03,");
        InputSearchActivity first = open(null);
        ((EditText) first.findViewById(R.id.et_search_input)).setText("h0");
        // Searching h0 puts it in front of the stored list without dropping any of the five older
        // entries.
        first.findViewById(R.id.tv_search_btn).performClick();
        assertEquals("h0,h1,h2,h3,h4,h5,", AppSettings.getHistory());

        // A second activity reads the history saved by the first, so the new entry must already be
        // persisted.
        InputSearchActivity activity = open(null);
        ListView history = (ListView) activity.findViewById(R.id.lv_history);
        assertEquals(View.VISIBLE, history.getVisibility());
        assertEquals(1, history.getFooterViewsCount());
        // Four history rows plus the footer: the ListView's wrapping adapter counts footer views
        // in getCount.
        assertEquals(4 + 1, history.getAdapter().getCount());
        assertEquals("h0", row(history, 0).keyWord);
        // Position 4 is the footer. Clicking it removes the footer and lists all six entries.
        history.getAdapter().getView(4, null, history).performClick();
        assertEquals(0, history.getFooterViewsCount());
        assertEquals(6, history.getAdapter().getCount());

        activity.findViewById(R.id.tv_history_switch).performClick();
        assertEquals(View.GONE, history.getVisibility());
        activity.findViewById(R.id.tv_history_switch).performClick();
        assertEquals(View.VISIBLE, history.getVisibility());

        // Clear only opens a confirmation dialog, so the history stays until the positive button
        // is pressed and the main looper runs the posted work.
        activity.findViewById(R.id.tv_clear_history).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("h0,h1,h2,h3,h4,h5,", AppSettings.getHistory());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", AppSettings.getHistory());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_control_history).getVisibility());
    }

    @Test
    public void suggestionsWithContactsFirstBoardRowDialerAndClear() {
        // The permission is granted and the provider registered under the contacts authority
        // before the activity opens and starts reading contacts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        final InputSearchActivity activity = open(null);
        final EditText input = (EditText) activity.findViewById(R.id.et_search_input);
        final ListView suggest = (ListView) activity.findViewById(R.id.lv_suggest);
        // the contacts are read on a background thread: type again until they are there
        TestSupport.until(() -> {
            // Clearing the box first makes the second setText a real change, so the text listener
            // fires on every retry.
            input.setText("");
            input.setText("zhang");
            return suggest.getAdapter() != null && suggest.getAdapter().getCount() > 0;
        });
        assertEquals(View.VISIBLE, suggest.getVisibility());
        // Row 0 and row 2 differ in type, and row 2 holds the btn_load_more button. Clicking that
        // button raises the count from 3 to 4.
        assertEquals(3, suggest.getAdapter().getCount());
        assertEquals(2, row(suggest, 0).getType());
        assertEquals(3, row(suggest, 2).getType());
        suggest.getAdapter().getView(2, null, suggest).findViewById(R.id.btn_load_more).performClick();
        assertEquals(4, suggest.getAdapter().getCount());

        // Row 0 dials 13800138000, the number in the first ROWS entry.
        suggest.getAdapter().getView(0, null, suggest).performClick();
        Intent dial = next(activity);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800138000", dial.getDataString());

        // 美食 matches the contact 美食王 by name, and it comes first. Server suggestions containing
        // the word arrive later, so the wait is for a second row.
        input.setText("美食");
        TestSupport.until(() -> suggest.getAdapter().getCount() > 1);
        assertEquals("美食王", row(suggest, 0).keyWord);
        assertEquals(2, row(suggest, 0).getType());
        assertEquals(1, row(suggest, 1).getType());
        assertTrue(row(suggest, 1).keyWord.contains("美食"));

        // Clearing the input hides the suggestions and turns the button text to 取消 (cancel).
        activity.findViewById(R.id.ib_clear_input).performClick();
        assertEquals(View.GONE, suggest.getVisibility());
        assertEquals("取消", ((TextView) activity.findViewById(R.id.tv_search_btn)).getText().toString());
    }

    @Test
    public void resultsOpenWithTheEncodedKeywordAndAnEmptyBoxSearchesTheHint() {
        InputSearchActivity activity = open(null);
        ((EditText) activity.findViewById(R.id.et_search_input)).setText("绿色 出行");
        // The expected URL shows the space encoded as a plus and the Chinese characters as
        // percent-encoded UTF-8.
        activity.findViewById(R.id.tv_search_btn).performClick();
        Intent result = next(activity);
        assertEquals(CommonSearchResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(InputSearchActivity.SEARCH_URL + "?keyword=%E7%BB%BF%E8%89%B2+%E5%87%BA%E8%A1%8C",
                result.getStringExtra("url"));

        // With a url and a placeHolder extra and an empty box, the button reads 搜索 (search).
        // Clicking it appends the placeholder as keyword, using & because the url already has a
        // query.
        Intent fromPage = new Intent(RuntimeEnvironment.getApplication(), InputSearchActivity.class)
                .putExtra("url", "http://m.search.example/s?from=page").putExtra("placeHolder", "航天");
        activity = open(fromPage);
        TextView button = (TextView) activity.findViewById(R.id.tv_search_btn);
        assertEquals("搜索", button.getText().toString());
        button.performClick();
        assertEquals("http://m.search.example/s?from=page&keyword=%E8%88%AA%E5%A4%A9", next(activity).getStringExtra("url"));

        // With no extras and an empty box, the button closes the screen instead of starting a
        // search.
        activity = open(null);
        activity.findViewById(R.id.tv_search_btn).performClick();
        assertTrue(activity.isFinishing());
    }
}
