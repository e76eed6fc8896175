/*
 * Checks InputSearchImpl's search history and the contact search helpers. History tests write
 * keywords and dates to AppSettings, load them into a new InputSearchImpl and read what it reports
 * through the shared callback, which keeps the latest list and more flag in this test's fields.
 * They cover newest-first order without duplicates, keywords that contain commas, a first page of
 * four and a load-more ceiling of twenty. The contact tests build spelling data with
 * ContactSource, then check InputSearchFuzzySearch matching and SortLetterComparator ties.
 */
package com.veldalio.beautifulchina.mvp.contract.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.veldalio.beautifulchina.mvp.entity.inputsearch.InputSearchBaseModel;
import com.veldalio.beautifulchina.mvp.entity.inputsearch.InputSearchContactInfo;
import com.veldalio.beautifulchina.mvp.entity.inputsearch.InputSearchFuzzySearch;
import com.veldalio.beautifulchina.mvp.event.ListCallback;
import com.veldalio.beautifulchina.util.AppSettings;
import com.veldalio.beautifulchina.util.sort.ContactSource;
import com.veldalio.beautifulchina.util.sort.SortLetterComparator;
import com.veldalio.beautifulchina.util.sort.StringTriple;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** InputSearchImpl's history rules and the fuzzy contact search. */
@RunWith(RobolectricTestRunner.class)
public class InputSearchImplTest {

    /**
     * Set by the callback from the latest initListSucceed call; each test reads them right after
     * the call that should trigger it.
     */
    private List<InputSearchBaseModel> shown;
    private boolean more;

    private final ListCallback callback = new ListCallback() {
        @Override
        public void initListSucceed(List<InputSearchBaseModel> list, int type, boolean hasMore) {
            shown = list;
            more = hasMore;
        }

        @Override
        public void initListFailed() {
        }
    };

    /**
     * Writes count keywords w0 to w(count-1), each ending in a comma and paired with the same
     * fixed date, so for count 3 the keywords string is w0,w1,w2, . They are saved before the new
     * instance calls loadHistoryList, so there is something to read; initHistoryList then fills
     * shown and more through the callback.
     */
    private InputSearchImpl stored(int count) {
        StringBuilder words = new StringBuilder();
        StringBuilder times = new StringBuilder();
        for (int i = 0; i < count; i++) {
            words.append("w").append(i).append(",");
            times.append("2024-05-01,");
        }
        AppSettings.saveHistory(words.toString());
        AppSettings.saveHistoryTime(times.toString());
        InputSearchImpl impl = new InputSearchImpl();
        impl.loadHistoryList();
        impl.initHistoryList(callback);
        return impl;
    }

    @Test
    public void historyIsSavedNewestFirstAsCommaEndedKeywordsAndDates() {
        InputSearchImpl impl = new InputSearchImpl();
        impl.addToHistoryList("a");
        impl.addToHistoryList("b");
        impl.addToHistoryList("a");
        impl.saveHistory();
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        assertEquals("a,b,", AppSettings.getHistory());
        assertEquals(today + "," + today + ",", AppSettings.getHistoryTime());
    }

    @Test
    public void keywordWithACommaComesBackWholeWithItsDateOnTheNextStart() {
        InputSearchImpl impl = new InputSearchImpl();
        impl.addToHistoryList("x");
        impl.addToHistoryList("上海,北京");
        impl.saveHistory();
        String times = AppSettings.getHistoryTime();
        InputSearchImpl next = new InputSearchImpl();
        next.loadHistoryList();
        next.initHistoryList(callback);
        assertEquals(Arrays.asList("上海,北京", "x"), Arrays.asList(shown.get(0).keyWord, shown.get(1).keyWord));
        next.saveHistory();
        assertEquals(times, AppSettings.getHistoryTime());
    }

    @Test
    public void fourOfFiveAreShownWithMore() {
        stored(4);
        assertEquals(4, shown.size());
        assertEquals(false, more);
        stored(5);
        assertEquals(4, shown.size());
        assertTrue(more);
    }

    @Test
    public void loadMoreStopsAtTwenty() {
        // With 25 stored, loading more shows entries only up to w19, so 20 is the ceiling; shown
        // is read again, relying on loadMoreHistory to report through the same callback.
        stored(25).loadMoreHistory();
        assertEquals(20, shown.size());
        assertEquals("w19", shown.get(19).keyWord);
    }

    @Test
    public void fuzzyContactSearchMatchesNameNumberSpellAndInitials() {
        List<InputSearchContactInfo> contacts = new ArrayList<>();
        for (String[] c : new String[][]{{"张三", "138 0013-8000", "ZHANG 张 SAN 三"}, {"李四", "13900000001", "LI 李 SI 四"},
                {"Tom Li", "10086", null}}) {
            InputSearchContactInfo info = new InputSearchContactInfo(c[0], c[1]);
            // The triple carries sort letter, full spelling and initials in that order; Tom Li
            // passes a null spelling.
            StringTriple spell = ContactSource.getInstance().getSpell(c[0], c[2]);
            info.sortLetters = spell.first;
            info.spell = spell.second;
            info.initials = spell.third;
            contacts.add(info);
        }
        assertEquals("Z", contacts.get(0).sortLetters);
        InputSearchFuzzySearch search = new InputSearchFuzzySearch(contacts);
        assertEquals(Arrays.asList("张三"), names(search.search("三")));
        // 13800138 can only match 138 0013-8000 if spaces and hyphens are skipped, since its
        // digits read 13800138000.
        assertEquals(Arrays.asList("张三"), names(search.search("13800138")));
        assertEquals(Arrays.asList("张三"), names(search.search("ZhangS")));
        assertEquals(Arrays.asList("张三"), names(search.search("zs")));
        // li hits 李四 by spelling and Tom Li by name, in list order.
        assertEquals(Arrays.asList("李四", "Tom Li"), names(search.search("li")));
        assertEquals(0, search.search("wang").size());
    }

    @Test
    public void equalAtOrHashLettersCompareEqualBothWays() {
        SortLetterComparator comparator = new SortLetterComparator();
        for (String letter : new String[]{"@", "#"}) {
            InputSearchContactInfo a = new InputSearchContactInfo("甲", "1");
            InputSearchContactInfo b = new InputSearchContactInfo("乙", "2");
            a.sortLetters = b.sortLetters = letter;
            assertEquals(0, comparator.compare(a, b));
            assertEquals(0, comparator.compare(b, a));
        }
    }

    /**
     * Casts every hit to InputSearchContactInfo; any other model type would throw
     * ClassCastException.
     */
    private static List<String> names(List<InputSearchBaseModel> found) {
        List<String> names = new ArrayList<>();
        for (InputSearchBaseModel m : found) names.add(((InputSearchContactInfo) m).name);
        return names;
    }
}
