package com.dorrivik.qiqihunshe.app.interf;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * What UpFileUtil hands back on the main thread: the URL of one uploaded file, the URLs of a list
 * of files in the order given, or the URL of a video's cover image.
 */
public interface UpLoadFileCallBack {

    void uoLoad(@NotNull String url);

    void uoLoad(@NotNull List<String> url);

    void uoLoadfengmian(@NotNull String url);
}
