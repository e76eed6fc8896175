/*
 * Search input screen that acts as the passive view for InputSearchPresenter. It finds and wires
 * the widgets, sends every text change, key press and click to the presenter, and offers the show,
 * hide and notify methods the presenter calls. Two InputSearchHybridAdapter instances back the
 * history and suggestion lists, and the hot-word pager is given a handler owned here. Intent
 * extras can prefill the box, set the hint and replace the base address of the result page, which
 * receives the encoded keyword as a query parameter.
 */
package com.veldalio.beautifulchina.mvp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.veldalio.beautifulchina.R;
import com.veldalio.beautifulchina.mvp.entity.inputsearch.InputSearchBaseModel;
import com.veldalio.beautifulchina.mvp.entity.inputsearch.InputSearchContactInfo;
import com.veldalio.beautifulchina.mvp.presenter.InputSearchPresenter;
import com.veldalio.beautifulchina.mvp.ui.activity.base.BaseActivity;
import com.veldalio.beautifulchina.mvp.ui.adapter.InputSearchGridViewAdapter;
import com.veldalio.beautifulchina.mvp.ui.adapter.InputSearchHybridAdapter;
import com.veldalio.beautifulchina.mvp.ui.adapter.InputSearchKeyWordViewPager;
import com.veldalio.beautifulchina.mvp.view.InputSearchView;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 搜索输入页。可带的参数：searchWord 预填的搜索词，placeHolder 输入框提示词（框为空时搜它），
 * url 搜索结果页的地址（不带时用SEARCH_URL）。
 */
public class InputSearchActivity extends BaseActivity implements InputSearchView {

    /** 默认的搜索结果页，关键词作为keyword参数 */
    public static final String SEARCH_URL = "http://m.newsapp.example/search";
    /** 热词翻页发来的自动翻页消息 */
    private static final int MSG_SCROLL = 120;

    /**
     * Created along with the activity and attached to it in initViews.
     */
    public InputSearchPresenter presenter = new InputSearchPresenter();

    private EditText searchEt;
    private ImageButton clearInputBtn;
    private TextView searchBtn;
    private InputSearchKeyWordViewPager hotWordsPager;
    private LinearLayout controlHistoryLL;
    private TextView historySwitchTv;
    private ListView historyLv;
    private ListView suggestLv;
    private TextView historyFooter;

