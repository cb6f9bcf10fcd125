// Stand-in for PictureSelector's picked item (com.luck.picture.lib.entity): a file path and its
// MIME type ("image/jpeg", "video/mp4", ...).
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {

    private final String path;
    private final String pictureType;

    public LocalMedia(String path, String pictureType) {
        this.path = path;
        this.pictureType = pictureType;
    }

    public String getPath() {
        return path;
    }

    public String getPictureType() {
        return pictureType;
    }
}
