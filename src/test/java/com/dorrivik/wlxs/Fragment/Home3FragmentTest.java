/*
 * Creates a fresh member with two messages directly in the store, signs in and launches
 * MainActivity, then checks the messages tab's unread count, red dot, newest text and conversation
 * list. It then marks those messages read in the store and sends a JPush notification broadcast,
 * expecting the tab to reload and hide both the count and the dot.
 */
package com.dorrivik.wlxs.Fragment;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrivik.wlxs.MainActivity;
import com.dorrivik.wlxs.R;
import com.dorrivik.wlxs.TestServer;
import com.dorrivik.wlxs.Utils.SPTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import backend.Messages;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class Home3FragmentTest {

    /** The messages tab: unread count and the tab's red dot, the newest message, the conversations; a push updates them. */
    @Test
    public void theTabShowsUnreadMessagesAndFollowsPushes() throws Exception {
        Store store = TestServer.get().store;
        String uid;
        synchronized (store) {
            // A new member keeps the counts to the two messages left here, apart from any seeded
            // data.
            uid = (String) store.insert("member", Store.row("nickName", "张三", "isAuth", "0", "isVip", "0")).get("id");
            Messages.leave(store, uid, "3", "李四赞了你的动态", "", "1");
            Messages.leave(store, uid, "4", "王五关注了你", "", "");
        }
        SPTool.addSessionMap("uid", uid);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView num = activity.findViewById(R.id.tv_message_num);
        TextView content = activity.findViewById(R.id.tv_message_content);
        // The message left second is expected as the newest, and the count covers both as unread.
        TestServer.idleUntil(() -> "王五关注了你".equals(content.getText().toString()));
        assertEquals("2", num.getText().toString());
        assertEquals(View.VISIBLE, num.getVisibility());
        // The dot sits in the custom view of the third tab.
        View dot = ((TabLayout) activity.findViewById(R.id.main_tabs)).getTabAt(2).getCustomView().findViewById(R.id.tab_dot);
        assertEquals(View.VISIBLE, dot.getVisibility());
        assertTrue(((ViewGroup) activity.findViewById(R.id.fl_conversation)).getChildCount() > 0);

        // Changing status in the store alone does not reach the screen; only the broadcast below
        // makes the tab fetch again.
        synchronized (store) {
            for (Map<String, Object> message : store.where("message", "uid", uid)) {
                message.put("status", "1");
            }
        }
        activity.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED")
                .putExtra("cn.jpush.android.NOTIFICATION_ID", 7));
        TestServer.idleUntil(() -> num.getVisibility() == View.GONE);
        assertEquals(View.GONE, dot.getVisibility());
    }
}
