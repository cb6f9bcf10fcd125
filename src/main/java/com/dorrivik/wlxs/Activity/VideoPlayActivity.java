package com.dorrivik.wlxs.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.dorrivik.wlxs.R;
import com.dorrivik.wlxs.Utils.StringUtil_li;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

/**
 * Plays one video full screen with the JiaoZi player. Extras: video (its URL) and videoImage (a
 * cover image, shown until it plays; blank: a frame of the video).
 */
public class VideoPlayActivity extends AppCompatActivity {

    private JzvdStd jz_video;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        jz_video = findViewById(R.id.jz_video);
        String video = getIntent().getStringExtra("video");
        String videoImage = getIntent().getStringExtra("videoImage");
        jz_video.setUp(video, "", Jzvd.SCREEN_NORMAL);
        Glide.with(this).load(StringUtil_li.isSpace(videoImage) || videoImage.equals(video)
                ? video + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_0,h_0,m_fast" : videoImage)
                .into(jz_video.thumbImageView);
        jz_video.startVideo();
    }

    @Override
    public void onBackPressed() {
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();
    }
}