    private InputSearchHybridAdapter historyAdapter;
    private InputSearchHybridAdapter suggestAdapter;
    /**
     * Holds the activity weakly and is cleared in onDestroy.
     */
    private SearchHandler handler = new SearchHandler(this);
    /**
     * Starts as SEARCH_URL and is replaced only by a non-null "url" extra.
     */
    private String searchUrl = SEARCH_URL;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_input_search;
    }

    @Override
    protected void initViews() {
        presenter.attachView(this);
        // onCreate calls back into initView, so the widgets exist before the extras below are
        // applied.
        presenter.onCreate();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.getString("url") != null) {
                searchUrl = extras.getString("url");
            }
            if (extras.getString("placeHolder") != null) {
                setSearchInputHint(extras.getString("placeHolder"));
                // Changing the hint fires no TextWatcher, so the text-changed logic is run again
                // here to work out the button label from the new hint.
                presenter.searchTextChangedFunc(getSearchInput());
            }
            if (extras.getString("searchWord") != null) {
                // setText triggers afterTextChanged, which moves the presenter into the typed-text
                // state; the cursor is then moved to the end.
                setSearchInput(extras.getString("searchWord"));
                setCursorAtEnd(searchEt);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending message and callback, so no scroll message reaches
        // the pager after teardown.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void initView() {
        searchEt = (EditText) findViewById(R.id.et_search_input);
        clearInputBtn = (ImageButton) findViewById(R.id.ib_clear_input);
        searchBtn = (TextView) findViewById(R.id.tv_search_btn);
        hotWordsPager = (InputSearchKeyWordViewPager) findViewById(R.id.kvp_hot_words);
        controlHistoryLL = (LinearLayout) findViewById(R.id.ll_control_history);
        historySwitchTv = (TextView) findViewById(R.id.tv_history_switch);
        historyLv = (ListView) findViewById(R.id.lv_history);
        suggestLv = (ListView) findViewById(R.id.lv_suggest);

        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit reaches the presenter here, including setText and clearing.
                presenter.searchTextChangedFunc(s.toString());
            }
        });
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action is consumed; other actions fall through to
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    presenter.searchBtnFunc();
                    return true;
                }
                return false;
            }
        });
        clearInputBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSearchInput();
            }
        });
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.searchBtnFunc();
            }
        });
        historySwitchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.historySwitchFunc();
            }
        });
        findViewById(R.id.tv_clear_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.clearHistoryBtnFunc();
            }
        });
        historyLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                presenter.historyItemClickFunc(position);
            }
        });
        suggestLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                presenter.suggestItemClickFunc(position);
            }
        });

        // Inflated against historyLv to get layout params but not attached;
        // addHistoryListViewFooter attaches it when there is more history.
        historyFooter = (TextView) getLayoutInflater().inflate(R.layout.input_search_history_footer, historyLv, false);
        historyFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadMoreHistoryFunc();
            }
        });
    }

    @Override
    public String getSearchInput() {
        return searchEt.getText().toString();
    }

    @Override
    public void setSearchInput(String text) {
        searchEt.setText(text);
    }

    @Override
    public void setSearchInputHint(String hint) {
        searchEt.setHint(hint);
    }

    @Override
    public void setCursorAtEnd(EditText editText) {
        editText.setSelection(editText.getText().length());
    }

    @Override
    public String getSearchInputHint() {
        // A missing hint becomes an empty string, so the presenter can trim it without a null
        // check.
        return searchEt.getHint() == null ? "" : searchEt.getHint().toString();
    }

    @Override
    public void clearSearchInput() {
        // Clearing goes through the watcher, which returns the page to its empty-box state.
        searchEt.setText("");
    }

    @Override
    public void initHotWordsGridView(List<InputSearchBaseModel> mHotWordsList) {
        // The pager gets this activity's handler, and MSG_SCROLL messages sent to it come back
        // through handleMessage. A grid click searches its word at once, and the delete click
        // hides the hot words.
        hotWordsPager.setData(handler, mHotWordsList, new InputSearchGridViewAdapter.GridItemListener() {
            @Override
            public void onGridItemClick(InputSearchBaseModel model) {
                presenter.searchKeyWordFunc(model.keyWord);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.deleteHotWordsFunc();
            }
        });
    }

    @Override
    public void showHotWordsViewPager() {
        hotWordsPager.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideHotWordsViewPager() {
        hotWordsPager.setVisibility(View.GONE);
    }

    @Override
    public void setHotWordsWheel(boolean autoScroll) {
        hotWordsPager.setWheelView(autoScroll);
    }

    @Override
    public void showClearInputImageBtn() {
        clearInputBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideClearInputImageBtn() {
        clearInputBtn.setVisibility(View.GONE);
    }

    @Override
    public void showControlHistoryLL() {
        controlHistoryLL.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideControlHistoryLL() {
        controlHistoryLL.setVisibility(View.GONE);
    }

    @Override
    public void setSearchBtnText(String text) {
        searchBtn.setText(text);
    }

    @Override
    public void initSuggestListView(List<InputSearchBaseModel> mSuggestList) {
        // The true flag marks the suggestion adapter, while history passes false; the presenter
        // builds it once and refreshes it after that.
        suggestAdapter = new InputSearchHybridAdapter(this, mSuggestList, true);
        suggestLv.setAdapter(suggestAdapter);
    }

    @Override
    public void showSuggestListView() {
        suggestLv.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSuggestListView() {
        suggestLv.setVisibility(View.GONE);
    }

    @Override
    public void notifySuggestAdapter() {
        // The adapter is null until initSuggestListView runs, so refresh requests made before then
        // are ignored.
        if (suggestAdapter != null) {
            suggestAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initHistoryListView(List<InputSearchBaseModel> mHistoryList, boolean isNeedAnim) {
        historyAdapter = new InputSearchHybridAdapter(this, mHistoryList, false);
        historyLv.setAdapter(historyAdapter);
        // The presenter passes true only when the box is empty, so the fade plays only when the
        // list appears at once.
        if (isNeedAnim) {
            historyLv.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
        }
    }

    @Override
    public void showHistoryListView() {
        historyLv.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideHistoryListView() {
        historyLv.setVisibility(View.GONE);
    }

    @Override
    public void clearHistoryDialog() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.input_search_clear_history)
                .setPositiveButton(R.string.input_search_clear, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.clearHistoryFunc();
                    }
                })
                .setNegativeButton(R.string.input_search_cancel, null)
                .show();
    }

    @Override
    public void openHistorySwitch() {
        // The label names the next action, so an open list offers to close.
        historySwitchTv.setText(R.string.input_search_history_close);
    }

    @Override
    public void closeHistorySwitch() {
        historySwitchTv.setText(R.string.input_search_history_open);
    }

    @Override
    public void clearHistory() {
        // The footer is removed and the adapter refreshed before hiding, so the emptied list shows
        // no old rows or footer if it is shown again.
        removeHistoryListViewFooter();
        notifyHistoryAdapter();
        hideHistoryListView();
        hideControlHistoryLL();
    }

    @Override
    public void addHistoryListViewFooter() {
        // The count check stops the footer being added twice when history is rebuilt.
        if (historyLv.getFooterViewsCount() == 0) {
            historyLv.addFooterView(historyFooter);
        }
    }

    @Override
    public void removeHistoryListViewFooter() {
        // removeFooterView returns false when the footer is absent, so repeated calls do nothing.
        historyLv.removeFooterView(historyFooter);
    }

    @Override
    public void notifyHistoryAdapter() {
        if (historyAdapter != null) {
            historyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void gotoDialActivity(InputSearchContactInfo info) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + info.number)));
    }

    @Override
    public void gotoMainActivity(String url) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
        finish();
    }

    /**
     * keyword已由presenter编码，作为结果页地址的keyword参数
     */
    @Override
    public void gotoCommonSearchResultActivity(String keyword) {
        Intent intent = new Intent(this, CommonSearchResultActivity.class);
        // Example: base "search" gives "search?keyword=k", while base "search?from=a" gives
        // "search?from=a&keyword=k".
        intent.putExtra("url", searchUrl + (searchUrl.contains("?") ? "&" : "?") + "keyword=" + keyword);
        startActivity(intent);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showErrorMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 热词自动翻页：收到翻页消息就翻一页
     */
    static class SearchHandler extends Handler {
        /**
         * The weak reference stops queued messages from keeping a finished activity alive.
         */
        private final WeakReference<InputSearchActivity> activityRef;

        SearchHandler(InputSearchActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            InputSearchActivity activity = activityRef.get();
            // A message is dropped if the activity has been collected, and any what other than
            // MSG_SCROLL is ignored.
            if (activity != null && msg.what == MSG_SCROLL) {
                activity.hotWordsPager.setHandleMessage();
            }
        }
    }
}
