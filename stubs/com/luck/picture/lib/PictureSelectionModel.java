// Stand-in for PictureSelector's option chain (com.luck.picture.lib): keeps what the gallery
// needs (media kind, how many, single or multiple) and starts PictureSelectorActivity. The look
// and preview options are taken and have no effect here.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;

/**
 * Each option that matters goes into one Intent extra, which PictureSelectorActivity.onCreate
 * reads; forResult starts that activity.
 */
public class PictureSelectionModel {

    private final Activity activity;
    private final Intent intent;

    PictureSelectionModel(Activity activity, int mimeType) {
        this.activity = activity;
        intent = new Intent(activity, PictureSelectorActivity.class).putExtra("mimeType", mimeType);
    }

    public PictureSelectionModel theme(int style) {
        return this;
    }

    public PictureSelectionModel maxSelectNum(int max) {
        intent.putExtra("max", max);
        return this;
    }

    public PictureSelectionModel minSelectNum(int min) {
        intent.putExtra("min", min);
        return this;
    }

    public PictureSelectionModel selectionMode(int mode) {
        intent.putExtra("mode", mode);
        return this;
    }

    public PictureSelectionModel previewImage(boolean enable) {
        return this;
    }

    public PictureSelectionModel previewVideo(boolean enable) {
        return this;
    }

    /**
     * isCamera, enableCrop, compress and recordVideoSecond ignore their argument, so no camera
     * entry, cropping, compression or recording length applies, unlike the library.
     */
    public PictureSelectionModel isCamera(boolean enable) {
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enable) {
        return this;
    }

    public PictureSelectionModel compress(boolean enable) {
        return this;
    }

    public PictureSelectionModel glideOverride(int width, int height) {
        return this;
    }

    public PictureSelectionModel previewEggs(boolean enable) {
        return this;
    }

    public PictureSelectionModel withAspectRatio(int x, int y) {
        return this;
    }

    public PictureSelectionModel isGif(boolean enable) {
        return this;
    }

    public PictureSelectionModel videoMaxSecond(int seconds) {
        intent.putExtra("videoMaxSecond", seconds);
        return this;
    }

    public PictureSelectionModel recordVideoSecond(int seconds) {
        return this;
    }

    public PictureSelectionModel openClickSound(boolean enable) {
        return this;
    }

    public void forResult(int requestCode) {
        if (!intent.hasExtra("mode")) {
            intent.putExtra("mode", PictureConfig.MULTIPLE);
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
