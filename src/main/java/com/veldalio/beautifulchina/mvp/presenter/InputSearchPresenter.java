/*
 * Drives the search input page between two states: with an empty box it shows history and hot
 * words, and with text it shows matching contacts followed by suggestions. It asks the
 * InputSearchImpl model for lists and receives them through the ListCallback methods, told apart
 * by type. The flags hasHistory, historyOpen and showHotWords remember what already exists, so
 * later callbacks only refresh adapters or toggle visibility. attachView must come before
 * onCreate, since every step uses the view.
 */
package com.veldalio.beautifulchina.mvp.presenter;

import com.veldalio.beautifulchina.mvp.contract.InputSearchContract;
import com.veldalio.beautifulchina.mvp.contract.impl.InputSearchImpl;
import com.veldalio.beautifulchina.mvp.entity.inputsearch.InputSearchBaseModel;
import com.veldalio.beautifulchina.mvp.entity.inputsearch.InputSearchContactInfo;
import com.veldalio.beautifulchina.mvp.event.ListCallback;
import com.veldalio.beautifulchina.mvp.view.InputSearchView;

import java.util.List;

/**
 * 搜索页的presenter：输入框为空时显示历史记录和热词，有字时显示联系人和联想词；搜索时记入历史并打开结果页。
 */
public class InputSearchPresenter implements ListCallback {

    private static final String BTN_SEARCH = "搜索";
    private static final String BTN_CANCEL = "取消";

    private InputSearchView view;
    private InputSearchContract model = new InputSearchImpl();

    /** 正在显示的联想列表（model里的同一个list） */
    private List<InputSearchBaseModel> suggestList;
    /**
     * True once the history list view has been built; after that, history results only refresh its
     * adapter.
     */
    private boolean hasHistory;
    /**
     * Expanded state of the history list; historySwitchFunc flips it and showHistory applies it.
     */
    private boolean historyOpen = true;
    /**
     * Set when a hot-word result is non-empty and cleared by deleteHotWordsFunc; it decides
     * whether an empty box brings the pager back.
     */
    private boolean showHotWords;

    public void attachView(InputSearchView view) {
        this.view = view;
    }

    public void onCreate() {
        // initView runs first so later steps can read the input; history is loaded from storage
        // before initHistoryList reports it.
        view.initView();
        model.initLocalContactInfo(view.getContext());
        model.loadHistoryList();
        model.initHistoryList(this);
        model.getHotWordsList(this);
        // Sets the button label, clear icon and lists for whatever the box already holds.
        searchTextChangedFunc(view.getSearchInput());
    }

    @Override
    public void initListSucceed(List<InputSearchBaseModel> list, int type, boolean hasMore) {
        switch (type) {
            case 0:
                if (hasHistory) {
                    view.notifyHistoryAdapter();
                } else {
                    // 立即显示时才带动画
                    view.initHistoryListView(list, view.getSearchInput().isEmpty());
                    hasHistory = true;
                    // The footer is added only when the list is first built; loadMoreHistoryFunc
                    // removes it.
                    if (hasMore) {
                        view.addHistoryListViewFooter();
                    }
                }
                // History is shown only if the box is still empty when the result arrives.
                if (view.getSearchInput().isEmpty()) {
                    showHistory();
                }
                break;
            case 1:
                // 输入框已清空时到达的联想词不再显示
                if (!view.getSearchInput().isEmpty()) {
                    showSuggestList(list);
                }
                break;
            case 3:
                // 没有热词时不显示热词页
                showHotWords = !list.isEmpty();
                // The grid is filled even when the list is empty, but the pager appears only when
                // there are words and the box is empty.
                view.initHotWordsGridView(list);
                if (showHotWords && view.getSearchInput().isEmpty()) {
                    view.showHotWordsViewPager();
                }
                break;
        }
    }

    @Override
    public void initListFailed() {
        // 没有联想词，也没有匹配的联系人
        if (suggestList == null || suggestList.isEmpty()) {
            view.hideSuggestListView();
        }
    }

