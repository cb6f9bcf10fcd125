// Stand-in for PictureSelector's media kinds (com.luck.picture.lib.config): what the gallery
// offers, and whether a picked item's MIME type is a picture (1) or a video (2).
package com.luck.picture.lib.config;

public class PictureMimeType {

    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }

    public static int pictureToVideo(String pictureType) {
        return pictureType != null && pictureType.startsWith("video") ? 2 : 1;
    }
}
