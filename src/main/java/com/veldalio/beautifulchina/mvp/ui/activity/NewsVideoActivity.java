/*
 * Plays one video and lists related videos. VideoDetailPresenter does the loading and calls back
 * through the VideoDetailView methods to fill the views. onCreate wires the buttons to presenter
 * actions, attaches the view, and then asks in turn for the video url, a play-count increase, the
 * thumb and play counts and the related list. Tapping a related row starts a new instance of this
 * activity with that item and the same channelId. onDestroy detaches the presenter, releases the
 * share controller and stops playback.
 */
package com.veldalio.beautifulchina.mvp.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.veldalio.beautifulchina.R;
import com.veldalio.beautifulchina.mvp.entity.ListItem;
import com.veldalio.beautifulchina.mvp.presenter.VideoDetailPresenter;
import com.veldalio.beautifulchina.mvp.presenter.VideoDetailView;
import com.veldalio.beautifulchina.util.DateUtils;
import com.veldalio.beautifulchina.util.TimeUtils;
import com.veldalio.beautifulchina.util.UserSession;
import com.veldalio.beautifulchina.util.share.ShareController;
import com.veldalio.beautifulchina.util.share.UmengSharePlatform;

import java.util.List;

/**
 * 视频详情: plays the video of the "videoInfo" extra, shows its counts and the related videos.
 * "channelId" is the video channel the item came from and is handed on to a related video.
 */
public class NewsVideoActivity extends AppCompatActivity implements VideoDetailView<List<ListItem>> {

    private VideoDetailPresenter presenter = new VideoDetailPresenter();
    private ShareController shareController;
    private String channelId;

    private VideoView videoView;
    private TextView titleText;
    private TextView dateText;
    private TextView playNumText;
    private TextView thumbText;
    private LinearLayout relatedList;
    private TextView moreBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_video);
        videoView = (VideoView) findViewById(R.id.video_view);
        titleText = (TextView) findViewById(R.id.video_title);
        dateText = (TextView) findViewById(R.id.video_date);
        playNumText = (TextView) findViewById(R.id.video_play_num);
        thumbText = (TextView) findViewById(R.id.video_thumb);
        relatedList = (LinearLayout) findViewById(R.id.video_related_list);
        moreBtn = (TextView) findViewById(R.id.video_more);

        // Required: videoInfo.getUrl() is called further down, so onCreate fails if this extra is
        // missing.
        ListItem videoInfo = getIntent().getParcelableExtra("videoInfo");
        // May be null; it is only carried on to related videos.
        channelId = getIntent().getStringExtra("channelId");
        shareController = new UmengSharePlatform(this);

        findViewById(R.id.video_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.video_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share content comes from the presenter, so it follows the item the presenter
                // was given in onCreate.
                shareController.startShare(presenter.getShare(getResources()), 1);
            }
        });
        thumbText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.increaseThumbNum();
            }
        });
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.showAllVideos();
            }
        });

        // Attached before any request so that the presenter has a view to call back into.
        presenter.attachView(this);
        presenter.onCreate(videoInfo);
        presenter.getVideoUrl();
        // 每次打开计一次播放
        presenter.increasePlayNum();
        presenter.loadThumAndPlayNum();
        // Related videos are requested for this video's url and the current user id as text.
        presenter.loadMoreVideos(videoInfo.getUrl(), UserSession.getUserId().toString());
    }

    @Override
    protected void onDestroy() {
        presenter.detachView(false);
        shareController.onDestoryShare();
        // stopPlayback releases the VideoView's player when the screen closes.
        videoView.stopPlayback();
        super.onDestroy();
    }

    @Override
    public void showVideoTitle(String title) {
        titleText.setText(title);
    }

    @Override
    public void showDate(String date) {
        dateText.setText(date);
    }

    @Override
    public void playVideo(String videoPath) {
        videoView.setVideoURI(Uri.parse(videoPath));
        // Playback starts as soon as the presenter supplies the path.
        videoView.start();
    }

    @Override
    public void showPlayNum(String playNum) {
        playNumText.setText(getString(R.string.video_play_num, playNum));
    }

    @Override
    public void showThumb(String thumb) {
        thumbText.setText(getString(R.string.video_thumb, thumb));
        // Set back to not selected and enabled, undoing an earlier showThumbed on the same view.
        thumbText.setSelected(false);
        thumbText.setEnabled(true);
    }

    /**
     * Already thumbed: the count in the selected colour, and no second thumb.
     */
    @Override
    public void showThumbed(String thumb) {
        thumbText.setText(getString(R.string.video_thumb, thumb));
        thumbText.setSelected(true);
        thumbText.setEnabled(false);
    }

    @Override
    public void showDefaultVideos(List<ListItem> videoLists) {
        // The default list replaces all rows, while showAllVideos only appends to the rows already
        // there.
        relatedList.removeAllViews();
        addVideos(videoLists);
    }

    @Override
    public void showAllVideos(List<ListItem> videoLists) {
        addVideos(videoLists);
    }

    @Override
    public void isShowMoreBtn(boolean isShowMoreBtn) {
        moreBtn.setVisibility(isShowMoreBtn ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showErrorMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * One row per related video; a tap opens that video in the same channel.
     */
    private void addVideos(List<ListItem> videos) {
        for (final ListItem item : videos) {
            View row = LayoutInflater.from(this).inflate(R.layout.item_list_video, relatedList, false);
            ((TextView) row.findViewById(R.id.title_tv)).setText(item.getTitle());
            ((TextView) row.findViewById(R.id.from_tv)).setText(item.getMname());
            ((TextView) row.findViewById(R.id.date_tv)).setText(DateUtils.diffDate(item.getTime()));
            // Glide.with(this) ties the image load to this activity's lifecycle.
            Glide.with(this).load(item.getPicture()).into((ImageView) row.findViewById(R.id.video_image));
            // Rows without a duration leave play_time as the layout defines it. A duration must be
            // whole seconds as text, for example "125" for secToTime(125), because
            // Integer.parseInt throws on anything else.
            if (!TextUtils.isEmpty(item.getDuration())) {
                TextView playTime = (TextView) row.findViewById(R.id.play_time);
                playTime.setVisibility(View.VISIBLE);
                playTime.setText(TimeUtils.secToTime(Integer.parseInt(item.getDuration())));
            }
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap stacks another player screen; pressing back returns to this one.
                    Intent intent = new Intent(NewsVideoActivity.this, NewsVideoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("videoInfo", item);
                    bundle.putString("channelId", channelId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            relatedList.addView(row);
        }
    }
}