    /**
     * 输入框内容变了
     */
    public void searchTextChangedFunc(String text) {
        if (text.isEmpty()) {
            view.hideClearInputImageBtn();
            // With an empty box the button searches the hint, so it reads cancel when the hint is
            // blank; for example, a hint of " " trims to empty and gives BTN_CANCEL.
            view.setSearchBtnText(view.getSearchInputHint().trim().isEmpty() ? BTN_CANCEL : BTN_SEARCH);
            model.removeAllSuggestList();
            view.hideSuggestListView();
            if (hasHistory) {
                showHistory();
            }
            if (showHotWords) {
                view.showHotWordsViewPager();
                view.setHotWordsWheel(true);
            }
        } else {
            view.showClearInputImageBtn();
            view.setSearchBtnText(BTN_SEARCH);
            view.hideControlHistoryLL();
            view.hideHistoryListView();
            view.hideHotWordsViewPager();
            view.setHotWordsWheel(false);
            // 先放匹配的联系人，联想词到了接在后面
            showSuggestList(model.initContactList(text));
            // The result comes back later through initListSucceed with type 1.
            model.getSuggestList(text, this);
        }
    }

    private void showSuggestList(List<InputSearchBaseModel> list) {
        // Only the first list is kept and bound to an adapter; later calls just refresh it, so
        // they rely on receiving that same list object.
        if (suggestList == null) {
            suggestList = list;
            view.initSuggestListView(list);
        } else {
            view.notifySuggestAdapter();
        }
        // An empty list, for example no contact matching the text, hides the suggestion view
        // instead of showing blank rows.
        if (list.isEmpty()) {
            view.hideSuggestListView();
        } else {
            view.showSuggestListView();
        }
    }

    private void showHistory() {
        view.showControlHistoryLL();
        if (historyOpen) {
            view.openHistorySwitch();
            view.showHistoryListView();
        } else {
            view.closeHistorySwitch();
            view.hideHistoryListView();
        }
    }

    /**
     * 搜索按钮：搜输入框的字；框为空时搜提示词，没有提示词就关闭本页
     */
    public void searchBtnFunc() {
        // Example: input "  " with hint " weather " searches "weather"; if both are blank, the
        // activity finishes.
        String keyword = view.getSearchInput().trim();
        if (keyword.isEmpty()) {
            keyword = view.getSearchInputHint().trim();
        }
        if (keyword.isEmpty()) {
            view.getActivity().finish();
            return;
        }
        searchKeyWordFunc(keyword);
    }

    /**
     * 搜索一个关键词：记入历史，打开搜索结果页
     */
    public void searchKeyWordFunc(String keyword) {
        // History is saved and reported again before leaving, so the type 0 branch refreshes the
        // list for when the user comes back.
        model.addToHistoryList(keyword);
        model.saveHistory();
        model.initHistoryList(this);
        view.gotoCommonSearchResultActivity(model.encodeURL(keyword));
    }

    public void historyItemClickFunc(int position) {
        // The second argument picks the list: 0 for history, 1 for suggestions.
        searchKeyWordFunc(model.getClickKeyWord(position, 0).keyWord);
    }

    public void suggestItemClickFunc(int position) {
        searchKeyWordFunc(model.getClickKeyWord(position, 1).keyWord);
    }

    /**
     * 展开全部匹配的联系人和联想词
     */
    public void showAllSuggestListFunc() {
        // Only the adapter is refreshed, so the model must change the list that adapter already
        // holds.
        model.showAllSuggestList();
        view.notifySuggestAdapter();
    }

    public void gotoDialActivity(InputSearchContactInfo info) {
        view.gotoDialActivity(info);
    }

    public void loadMoreHistoryFunc() {
        model.loadMoreHistory();
        // The footer disappears after one load-more.
        view.removeHistoryListViewFooter();
        view.notifyHistoryAdapter();
    }

    /**
     * 清空按钮：先让用户确认
     */
    public void clearHistoryBtnFunc() {
        view.clearHistoryDialog();
    }

    /**
     * 确认清空历史记录
     */
    public void clearHistoryFunc() {
        model.clearHistory();
        // Resetting hasHistory makes the next history result rebuild the list view instead of just
        // refreshing it.
        hasHistory = false;
        view.clearHistory();
    }

    /**
     * 历史记录开关：展开/收起历史列表
     */
    public void historySwitchFunc() {
        // Flipping the flag and calling showHistory updates both the switch label and the list's
        // visibility.
        historyOpen = !historyOpen;
        showHistory();
    }

    /**
     * 热词翻页的删除：不再显示热词
     */
    public void deleteHotWordsFunc() {
        // Clearing the flag stops an emptied input box from bringing the pager back.
        showHotWords = false;
        view.setHotWordsWheel(false);
        view.hideHotWordsViewPager();
    }
}
