/*
 * Shows one news channel as a pull-to-refresh list and keeps it filled from ApiService.fetchList.
 * The channel id travels through the arguments set by newInstance and through saved state.
 * initViews builds the list, adapter and update-count header, and onActivityCreated starts the
 * first load. A refresh fetches page 0 and puts the results on top, while a load-more fetches the
 * next page with the time of the last fetched item as cursor; both edit the shared items list
 * behind the adapter. After a refresh, showUpdateHint runs a short countdown that first releases
 * the refresh indicator and then shows and hides the count.
 */
package com.veldalio.beautifulchina.mvp.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.veldalio.beautifulchina.R;
import com.veldalio.beautifulchina.api.ApiService;
import com.veldalio.beautifulchina.app.ChannelHelper;
import com.veldalio.beautifulchina.app.GlideApp;
import com.veldalio.beautifulchina.mvp.entity.ListItem;
import com.veldalio.beautifulchina.mvp.entity.NewsAll;
import com.veldalio.beautifulchina.mvp.event.ScrollTopEvent;
import com.veldalio.beautifulchina.mvp.ui.adapter.ListItemAdapter;
import com.veldalio.beautifulchina.mvp.ui.fragment.base.BaseFragment;
import com.veldalio.beautifulchina.util.AppSettings;
import com.veldalio.beautifulchina.util.UserSession;
import com.veldalio.beautifulchina.util.DeviceUtil;
import com.veldalio.beautifulchina.view.freshrecyler.FreshRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;

public class NewsChannelFragment extends BaseFragment{

    private static final String CHANNEL_URL_PREFIX = "http://m.news.portal.example/appnews_list.html?channel=";
    private static final String KEY_CHANNEL_ID = "channelId";

    private FreshRecyclerView freshRecycler;
    private ImageView loadingView;
    private LinearLayoutManager layoutManager;
    /**
     * Backing list handed to the adapter; the load callbacks edit it in place and then call
     * notifyDataSetChanged on that adapter.
     */
    private List<ListItem> items = new ArrayList<>();
    private String channelId;
    private ListItemAdapter adapter = null;
    /**
     * Page index for load-more: loadNews resets it to 0 and each onLoadMore increments it before
     * the request, so the first load-more asks for page 1.
     */
    private int currentPage = 0;
    // 记录列表最后一条的时间，用于加载下一页
    private String lastTime = "";
    /**
     * Countdown started by showUpdateHint, kept so that a later hint or onDestroyView can stop it.
     */
    private Subscription subscription;
    /**
     * Header text that shows the refresh result; it is hidden except during the last part of each
     * countdown.
     */
    private TextView updateNumText;
    private View view = null;
    private ChannelHelper channelHelper;

    /**
     * Puts the channel id into the arguments, which onCreate and restoreState fall back to when
     * there is no saved state.
     */
    public static NewsChannelFragment newInstance(String channelId){
        NewsChannelFragment fragment = new NewsChannelFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CHANNEL_ID,channelId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state, written by onSaveInstanceState under the same key, wins over the arguments;
        // with neither present, args is null and the next line throws, so instances should come
        // from newInstance.
        Bundle args = savedInstanceState==null?getArguments():savedInstanceState;
        channelId = args.getString(KEY_CHANNEL_ID);
        channelHelper = new ChannelHelper(getActivity(),channelId);
        // Paired with the unregister in onDestroy, so onUpdateTop receives ScrollTopEvent between
        // those two calls.
        EventBus.getDefault().register(this);
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_news_channel;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivery on the main thread is required because this moves the list; every posted
     * ScrollTopEvent jumps this channel back to its first row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateTop(ScrollTopEvent event){
        freshRecycler.scrollToPosition(0);
    }

    @Override
    public void initViews(View view) {
        loadingView = (ImageView) view.findViewById(R.id.loadingImg);
        GlideApp.with(getActivity())
                .asGif()
                .load(R.drawable.loading_news)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .error(R.mipmap.news_placeholder)
                .into(loadingView);
        freshRecycler = (FreshRecyclerView) view.findViewById(R.id.newsList);
        layoutManager = new LinearLayoutManager(getActivity());
        freshRecycler.setLayoutManager(layoutManager);
        freshRecycler.setLayoutManager(layoutManager);
        // The adapter gets the same items list plus a channel page address built from the prefix
        // and channelId.
        adapter = new ListItemAdapter(getActivity(),items, CHANNEL_URL_PREFIX+channelId);
        freshRecycler.setAdapter(adapter);

        freshRecycler.setLoadingListener(new FreshRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadNews();
            }

            @Override
            public void onLoadMore() {
                // Pre-increment: the counter advances before the request, so pages 1, 2, 3 and so
                // on are requested in turn after each refresh.
                loadNextPage(++currentPage);
            }
        });

