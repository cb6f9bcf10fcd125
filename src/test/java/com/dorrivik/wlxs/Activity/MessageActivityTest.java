/*
 * Builds one member's message centre from three messages. Two are left in the store directly, and
 * one is raised when another member opens this member's homepage. The test enters through the main
 * screen's messages tab and finds rows by title. It checks that opening a message starts the
 * screen its type points to and marks it read. It also checks that one delete removes one store
 * row, and that clearing empties both the list and the store.
 */
package com.dorrivik.wlxs.Activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorrivik.wlxs.MainActivity;
import com.dorrivik.wlxs.R;
import com.dorrivik.wlxs.TestServer;
import com.dorrivik.wlxs.Utils.SPTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import backend.Messages;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    /** The message centre from the messages tab: open a message by its type (marked read), delete one, clear all. */
    @Test
    public void openDeleteAndClear() throws Exception {
        Store store = TestServer.get().store;
        String uid, visitor;
        Map<String, Object> post;
        // Seeds both members and two messages under the store's lock, so code locking the same
        // store sees them together. The kept post map is read later for its status.
        synchronized (store) {
            uid = (String) store.insert("member", Store.row("nickName", "张三", "isAuth", "0", "isVip", "0")).get("id");
            visitor = (String) store.insert("member", Store.row("nickName", "李四", "isAuth", "0", "isVip", "0")).get("id");
            post = Messages.leave(store, uid, "7", "你关注的供求有更新", "冷冻牛腩", "88");
            Messages.leave(store, uid, "2", "赵六评论了你的动态", "不错", "5");
        }
        // 李四 opens 张三's homepage: 张三 is told (type "1")
        SPTool.addSessionMap("uid", visitor);
        // Only the visit itself matters here; the built screen is not kept.
        Robolectric.buildActivity(HomepageActivity.class, new Intent().putExtra("friendId", uid)).setup();
        // The two seeded messages plus the one from the visit make 3.
        TestServer.idleUntil(() -> store.where("message", "uid", uid).size() == 3);
        // Switches the session to the homepage owner, whose messages the centre lists.
        SPTool.addSessionMap("uid", uid);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_message).performClick();
        // Takes the intent the tab started and builds the centre from it, so the test goes through
        // the same entry path.
        Intent open = shadowOf(main).getNextStartedActivity();
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class, open).setup().get();
        RecyclerView list = activity.findViewById(R.id.sr_message);
        TestServer.idleUntil(() -> list.getChildCount() == 3);
        row(list, "李四查看了你的主页").findViewById(R.id.ll_content).performClick();
        assertEquals(HaveActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        row(list, "你关注的供求有更新").findViewById(R.id.ll_content).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(JpushActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("88", detail.getStringExtra("supplyBuyId"));
        // The stored message's status turns to "1" only after the open is reported, so the test
        // waits on the row map itself.
        TestServer.idleUntil(() -> "1".equals(post.get("status")));

        row(list, "赵六评论了你的动态").findViewById(R.id.tv_delete).performClick();
        // 3 minus the deleted row leaves 2, both in the list and in the store.
        TestServer.idleUntil(() -> list.getChildCount() == 2);
        assertEquals(2, store.where("message", "uid", uid).size());

        activity.findViewById(R.id.rightText).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.action_right).performClick();
        TestServer.idleUntil(() -> activity.findViewById(R.id.ll_zhanweitu).getVisibility() == View.VISIBLE);
        assertEquals(0, store.where("message", "uid", uid).size());
    }

    /**
     * Looks only at attached children. A row that is not laid out fails with an AssertionError
     * that names the title.
     */
    private static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (title.equals(((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }
}
