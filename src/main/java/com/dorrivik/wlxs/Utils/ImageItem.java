package com.dorrivik.wlxs.Utils;

/**
 * One picked photo in a photo grid (GridImgAdapter): the local path of its thumbnail.
 */
public class ImageItem {
    private String thumbnailPath;

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }
}
