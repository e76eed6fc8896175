/*
 * Drives a video detail screen. onCreate stores the item and shows its title and date. Play and
 * thumb counters are read from and raised on a counter service, keyed by "play_" or "thumb_" plus
 * the video URL. A hot-video list is split into a first page of at most four items and a rest that
 * is shown on demand. The view is held weakly, so results that arrive after detachView, or after
 * the view is collected, are dropped wherever isViewAttached is checked; network work runs on the
 * io scheduler and results are handled on the Android main thread.
 */
package com.veldalio.beautifulchina.mvp.presenter;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.veldalio.beautifulchina.R;
import com.veldalio.beautifulchina.api.ApiService;
import com.veldalio.beautifulchina.api.NewsVideoApi;
import com.veldalio.beautifulchina.app.TTApplication;
import com.veldalio.beautifulchina.app.TTApplication.ReadState;
import com.veldalio.beautifulchina.mvp.entity.HotVideoList;
import com.veldalio.beautifulchina.mvp.entity.ListItem;
import com.veldalio.beautifulchina.mvp.entity.ShareInfoEntity;
import com.veldalio.beautifulchina.util.AppLogger;
import com.veldalio.beautifulchina.util.DateUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class VideoDetailPresenter implements MvpPresenter<VideoDetailView> {

    /**
     * Held weakly so the presenter does not keep the view alive; detachView clears and nulls it.
     */
    private WeakReference<VideoDetailView> viewRef;

    /**
     * Set by onCreate; the counter keys, the play URL and the share data are all read from it, so
     * onCreate has to run before those methods.
     */
    private ListItem listItem;

    /**
     * Last thumb count parsed from the server; increaseThumbNum shows this plus one, e.g. a loaded
     * 41 is shown as "42".
     */
    private int thumbCount;

    /**
     * Per-app record of keys already thumbed in the "video" group; parseCounts uses it to choose
     * between showThumbed and showThumb.
     */
    private ReadState readState;

    /**
     * Size of the first page of hot videos; items past it go into moreVideos.
     */
    private final int pageSize = 4;

    /**
     * Only the hot-video request is kept here, so detachView and a repeated loadMoreVideos can
     * cancel it; the counter requests are not kept.
     */
    private Subscription subscription;

    /**
     * First page and overflow of the hot-video list; both are cleared and refilled on each
     * loadMoreVideos call.
     */
    private  List<ListItem> defaultVideos;
    private  List<ListItem> moreVideos;

    /**
     * A failed counter request is only logged; the counters keep what they show.
     */
    private final Action1<Throwable> logCountError = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            AppLogger.e("Video", "异常处理" + throwable.getMessage());
        }
    };

    public VideoDetailPresenter() {
        this.defaultVideos = new ArrayList<>();
        this.moreVideos = new ArrayList<>();
    }

    @Override
    public void attachView(VideoDetailView view) {
        this.viewRef = new WeakReference<VideoDetailView>(view);
    }

    /**
     * Returns null once the view is detached or garbage-collected, so callbacks that may run late
     * check isViewAttached first.
     */
    public
    @Nullable
    VideoDetailView getView() {
        if (isViewAttached()) {
            return viewRef.get();
        } else {
            return null;
        }
    }

    public boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;

    }

    /**
     * Calls getView without a null check, so attachView must already have been called.
     */
    public void onCreate(ListItem listItem) {
        this.listItem = listItem;
        readState = TTApplication.getReadState("video");

        getView().showVideoTitle(listItem.getTitle());
        getView().showDate(DateUtils.diffDate(listItem.getTime()));

    }

    /**
     * A non-empty URL goes straight to the view for playback.
     */
    public void getVideoUrl() {
        String videoUrl = listItem.getVideoUrl();

        if (!TextUtils.isEmpty(videoUrl)) {
            getView().playVideo(videoUrl);
        } else {

            //没有视频链接时只读取videoApi
            listItem.getVideoApi();
        }
    }

    /**
     * Fetches both counters in one request: for URL X the keys are "play_X,thumb_X", and the reply
     * is parsed as a JSON object that may hold either key.
     */
    public void loadThumAndPlayNum(){

        String keys = "play_" + listItem.getVideoUrl() + ",thumb_" + listItem.getVideoUrl();

        NewsVideoApi.getNewsVideoStringInstance().getNewsVideoPTNum(keys)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {

                        // The counts are dropped once the view is detached.
                        if (!TextUtils.isEmpty(s) && isViewAttached()){
                            parseCounts(s);
                        }
                    }
                }, logCountError);

    }

    /**
     * Registers one thumb on the server and records the key in readState, so later count loads
     * show the thumbed form.
     */
    public void increaseThumbNum(){
        final String key = "thumb_" + listItem.getVideoUrl();

        NewsVideoApi.getNewsVideoStringInstance()
                .increaseNewsVideoPTNum(key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {

                        if (!TextUtils.isEmpty(s)){
                            // Adds one to the last loaded count locally instead of reading it back
                            // from the server; a detached view is not updated.
                            if (isViewAttached()) {
                                getView().showThumbed("" + (thumbCount+1));
                            }
                            // Stored even when the view is gone, so the thumbed state outlives a
                            // detach.
                            readState.put(key);
                        }
                    }
                }, logCountError);


    }

    /**
     * Each key is optional in the reply, and a missing key leaves that counter as it was;
     * malformed JSON only prints a stack trace.
     */
    private void parseCounts(String s) {

        try {
            JSONObject jsonObject = new JSONObject(s);

            if (jsonObject.has("play_" + listItem.getVideoUrl())){
                int playNum = jsonObject.getInt("play_" + listItem.getVideoUrl());
                getView().showPlayNum("" + playNum);
            }

            if (jsonObject.has("thumb_" + listItem.getVideoUrl())){
                thumbCount = jsonObject.getInt("thumb_" + listItem.getVideoUrl());

                // A key already in readState means a thumb was given before, so the count is shown
                // in its thumbed form.
                if (readState.already("thumb_" + listItem.getVideoUrl())){
                    getView().showThumbed("" + thumbCount);
                }else{
                    getView().showThumb("" + thumbCount);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a play increment; the reply is not used and errors are only logged.
     */
    public void increasePlayNum(){

        String key = "play_" + listItem.getVideoUrl();

        NewsVideoApi.getNewsVideoStringInstance().increaseNewsVideoPTNum(key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {

                        if (!TextUtils.isEmpty(s)) {

                        }
                    }
                }, logCountError);

    }

    /**
     * Builds share data from the current item: the title is used as both title and content, and
     * the app icon is decoded from res as the default image.
     */
    public ShareInfoEntity getShare(Resources res) {
        ShareInfoEntity entity = new ShareInfoEntity();
        entity.setTitle(listItem.getTitle());
        entity.setContent(listItem.getTitle());
        entity.setPicUrl(listItem.getPicture());
        entity.setTargetUrl(listItem.getUrl());
        entity.setDefaultImg(BitmapFactory.decodeResource(res, R.mipmap.icon));
        return entity;
    }



    /**
     * Drops the view and cancels any running hot-video request; retainInstance is not read.
     */
    @Override
    public void detachView(boolean retainInstance) {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }


    /**
     * Does nothing when no view is attached.
     */
    public void loadMoreVideos(String url,String userId) {

        if (isViewAttached()) {

            defaultVideos.clear();
            moreVideos.clear();
            // A request still running from an earlier call would append to the cleared lists.
            if (subscription != null) {
                subscription.unsubscribe();
            }

             subscription = ApiService.getInstance()
                     .getHotNews(url,userId)
                     .map(new Func1<HotVideoList, List<ListItem>>() {
                         @Override
                         public List<ListItem> call(HotVideoList lists) {
                             return lists.getHotVideoNewsList();
                         }
                     })
                     .subscribeOn(Schedulers.io())
                     .observeOn(AndroidSchedulers.mainThread())
                     .subscribe(new Subscriber<List<ListItem>>() {
                         @Override
                         public void onCompleted() {

                         }

                         @Override
                         public void onError(Throwable e) {
                             AppLogger.e("Video","异常处理" + e.getMessage());
                         }

                         @Override
                         public void onNext(List<ListItem> listList) {

                             // A null or empty list leaves both lists empty and the view
                             // untouched.
                             if (listList != null) {

                                 int size = listList.size();

                                 if (size >= 1) {

                                     // Example: 7 items with pageSize 4 put items 0–3 in
                                     // defaultVideos and 4–6 in moreVideos and show the more
                                     // button; 3 items all go to defaultVideos and the button is
                                     // hidden.
                                     if (size <= pageSize) {

                                         defaultVideos.addAll(listList);
                                         getView().isShowMoreBtn(false);
                                     } else {

                                         // addAll copies the elements out of the subList views, so
                                         // the two lists do not depend on listList afterwards.
                                         defaultVideos.addAll(listList.subList(0, pageSize));
                                         moreVideos.addAll(listList.subList(pageSize, size));
                                         getView().isShowMoreBtn(true);
                                     }

                                     getView().showDefaultVideos(defaultVideos);
                                 }
                             }
                         }
                     });

        }
    }

    /**
     * Shows the overflow kept from the last loadMoreVideos and hides the more button; nothing is
     * reloaded.
     */
    public void showAllVideos(){
       getView().showAllVideos(moreVideos);
        getView().isShowMoreBtn(false);



    }


}
