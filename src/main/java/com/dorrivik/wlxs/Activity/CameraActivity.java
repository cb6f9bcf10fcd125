package com.dorrivik.wlxs.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.dorrivik.wlxs.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Takes a picture or records a video. The camera device is not rebuilt: this stand-in writes a
 * plain frame as the picture, and for a video a short clip file with that frame as its cover.
 * Result codes: 101 a picture (extra path), 102 a video (extras url: the clip, path: its cover),
 * 103 no camera permission.
 */
public class CameraActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            setResult(103);
            finish();
            return;
        }
        setContentView(R.layout.activity_camera);
        findViewById(R.id.tv_paizhao).setOnClickListener(this);
        findViewById(R.id.tv_luxiang).setOnClickListener(this);
        findViewById(R.id.tv_quxiao).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent data = new Intent();
        long now = System.currentTimeMillis();
        try {
            switch (v.getId()) {
                case R.id.tv_paizhao:
                    data.putExtra("path", frame(new File(getCacheDir(), "picture_" + now + ".jpg")));
                    setResult(101, data);
                    break;
                case R.id.tv_luxiang:
                    File clip = new File(getCacheDir(), "video_" + now + ".mp4");
                    try (OutputStream out = new FileOutputStream(clip)) {
                        out.write(("clip " + now).getBytes("UTF-8"));
                    }
                    data.putExtra("url", clip.getAbsolutePath());
                    data.putExtra("path", frame(new File(getCacheDir(), "cover_" + now + ".jpg")));
                    setResult(102, data);
                    break;
                default:
                    setResult(RESULT_CANCELED);
            }
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /** Writes one plain frame as a JPEG and answers its path. */
    private String frame(File file) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }
}
