/*
 * Describes the model behind a search screen: remote suggestions, a stored search history, hot
 * words and local contact matches. List results go back through a ListCallback. Void methods
 * without a callback, such as saveHistory or removeAllSuggestList, change state held by the
 * implementation. getClickKeyWord maps a tapped position in the list chosen by type to its keyword
 * entry.
 */
package com.veldalio.beautifulchina.mvp.contract;

import android.content.Context;

import com.veldalio.beautifulchina.mvp.entity.inputsearch.InputSearchBaseModel;
import com.veldalio.beautifulchina.mvp.event.ListCallback;

import java.util.List;

public interface InputSearchContract {

    /**
     * 初始联想词
     */
    void getSuggestList(String keywrod, ListCallback callbackListener);

    /**
     * 加装历史记录list
     */
    void loadHistoryList();

    /**
     * 初始化historyList
     *
     * @param callbackListener
     */
    void initHistoryList(ListCallback callbackListener);

    /**
     * 增加历史记录
     *
     * @param keyword
     */
    void addToHistoryList(String keyword);


    /**
     * 获取热词列表
     */
    void getHotWordsList(ListCallback callbackListener);


    /**
     * 触摸点的关键词
     *
     * @param position
     * @return
     */
    InputSearchBaseModel getClickKeyWord(int position, int type);

    void showAllSuggestList();

    void removeAllSuggestList();

    void saveHistory();

    void clearHistory();

    void loadMoreHistory();

    void initLocalContactInfo(Context context);

    List<InputSearchBaseModel> initContactList(String keyword);

    String encodeURL(String keyword);

}
