/*
 * Runs the splash screen. initData queues a jump to MainActivity three seconds ahead on a
 * SplashHandler. It then fetches a startup ad page, caches it through a content provider, records
 * its id in AppSettings and shows its image and title. Tapping an ad that has a link cancels the
 * queued jump and opens MainActivity with a detail screen on top. A logged-in user's token is
 * refreshed in the background. Each resume checks the storage permission, and a denial closes the
 * screen. initData posts to the handler built in initViews, so initViews must run first.
 */
package com.veldalio.beautifulchina.mvp.ui.activity;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.veldalio.beautifulchina.R;
import com.veldalio.beautifulchina.api.ApiService;
import com.veldalio.beautifulchina.app.GlideApp;
import com.veldalio.beautifulchina.app.entity.AppInitData;
import com.veldalio.beautifulchina.mvp.data.WebURLContentProvider;
import com.veldalio.beautifulchina.mvp.data.splash.StartUpPageEntity;
import com.veldalio.beautifulchina.mvp.presenter.SplashPresenter;
import com.veldalio.beautifulchina.mvp.view.AppInitView;
import com.veldalio.beautifulchina.mvp.entity.user.UserInfoManager;
import com.veldalio.beautifulchina.mvp.entity.user.UserTokenUpdateResponse;
import com.veldalio.beautifulchina.mvp.ui.activity.base.BaseActivity;
import com.veldalio.beautifulchina.util.AppSettings;
import com.veldalio.beautifulchina.util.UserSession;
import com.veldalio.beautifulchina.util.AppLogger;
import com.veldalio.beautifulchina.util.PermissionChecker;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends BaseActivity implements AppInitView {

    /**
     * Time from initData to the automatic jump to MainActivity. The fade-in below ends at 2000 ms,
     * before this fires.
     */
    private static final long SPLASH_DELAY_MS = 3000;
    private static final int MSG_GO_MAIN = 1000;
    private static final int MSG_GO_GUIDE = 1001;
    private static final int MSG_UNUSED = 1002;

    /**
     * Created in initViews and cleared before any other navigation or finish, so a queued
     * MSG_GO_MAIN cannot start a second screen.
     */
    private SplashHandler handler;

    private com.veldalio.beautifulchina.mvp.presenter.PresenterContract presenter = new SplashPresenter();

    @BindView(R.id.txt_title)
    TextView adTitleTextView;

    @BindView(R.id.splash_ad)
    ImageView adImageView;

    private final int fadeOutStartOffset = 500;
    private final int fadeOutDelay = fadeOutStartOffset + 500;
    private final int fadeInStartOffset = fadeOutDelay + 500;

    /**
     * Ad ids, most recent first and at most five, rebuilt from AppSettings each time
     * updateRecentSplashIds runs.
     */
    LinkedList<String> recentSplashIds = new LinkedList<>();

    /**
     * Image URLs read back from the content provider, refilled on every saveSplashPage call.
     */
    private List<String> cachedImgUrls = new ArrayList<>();

    private PermissionChecker permissionChecker;

    private static final int REQUEST_CODE_PERMISSIONS = 9;
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Finishing after the start keeps the splash off the back stack, so Back from the new screen
     * does not return here.
     */
    private void goToActivity(Class<?> activity){
        startActivity(new Intent(this, activity));
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initViews() {
        presenter.attachView(this);
        presenter.onCreate();
        handler = new SplashHandler(this);
        permissionChecker = new PermissionChecker(this);
    }

    @Override
    public void initData(AppInitData data) {
        // Queued before the network calls start, so the jump happens on time even if the ad
        // request never answers.
        handler.sendEmptyMessageDelayed(MSG_GO_MAIN, SPLASH_DELAY_MS);

        loadSplashData();
    }

    private void loadSplashPages() {
        // The stored id list is sent with the request and later passed on to showSplashPage, which
        // rebuilds it with the new id in front.
        final String splashIds = AppSettings.getSplashIds();
        ApiService.getInstance().getSplashBkgDataNew(splashIds).enqueue(new Callback<StartUpPageEntity>() {
            @Override
            public void onResponse(Call<StartUpPageEntity> call, Response<StartUpPageEntity> response) {
                // An empty response or a failed call leaves the splash as is; the timed jump still
                // moves on.
                if (response == null || response.body() == null)
                    return;
                final StartUpPageEntity entity = response.body();
                showSplashPage(splashIds, entity);
            }

            @Override
            public void onFailure(Call<StartUpPageEntity> call, Throwable t) {
            }
        });
    }

    private void refreshUserToken() {
        // A response with code 0 stores the new token, and any other code logs the user out. An
        // empty body or a network failure leaves the session untouched.
        ApiService.getSplashInstance().updateToken(UserSession.getUserToken()).enqueue(
                new Callback<UserTokenUpdateResponse>() {
                    @Override
                    public void onResponse(Call<UserTokenUpdateResponse> call, Response<UserTokenUpdateResponse> response) {
                        if (response == null || response.body() == null)
                            return;
                        UserTokenUpdateResponse responseBody = response.body();
                        if (responseBody.getCode() == 0) {
                            UserSession.setUserToken(responseBody.getData().getToken());
                        } else {
                            UserInfoManager.getInstance().logOut();
                        }
                    }
                    @Override
                    public void onFailure(Call<UserTokenUpdateResponse> call, Throwable t) {

                    }
                }
        );
    }

    private void showSplashPage(String splashIds, final StartUpPageEntity entity){
        if (entity != null)
            saveSplashPage(entity);
        // The id list is only updated when the server returns a non-empty id.
        String id = entity.getId();
        if (!TextUtils.isEmpty(id)) {
            updateRecentSplashIds(id, splashIds);
        }
        // Without an image URL nothing is shown, and no click handler is set.
        if (!TextUtils.isEmpty(entity.getImgUrl())) {

            if (!TextUtils.isEmpty(entity.getTitle())) {
                adTitleTextView.setText(entity.getTitle());
            } else {
                // Hides the title view when the ad has no title, instead of showing an empty
                // label.
                adTitleTextView.setVisibility(View.GONE);
            }

            GlideApp.with(getApplicationContext())
                    .load(entity.getImgUrl())
                    .centerCrop()
                    .into(adImageView);

            if (!TextUtils.isEmpty(entity.getLinkUrl())) {
                adImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Drops the pending MSG_GO_MAIN so the timed jump does not also fire after
                        // the user tapped the ad.
                        handler.removeCallbacksAndMessages(null);

                        // startActivities puts MainActivity under the detail screen, so Back from
                        // the detail lands on the main screen, not the closed splash.
                        Intent[] intents = new Intent[2];
                        intents[0] = new Intent(SplashActivity.this, MainActivity.class);
                        // Type 1 opens VerticalDetailActivity with the link under "newsShowUrl".
                        // Every other type opens CommonSearchResultActivity with it under "url".
                        if (1 == entity.getType()) {
                            intents[1] = new Intent(SplashActivity.this, VerticalDetailActivity.class);
                            intents[1].putExtra("newsShowUrl", entity.getLinkUrl());
                        } else {
                            intents[1] = new Intent(SplashActivity.this, CommonSearchResultActivity.class);
                            intents[1].putExtra("url", entity.getLinkUrl());
                        }
                        startActivities(intents);
                        finish();
                    }
                });
            }
        }
    }

    private void loadSplashData() {
        loadSplashPages();
        startSplashAnimation();
        // The token refresh only runs for a logged-in session, since it sends the stored user
        // token.
        if (UserSession.getIsLogin())
            refreshUserToken();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Checked on every resume, so returning from settings without the permission asks again.
        if (permissionChecker.lacksPermissions(PERMISSIONS)) {
            // The result comes back in onActivityResult under REQUEST_CODE_PERMISSIONS.
            PermissionsActivity.startActivityForResult(this,
                    "存储空间权限用于下载和软件更新,关闭权限将关闭应用，是否放弃权限允许？",
                    REQUEST_CODE_PERMISSIONS, PERMISSIONS);
        }
    }

    /**
     * 加载闪屏动画
     */
    private void startSplashAnimation() {
        AlphaAnimation fadeOutAnimation = new AlphaAnimation(1.0f,0.0f);
        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                adImageView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Fades the image out over 500 ms, starting 1000 ms after the call, and hides it when
        // done.
        fadeOutAnimation.setDuration(500);
        fadeOutAnimation.setStartOffset(1000);
        fadeOutAnimation.setFillAfter(true);
        adImageView.startAnimation(fadeOutAnimation);

        AlphaAnimation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                adImageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Starts 1500 ms after the call and shows the view at its start, fading it in over 500 ms.
        // setFillAfter keeps the final full opacity.
        fadeInAnimation.setDuration(500);
        fadeInAnimation.setStartOffset(1500);
        fadeInAnimation.setFillAfter(true);
        adImageView.startAnimation(fadeInAnimation);
    }

    static class SplashHandler extends Handler {
        /**
         * A weak reference means a message still queued after the activity is gone does not hold
         * the activity in memory.
         */
        WeakReference<SplashActivity> activityRef;
        SplashHandler(SplashActivity activity) {
            this.activityRef = new WeakReference<SplashActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final SplashActivity activity = activityRef.get();
            // A splash closed before its time, by the back key for one, makes no jump.
            if (activity == null || activity.isFinishing())
                return;

            switch (msg.what) {
                case MSG_GO_MAIN:
                    activity.goToActivity(MainActivity.class);
                    break;
                case MSG_GO_GUIDE:
                    activity.goToActivity(GuideViewActivity.class);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }

    @Override
    public void showErrorMsg(String message) {
        if (!TextUtils.isEmpty(message)) {
            AppLogger.d("SplashActivity", message);
        }
    }

    private void saveSplashPage(StartUpPageEntity entity) {
        // Reads every cached row. Column index 2 is taken as the image URL of each row.
        Cursor cursor = getContentResolver().query(WebURLContentProvider.STARTUPPAGE_URI, null, null, null, null);
        cachedImgUrls.clear();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                cachedImgUrls.add(cursor.getString(2));
            }
            cursor.close();
        }

        // An image already cached is not stored again. Otherwise, with five or more rows, the URL
        // of the first row returned is deleted before the insert. For example, cached A..E plus a
        // new F deletes A and leaves five rows.
        if (!cachedImgUrls.contains(entity.getImgUrl())) {
            if (cachedImgUrls.size() >= 5) {
                String imgUrl = cachedImgUrls.get(0);
                getContentResolver().delete(WebURLContentProvider.STARTUPPAGE_URI, "img_url = ?", new String[]{ imgUrl });
            }

            ContentValues values = new ContentValues();
            values.put("title", entity.getTitle());
            values.put("img_url", entity.getImgUrl());
            values.put("link_url", entity.getLinkUrl());
            values.put("type", entity.getType());
            getContentResolver().insert(WebURLContentProvider.STARTUPPAGE_URI, values);
        }
    }

    /**
     * Empty pieces of the stored list are skipped, so "" or "a,,b" yield no blank ids. The new id
     * moves to the front. For example, stored "a,b,c,d,e" with id c gives "c,a,b,d,e". With new id
     * f, the full list drops e and gives "f,a,b,c,d".
     */
    private void updateRecentSplashIds(String id, String splashIds) {
        String[] idArray = splashIds.split(",");
        recentSplashIds.clear();
        for (String idItem : idArray) {
            if (!TextUtils.isEmpty(idItem)) {
                recentSplashIds.add(idItem);
            }
        }

        if (recentSplashIds.contains(id)) {
            recentSplashIds.remove(id);
        } else if (recentSplashIds.size() == 5){
            recentSplashIds.removeLast();
        }

        recentSplashIds.addFirst(id);

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < recentSplashIds.size(); i++) {
            sb.append(recentSplashIds.get(i));
            if (i != recentSplashIds.size() - 1) {
                sb.append(",");
            }
        }

        AppSettings.setSplashIds(sb.toString());
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only PERMISSIONS_DENIED for the permission request closes the splash. Any other result keeps
        // it running.
        if (requestCode == REQUEST_CODE_PERMISSIONS && resultCode == PermissionsActivity.PERMISSIONS_DENIED) {
            AppLogger.i("SplashActivity", "onActivityResult");
            // Clears the queued jump before finishing, so the denied start does not go on to
            // MainActivity.
            handler.removeCallbacksAndMessages(null);
            finish();
        }
    }
}
