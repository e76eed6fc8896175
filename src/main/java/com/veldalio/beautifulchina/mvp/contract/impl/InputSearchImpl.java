/*
 * Keeps the in-memory lists behind the search screen and fills them from the network, stored
 * preferences, cached start-up data and the device contacts. Suggestions come from getSuggestList
 * or initContactList. Both write into suggestList, which is what is shown, and allSuggestList,
 * which is the full set, and showAllSuggestList and removeAllSuggestList switch what is shown.
 * History is read by loadHistoryList into historyRecords, holding every entry, and historyList,
 * holding what is shown. addToHistoryList, loadMoreHistory and clearHistory edit it, and
 * saveHistory writes it back as comma-joined strings. The list types given to the callback are 0
 * for history, 1 for suggestions and 3 for hot words.
 */
package com.veldalio.beautifulchina.mvp.contract.impl;

import android.content.Context;
import android.net.Uri;

import com.veldalio.beautifulchina.api.ApiService;
import com.veldalio.beautifulchina.app.entity.AppInitData;
import com.veldalio.beautifulchina.mvp.contract.InputSearchContract;
import com.veldalio.beautifulchina.mvp.entity.inputsearch.InputSearchBaseModel;
import com.veldalio.beautifulchina.mvp.entity.inputsearch.InputSearchContactInfo;
import com.veldalio.beautifulchina.mvp.entity.inputsearch.InputSearchFuzzySearch;
import com.veldalio.beautifulchina.mvp.entity.inputsearch.InputSearchHistoryModel;
import com.veldalio.beautifulchina.mvp.entity.inputsearch.InputSearchLocalContactInfo;
import com.veldalio.beautifulchina.mvp.event.ListCallback;
import com.veldalio.beautifulchina.util.AppLogger;
import com.veldalio.beautifulchina.util.AppSettings;
import com.veldalio.beautifulchina.util.sort.ContactSource;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InputSearchImpl implements InputSearchContract {
    /**
     * Every suggestion received or found is kept here; suggestList may show only part of it, and
     * showAllSuggestList copies it back into suggestList.
     */
    private List<InputSearchBaseModel> allSuggestList = new ArrayList<>();//联想词列表
    private List<InputSearchBaseModel> suggestList = new ArrayList<>();//联想词列表
    private List<InputSearchBaseModel> historyList = new ArrayList<>();//历史记录列表（显示）
    /**
     * Every stored history entry with its date, in saved order; saveHistory writes exactly this
     * list.
     */
    private List<InputSearchHistoryModel> historyRecords = new ArrayList<>();//历史记录列表（所有）
    private List<InputSearchBaseModel> hotWordList = new ArrayList<>();//热搜榜列表
    /**
     * The background thread in initLocalContactInfo replaces this list as a whole; until that
     * thread finishes it stays empty.
     */
    private List<InputSearchContactInfo> mAllContactsList = new ArrayList<>();//联系人列表
    /**
     * loadHistoryList sets this when five or more entries exist, so the first display holds four
     * and the rest can be loaded later.
     */
    private boolean hasMoreHistory;//array两种状态，带more/不带more（选一个）

    @Override
    public void getSuggestList(String keyword, final ListCallback callback) {
        //根据输入的词搜对应的内容
        ApiService.getSplashInstance().getSuggestList(keyword).enqueue(new Callback<List<String>>() {
            @Override
            public void onResponse(Call<List<String>> call, Response<List<String>> response) {
                List<String> resp = response.body();
                // A null body, as with a non-2xx status, or an empty list both end in
                // initListFailed.
                if (resp != null && resp.size() >= 1) {
                    if (resp != null && resp.size() > 0) {
                        for (int i = 0; i < resp.size(); i++) {
                            InputSearchBaseModel model = new InputSearchBaseModel(resp.get(i));
                            // Each model is appended to both lists, and neither list is cleared
                            // here, so results add to whatever earlier calls left.
                            suggestList.add(model);
                            allSuggestList.add(model);
                        }
                        // Type 1 marks the suggestion list, both for the callback and for
                        // getClickKeyWord.
                        callback.initListSucceed(suggestList, 1, false);
                    }
                } else {
                    callback.initListFailed();
                    AppLogger.i(AppLogger.SEARCH_TAG, "SuggestList Data 获取异常");
                }
            }

            @Override
            public void onFailure(Call<List<String>> call, Throwable t) {
                // A failed call still reports any suggestions already held, so the shown list does
                // not empty on a network error.
                if (suggestList.size() > 0)
                    callback.initListSucceed(suggestList, 1, false);
                else
                    callback.initListFailed();
            }
        });
    }

    @Override
    public void loadHistoryList() {
        String history = AppSettings.getHistory();
        // An empty stored string means no history and leaves both lists untouched.
        if (!history.isEmpty()) {
            // Index i in the keyword string matches index i in the time string. split drops
            // trailing empty fields, so "a,b," gives two entries. Keywords are stored encoded, so
            // a comma inside one does not split it.
            String[] hisArr = history.split(",");
            for (int i = 0; i < hisArr.length; i++) {
                hisArr[i] = Uri.decode(hisArr[i]);
            }
            String historyTime = AppSettings.getHistoryTime();
            // Nothing is loaded when the date string is empty, even if keywords are stored.
            if (!historyTime.isEmpty()) {
                String[] hisTimeArr = historyTime.split(",");
                for (int i = 0; i < hisArr.length; i++) {
                    historyRecords.add(new InputSearchHistoryModel(hisArr[i], hisTimeArr[i]));
                }//展示最近4个历史


                // With six entries, historyList gets the first four and hasMoreHistory is set.
                // With four entries, it gets all four and the flag is cleared.
                if (hisArr.length < 5) {
                    for (int i = 0; i < hisArr.length; i++) {
                        InputSearchBaseModel model = new InputSearchBaseModel(hisArr[i]);
                        historyList.add(model);
                    }
                    hasMoreHistory = false;
                } else {
                    for (int i = 0; i < 4; i++) {
                        InputSearchBaseModel model = new InputSearchBaseModel(hisArr[i]);
                        historyList.add(model);
                    }
                    hasMoreHistory = true;
                }
            }
        }
    }

    @Override
    public void initHistoryList(ListCallback callbackListener) {
        // With no history the callback is not called, so the caller keeps whatever it already
        // shows.
        if (historyList.size() != 0) {
            callbackListener.initListSucceed(historyList, 0, hasMoreHistory);
        }
    }

    @Override
    public void addToHistoryList(String keyword) {
        InputSearchBaseModel model = new InputSearchBaseModel(keyword);
        // Dates are kept as yyyy-MM-dd text, the form saveHistory joins and loadHistoryList reads
        // back.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        InputSearchHistoryModel historyModel = new InputSearchHistoryModel(keyword, simpleDateFormat.format(new Date()));
        //更新historyList的list
        for (int i = 0; i < historyList.size(); i++) {
            // Earlier entries with the same keyword are removed before the keyword is inserted at
            // index 0.
            if (historyList.get(i).keyWord.equals(keyword)) {
                historyList.remove(i);
            }
        }
        historyList.add(0, model);
        //更新本地的history_list
        for (int i = 0; i < historyRecords.size(); i++) {
            if (historyRecords.get(i).keyWord.equals(keyword)) {
                historyRecords.remove(i);
            }
        }
        // Changes stay in memory until saveHistory writes historyRecords out.
        historyRecords.add(0, historyModel);

    }

    @Override
    public void getHotWordsList(ListCallback callbackListener) {
        //添加到热词列表
        AppSettings.setAppInitFlag(true);
        // The init flag is set before this check, so it is set even when no cached start-up data
        // exists; with null data no callback is made.
        AppInitData data = AppSettings.getAppInitData();
        if (data == null) return;

        List<String> hotWordList = data.getHotWordList();


        // Hot words are appended to the field of the same name, which the local variable shadows;
        // type 3 marks this list for the callback.
        for (int i = 0; i < hotWordList.size(); i++) {
            this.hotWordList.add(new InputSearchBaseModel(hotWordList.get(i)));
        }
        callbackListener.initListSucceed(this.hotWordList, 3, false);
    }

    @Override
    public InputSearchBaseModel getClickKeyWord(int position, int type) {
        // Types other than 0 and 1 give a model with an empty keyword. The position must be valid
        // in the chosen list, or get throws.
        InputSearchBaseModel model = new InputSearchBaseModel("");
        switch (type) {
            case 0:
                //type等于0的时候，改变history列表
                model.keyWord = historyList.get(position).keyWord;
                break;
            case 1:
                //type等于1的时候，改变suggest列表
                model.keyWord = suggestList.get(position).keyWord;
                break;
            default:
                model.keyWord = "";
                break;
        }
        return model;

    }

    @Override
    public void showAllSuggestList() {
        // Restores the full set, for example all five contact matches after initContactList showed
        // only two plus the marker.
        suggestList.clear();
        for (int i = 0; i < allSuggestList.size(); i++) {
            suggestList.add(allSuggestList.get(i));
        }
    }

    @Override
    public void removeAllSuggestList() {
        // Only the shown list is cleared; allSuggestList stays, so showAllSuggestList can restore
        // it.
        suggestList.clear();
    }

    @Override
    public void saveHistory() {
        // An empty history is stored as empty strings, which loadHistoryList treats as no history.
        if (historyRecords.size() == 0) {
            AppSettings.saveHistory("");
            AppSettings.saveHistoryTime("");
        } else {
            int size = historyRecords.size();
            // Each keyword is Uri-encoded, and every entry, the last included, ends in a comma.
            // Keywords "a b" and "c" give "a%20b,c," along with a matching date string.
            StringBuilder sb = new StringBuilder(Uri.encode(historyRecords.get(0).getNews_title()) + ",");
            StringBuilder timeBuilder = new StringBuilder(historyRecords.get(0).getNews_time() + ",");
            for (int i = 1; i < size; i++) {
                sb.append(Uri.encode(historyRecords.get(i).getNews_title()) + ",");
                timeBuilder.append(historyRecords.get(i).getNews_time() + ",");
            }
            AppSettings.saveHistory(sb.toString());
            AppSettings.saveHistoryTime(timeBuilder.toString());
        }
    }

    @Override
    public void clearHistory() {
        // Clears both memory lists and both stored strings, so the next loadHistoryList finds
        // nothing.
        historyList.clear();
        historyRecords.clear();
        AppSettings.saveHistoryTime("");
        AppSettings.saveHistory("");
    }

    @Override
    public void loadMoreHistory() {
        // Adds stored entries from index 4 up to index 19 at most, after the first four. With 25
        // records it adds indices 4 to 19, sixteen entries; with four or fewer records it adds
        // none.
        if (historyRecords.size() < 20) {
            for (int i = 4; i < historyRecords.size(); i++) {
                historyList.add(historyRecords.get(i));
            }
        } else {
            for (int i = 4; i < 20; i++) {
                historyList.add(historyRecords.get(i));
            }
        }
    }

    @Override
    public void initLocalContactInfo(Context context) {
        WeakReference reference = new WeakReference(context);
        // reference.get() is null here only when context itself is null, so this returns early on
        // a null context.
        if (reference.get() == null) return;
        final ContactSource mContactSource = ContactSource.getInstance();
        //耗时操作

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Contacts are read off the calling thread, and the result replaces
                // mAllContactsList when done. A search made before then runs on the empty initial
                // list.
                InputSearchLocalContactInfo mLocalContactInfo = new InputSearchLocalContactInfo(context, mContactSource);
                mAllContactsList = mLocalContactInfo.getContractList();
            }
        }).start();

    }

    @Override
    public List<InputSearchBaseModel> initContactList(String keyword) {
        if (suggestList != null) {
            // Both lists are emptied first, so contact results replace any earlier suggestions.
            suggestList.clear();
        }
        if (allSuggestList != null) {
            allSuggestList.clear();
        }


        InputSearchFuzzySearch mFuzzyContactSearch = new InputSearchFuzzySearch(mAllContactsList);
        List<InputSearchBaseModel> searchResultList = mFuzzyContactSearch.search(keyword);

        //超过3个结果时只显示前两个，再加一个标记项
        if (searchResultList.size() > 3) {
            InputSearchBaseModel inputSearchBaseModel = new InputSearchBaseModel("FLAG");
            // Type 3 lets the marker item be told apart from real matches.
            inputSearchBaseModel.setType(3);


            suggestList.add(searchResultList.get(0));
            suggestList.add(searchResultList.get(1));
            suggestList.add(inputSearchBaseModel);
        } else {
            suggestList.addAll(searchResultList);
        }


        // allSuggestList gets every match. With five matches, suggestList holds two plus the
        // marker, while allSuggestList holds all five.
        for (int i = 0; i < searchResultList.size(); i++) {
            allSuggestList.add(searchResultList.get(i));
        }
        // Returns the field itself, so later changes to suggestList show in the caller's list.
        return suggestList;
    }


    @Override
    public String encodeURL(String url) {
        String encode = null;
        try {
            // Form encoding turns "a b&c" into "a+b%26c". Every Java platform must support UTF-8,
            // so null is returned only if the catch runs.
            encode = URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encode;
    }
}
