/*
 * Contract through which a search screen is driven. The caller reads and sets the input text and
 * hint, shows or hides the hot words pager, the suggestion list and the history list, and tells
 * the screen to open a dial screen, a main screen with a url, or a result screen for a keyword.
 * Hot words, suggestions and history arrive as InputSearchBaseModel lists, with separate calls to
 * refresh the suggestion and history adapters.
 */
package com.veldalio.beautifulchina.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

import com.veldalio.beautifulchina.mvp.entity.inputsearch.InputSearchBaseModel;
import com.veldalio.beautifulchina.mvp.entity.inputsearch.InputSearchContactInfo;
import com.veldalio.beautifulchina.mvp.ui.BaseView;

import java.util.List;

public interface InputSearchView extends BaseView {
    void initView();

    String getSearchInput();

    void setSearchInput(String text);

    void setSearchInputHint(String hint);

    /**
     * Takes the EditText to act on as an argument rather than being tied to the search input.
     */
    void setCursorAtEnd(EditText editText);

    String getSearchInputHint();

    void clearSearchInput();

    void initHotWordsGridView(List<InputSearchBaseModel> mHotWordsList);

    void showHotWordsViewPager();

    void hideHotWordsViewPager();

    void setHotWordsWheel(boolean autoScroll);

    void showClearInputImageBtn();

    void hideClearInputImageBtn();

    void showControlHistoryLL();

    void hideControlHistoryLL();

    void setSearchBtnText(String text);

    void initSuggestListView(List<InputSearchBaseModel> mSuggestList);

    void showSuggestListView();

    void hideSuggestListView();

    void notifySuggestAdapter();

    void initHistoryListView(List<InputSearchBaseModel> mHistoryList, boolean isNeedAnim);

    void showHistoryListView();

    void hideHistoryListView();

    void clearHistoryDialog();

    void openHistorySwitch();

    void closeHistorySwitch();

    void clearHistory();

    void addHistoryListViewFooter();

    void removeHistoryListViewFooter();

    void notifyHistoryAdapter();

    void gotoDialActivity(InputSearchContactInfo info);

    void gotoMainActivity(String url);

    void gotoCommonSearchResultActivity(String keyword);

    /**
     * These two methods return the screen's Context and Activity for calls that need them.
     */
    Context getContext();

    Activity getActivity();
}
