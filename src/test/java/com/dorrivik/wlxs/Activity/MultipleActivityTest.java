/*
 * Checks how the multi-select share screen builds its share link from ticked rows. Each test seeds
 * one member's posts, puts the uid and invite code in the session and ticks rows. It then goes
 * through the share helper, which reads back the last share recorded by ShareAction. The ids
 * parameter lists the ticked post ids, each followed by a comma, and type follows the tab: 0 for
 * sale, 1 for wanted.
 */
package com.dorrivik.wlxs.Activity;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorrivik.wlxs.R;
import com.dorrivik.wlxs.TestServer;
import com.dorrivik.wlxs.Utils.SPTool;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

import backend.Backend;
import backend.Reply;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MultipleActivityTest {

    /** My sale posts ticked one by one share as one link of their ids; the wanted tab shares as wanted. */
    @Test
    public void tickedPostsShareAsOneLink() throws Exception {
        Backend server = TestServer.get();
        String uid, wanted;
        synchronized (server.store) {
            uid = (String) server.store.insert("member", Store.row("nickName", "老赵", "isVip", "0")).get("id");
            server.store.insert("supplyBuy", Store.row("uid", uid, "type", "0", "name", "牛腩", "createTime", "2026-12-01 08:00:00"));
            server.store.insert("supplyBuy", Store.row("uid", uid, "type", "0", "name", "牛舌", "createTime", "2026-12-02 08:00:00"));
            wanted = (String) server.store.insert("supplyBuy", Store.row("uid", uid, "type", "1", "name", "羊蝎子")).get("id");
        }
        SPTool.addSessionMap("uid", uid);
        SPTool.addSessionMap("inviteCode", "ZH01");
        MultipleActivity activity = Robolectric.buildActivity(MultipleActivity.class).setup().visible().get();
        RecyclerView recycle = activity.findViewById(R.id.recycle);
        TestServer.idleUntil(() -> recycle.getChildCount() == 2);
        // Nothing is ticked yet, so ids is empty while type and invite code are still filled in.
        assertEquals("https://xcx.produce-hub.example/h5/pages/index/needlist?ids=&type=0&inviteCode=ZH01&zfflag=1", share(activity));

        String ids = "";
        // Rows list newest first: child 0 is 牛舌, which has the later createTime, and child 1 is
        // 牛腩. The ids are built in that order, each with a trailing comma.
        for (int i = 0; i < 2; i++) {
            recycle.getChildAt(i).findViewById(R.id.imageSel).performClick();
            ids += server.store.where("supplyBuy", "name", i == 0 ? "牛舌" : "牛腩").get(0).get("id") + ",";
        }
        assertEquals("https://xcx.produce-hub.example/h5/pages/index/needlist?ids=" + ids + "&type=0&inviteCode=ZH01&zfflag=1",
                share(activity));
        // The title counts the ticked posts, and the description joins their names in tick order.
        assertEquals("2条销售信息,点击查看！", ShareAction.lastShared.getWeb().getTitle());
        assertEquals("销售：牛舌,牛腩,", ShareAction.lastShared.getWeb().getDescription());

        activity.findViewById(R.id.ll_qiugou).performClick();
        // The wanted tab reloads the list with the single wanted post.
        TestServer.idleUntil(() -> recycle.getChildCount() == 1);
        // findViewById returns the first imageSel in the hierarchy; the expected ids show that it
        // ticks the one wanted post.
        activity.findViewById(R.id.imageSel).performClick();
        assertEquals("https://xcx.produce-hub.example/h5/pages/index/needlist?ids=" + wanted + ",&type=1&inviteCode=ZH01&zfflag=1",
                share(activity));
        assertEquals("1条求购信息,点击查看！", ShareAction.lastShared.getWeb().getTitle());
    }

    /** A tick stays through a later page; a tab with no posts leaves no rows of the other tab to select. */
    @Test
    public void aTickOutlivesTheNextPageAndAnEmptyTabShowsNoRows() throws Exception {
        Backend server = TestServer.get();
        String uid, newest = null;
        synchronized (server.store) {
            uid = (String) server.store.insert("member", Store.row("nickName", "老钱", "isVip", "0")).get("id");
            // Seeds PAGE_SIZE + 1 sale posts, so a second page adds exactly one. newest keeps the
            // last id, which has the latest seconds.
            for (int i = 0; i <= Reply.PAGE_SIZE; i++) {
                // The seconds are zero-padded, so the string order of createTime follows i.
                newest = (String) server.store.insert("supplyBuy", Store.row("uid", uid, "type", "0", "name", "牛" + i,
                        "createTime", String.format("2026-12-01 08:00:%02d", i))).get("id");
            }
        }
        SPTool.addSessionMap("uid", uid);
        SPTool.addSessionMap("inviteCode", "QI01");
        MultipleActivity activity = Robolectric.buildActivity(MultipleActivity.class).setup().visible().get();
        RecyclerView recycle = activity.findViewById(R.id.recycle);
        TestServer.idleUntil(() -> recycle.getChildCount() > 0);
        // Ticks the top row, which is the newest post.
        recycle.getChildAt(0).findViewById(R.id.imageSel).performClick();
        ((SmartRefreshLayout) activity.findViewById(R.id.smart)).autoLoadMore();
        TestServer.idleUntil(() -> recycle.getAdapter().getItemCount() == Reply.PAGE_SIZE + 1);
        // After the second page arrives, ids still holds only the one tick, so appending rows
        // keeps the ticks already made.
        assertEquals("https://xcx.produce-hub.example/h5/pages/index/needlist?ids=" + newest + ",&type=0&inviteCode=QI01&zfflag=1",
                share(activity));

        activity.findViewById(R.id.ll_qiugou).performClick();
        // This member has no wanted posts, so the tab shows zero rows.
        TestServer.idleUntil(() -> recycle.getAdapter().getItemCount() == 0);
        ((View) activity.findViewById(R.id.tv_accounts).getParent()).findViewById(R.id.imageSel).performClick();
        // The imageSel beside the share button is pressed with no rows, so ids stays empty and
        // type becomes 1.
        assertEquals("https://xcx.produce-hub.example/h5/pages/index/needlist?ids=&type=1&inviteCode=QI01&zfflag=1", share(activity));
    }

    /** Taps share and picks WeChat on the board; answers the link shared. */
    private static String share(MultipleActivity activity) {
        activity.findViewById(R.id.tv_accounts).performClick();
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        // Picks the board's first item, which makes the screen record a share.
        shadowOf(board).clickOnItem(0);
        // Reads the link from the last share ShareAction recorded.
        return ShareAction.lastShared.getWeb().toUrl();
    }
}
