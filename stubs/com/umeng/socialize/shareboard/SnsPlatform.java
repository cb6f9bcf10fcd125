// Stand-in for UMeng share's board entry (com.umeng.socialize.shareboard): the platform a tap on
// the share board chose, with its shown name.
package com.umeng.socialize.shareboard;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SnsPlatform {

    public final SHARE_MEDIA mPlatform;
    public final String mShowWord;
    public final String mKeyword;

    public SnsPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        mShowWord = platform.getShowWord();
        mKeyword = platform.name();
    }
}
