/*
 * Shares a link twice through ShareUtils as a new non-VIP member, picking the first board entry
 * each time, and checks what reaches ShareAction and what the backend stores. Each round waits
 * until the member has as many share rows as rounds so far. After both rounds, the member row is
 * read directly to check the VIP grant.
 */
package com.dorrivik.wlxs.Utils;

import android.app.Activity;
import android.app.AlertDialog;

import com.dorrivik.wlxs.TestServer;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

import backend.Backend;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareUtilsTest {

    /**
     * A circle post shared to WeChat from the board, as Home5Fragment calls it, reaches the share
     * service with the post's link, and the server gives the member a day of membership for the
     * first share of that post only.
     */
    @Test
    public void aSharedPostReachesWeChatAndTheServerGivesVipOnce() throws Exception {
        Backend server = TestServer.get();
        Map<String, Object> member;
        synchronized (server.store) {
            member = server.store.insert("member", Store.row("nickName", "老王", "isVip", "0"));
        }
        SPTool.addSessionMap("uid", (String) member.get("id"));
        SPTool.addSessionMap("inviteCode", "AB12");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The link carries the session's invite code, with id 77 and type 1, which later show up
        // in the share row as 1:77.
        String link = "https://share.example/h5/?id=77&type=1&inviteCode=" + SPTool.getSessionValue("inviteCode");

        for (int i = 1; i <= 2; i++) {
            new ShareUtils(activity).share(link, "冻品到货", "老王");
            AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
            shadowOf(board).clickOnItem(0);
            // Copied to a final local so the lambda can use the round number.
            final int shares = i;
            TestServer.idleUntil(() -> {
                synchronized (server.store) {
                    return server.store.where("share", "uid", member.get("id")).size() == shares;
                }
            });
            assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.lastShared.getPlatform());
            // The app appends zfflag=1 to the link before handing it to ShareAction.
            assertEquals(link + "&zfflag=1", ShareAction.lastShared.getWeb().toUrl());
            assertEquals("1:77", server.store.where("share", "uid", member.get("id")).get(0).get("post"));
        }
        synchronized (server.store) {
            // Two shares of the same post still give one day: endTime is tomorrow's date with any
            // time of day.
            assertEquals("1", member.get("isVip"));
            String tomorrow = new java.text.SimpleDateFormat("yyyy-MM-dd")
                    .format(new java.util.Date(System.currentTimeMillis() + 86400000L));
            assertTrue(((String) member.get("endTime")).matches(tomorrow + " \\d\\d:\\d\\d:\\d\\d"));
        }
    }
}
