// Stand-in for RongCloud IM (io.rong.imkit), a chat service not rebuilt here: it keeps the user
// cache and the current user it is given, and opening a chat only records which one was asked
// for (no chat screen: there is no IM server).
package io.rong.imkit;

import android.content.Context;
import android.os.Bundle;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class RongIM {

    private static final RongIM INSTANCE = new RongIM();

    public final Map<String, UserInfo> userCache = new HashMap<>();
    public UserInfo currentUser;
    public boolean messageAttachedUserInfo;
    /** The last chat asked for: its target id and title. */
    public String lastTargetId;
    public String lastTitle;

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        userCache.put(userInfo.getUserId(), userInfo);
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        currentUser = userInfo;
        refreshUserInfoCache(userInfo);
    }

    public void setMessageAttachedUserInfo(boolean attached) {
        messageAttachedUserInfo = attached;
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title, Bundle bundle) {
        lastTargetId = targetId;
        lastTitle = title;
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetId, title, null);
    }
}
