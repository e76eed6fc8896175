/*
 * Full-screen video player: the layout comes through BaseActivity's getLayoutId hook, and
 * initViews plays the URL passed in the "videoUrl" intent extra with standard media controls.
 */
package com.veldalio.beautifulchina.mvp.ui.activity;

import android.net.Uri;
import android.widget.MediaController;
import android.widget.VideoView;

import com.veldalio.beautifulchina.R;
import com.veldalio.beautifulchina.mvp.ui.activity.base.BaseActivity;

/**
 * 全屏播放页面给出的视频videoUrl
 */
public class VideoActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video;
    }

    @Override
    protected void initViews() {
        VideoView videoView = (VideoView) findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        // The extra must hold the URL string, which is parsed as given.
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("videoUrl")));
        // Playback is requested at once, and VideoView holds it until the stream is prepared.
        videoView.start();
    }
}