        // The header holds the update count and sits above the news rows; it starts hidden, and
        // only showUpdateHint makes its text visible.
        View mHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.newslist_num, null);
        mHeaderView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mHeaderView.setPadding(20,0,20,0);
        updateNumText = (TextView) mHeaderView.findViewById(R.id.updateNewsNum);
        updateNumText.setVisibility(View.GONE);
        freshRecycler.addHeaderView(mHeaderView);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        // Same precedence as onCreate: saved state first, otherwise the arguments from
        // newInstance.
        channelId = savedInstanceState==null? getArguments().getString(KEY_CHANNEL_ID):savedInstanceState.getString(KEY_CHANNEL_ID);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // First load of the channel; its callbacks use adapter and loadingView, which initViews
        // creates.
        loadNews();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_CHANNEL_ID,channelId);
    }



    private void loadNews() {
        // A refresh always requests page 0, and resetting the counter here makes the next
        // load-more ask for page 1 again.
        if (currentPage!=0) currentPage=0;
        // Unlike loadNextPage, the first page is sent with an empty time cursor; city, location,
        // device id and user id go with every request.
        ApiService.getInstance().fetchList(channelId, currentPage, "", AppSettings.getCityNameSelected(), AppSettings.getCityLatSelected(), AppSettings.getCityLonSelected(), DeviceUtil.getDeviceId(getContext()), UserSession.getUserId().toString())
                .enqueue(new Callback<NewsAll>() {
                    @Override
                    public void onResponse(Call<NewsAll> call, Response<NewsAll> response) {
                        NewsAll news = response.body();
                        // A missing body or an empty list counts as nothing new and shows the
                        // no-more-data hint.
                        if (news==null||news.getList().isEmpty()) {
                            showUpdateHint(0);
                        } else {
                            List<ListItem> newItems = response.body().getList();
                            // The time of the last fetched item becomes the cursor for the next
                            // loadNextPage call.
                            lastTime = newItems.isEmpty()?"":newItems.get(newItems.size()-1).getTime();
                            int originSize = items.size();
                            // On the first fill the items are simply inserted, and no hint is
                            // shown.
                            if (originSize==0) {
                                items.addAll(0, newItems);
                                adapter.notifyDataSetChanged();
                            } else {
                                // Items equal to fetched ones are removed before the fetched list
                                // goes on top, so repeats move up instead of appearing twice and
                                // added counts only new entries. Example: with 20 shown and 10
                                // fetched, of which 7 were already shown, the list becomes 20 - 7
                                // + 10 = 23, and the hint reports 3.
                                items.removeAll(newItems);
                                items.addAll(0, newItems);
                                int newSize = items.size();
                                int added = newSize - originSize;
                                adapter.notifyDataSetChanged();
                                showUpdateHint(added);
                            }
                        }
                        // Runs after both branches, so the loading animation disappears after the
                        // first answer whatever it held.
                        loadingView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(Call<NewsAll> call, Throwable t) {
                        // To the user, a failed request looks the same as an empty one.
                        showUpdateHint(0);
                        loadingView.setVisibility(View.GONE);
                    }
                });
    }

    private void showUpdateHint(int added) {
        // getString needs an attached fragment, so a response that arrives after the fragment was
        // removed changes nothing.
        if (isAdded()){
            String updateNum;
            // A positive count is formatted into the update message; zero or a negative result
            // uses the no-more-data text.
            if(added>0) {
                updateNum = getString(R.string.update_more_data,added);
            } else {
                updateNum = getString(R.string.no_more_data);
            }
            updateNumText.setText(updateNum);
            // A countdown still running from an earlier refresh is replaced by this one.
            if (subscription!=null) subscription.unsubscribe();
            // Ticks start at once and then come every second; mapped to 4 - n and limited to five
            // items, they count 4, 3, 2, 1, 0 over four seconds and then complete.
            subscription = Observable
                    .interval(0,1, TimeUnit.SECONDS)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new Func1<Long, Integer>() {
                        @Override
                        public Integer call(Long aLong) {
                            return 4-aLong.intValue();
                        }
                    })
                    .take(5)
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                        }
                    })
                    .subscribe(new Subscriber<Integer>() {
                        @Override
                        public void onCompleted() {
                            // 隐藏控件
                            updateNumText.setVisibility(View.GONE);
                        }
                        @Override
                        public void onError(Throwable e) {
                            //放开再次加载
                            freshRecycler.refreshComplete();
                            updateNumText.setVisibility(View.GONE);
                        }
                        @Override
                        public void onNext(Integer number) {
                            // From the value 2 onward, two seconds after the start, the refresh
                            // indicator is released and the count is shown; this runs again for 1
                            // and 0, and onCompleted hides the text after the 0.
                            if(number<3){
                                //放开再次加载
                                freshRecycler.refreshComplete();
                                updateNumText.setVisibility(View.VISIBLE);
                            }
                        }
                    });
        }
    }

    /**
     * Sends lastTime, the time of the last item from the previous fetch, as the cursor together
     * with the page number.
     */
    private void loadNextPage(final int page) {
        ApiService
                .getInstance()
                .fetchList(channelId, page, lastTime, AppSettings.getCityNameSelected(), AppSettings.getCityLatSelected(), AppSettings.getCityLonSelected(), DeviceUtil.getDeviceId(getContext()), UserSession.getUserId().toString())
                .enqueue(new Callback<NewsAll>() {
                    @Override
                    public void onResponse(Call<NewsAll> call, Response<NewsAll> response) {
                        NewsAll news = response.body();
                        // A missing body ends load-more for the list without any message.
                        if (news==null) {
                            freshRecycler.noMoreLoading();
                        } else {
                            List<ListItem> nextPages = news.getList();
                            if (nextPages.isEmpty()) {
                                // No toast once the fragment has left its activity.
                                if (isAdded()) {
                                    Toast.makeText(getActivity(),R.string.all_no_more_data,Toast.LENGTH_SHORT).show();
                                }
                                freshRecycler.noMoreLoading();
                            } else {
                                // The cursor is taken from the raw page before duplicates are
                                // dropped, so it follows the last item received even when that
                                // item was already shown.
                                lastTime = nextPages.isEmpty()?"":nextPages.get(nextPages.size()-1).getTime();
                                // Entries already in the list are dropped and the rest are
                                // appended at the end, so each item appears only once.
                                nextPages.removeAll(items);
                                items.addAll(nextPages);
                                adapter.notifyDataSetChanged();
                                // As in showUpdateHint, refreshComplete lets the list load again.
                                freshRecycler.refreshComplete();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<NewsAll> call, Throwable t) {
                        freshRecycler.refreshComplete();
                        freshRecycler.noMoreLoading();
                    }
                });
    }


    @Override
    public void onDestroyView() {
        if(null != view) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        super.onDestroyView();
        // Stops the countdown so it no longer touches the header and list views after the view is
        // destroyed.
        if (subscription!=null) subscription.unsubscribe();
    }
}
