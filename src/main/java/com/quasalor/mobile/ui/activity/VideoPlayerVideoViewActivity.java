/*
 * Builds its VideoView in code rather than from a layout, attaches playback controls and starts
 * streaming the URL from the intent at once.
 */
package com.quasalor.mobile.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.quasalor.mobile.ui.BaseActivity;

/**
 * Plays a video URL in a VideoView, with the film's title in the action bar.
 */
public class VideoPlayerVideoViewActivity extends BaseActivity {

    private static final String EXTRA_TITLE = "extra_title";
    private static final String EXTRA_THUMB_URL = "extra_thumb_url";
    private static final String EXTRA_URL = "extra_url";

    public static Intent createIntent(Context context, String title, String thumbUrl, String url) {
        Intent intent = new Intent(context, VideoPlayerVideoViewActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_THUMB_URL, thumbUrl);
        intent.putExtra(EXTRA_URL, url);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        // The MediaController gives play, pause and seek controls anchored to the view.
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra(EXTRA_URL)));
        // start() before the video is prepared is remembered, so playback begins once preparing
        // ends.
        videoView.start();
    }
}
