/*
 * Seeds a signed-in member's favourites straight into the store, then opens the favourites screen
 * on one tab. It drives that tab's list through paging, filtering, removal and the row actions.
 * Each favourite is a post row plus a collection row that points at it, and removal is checked on
 * the collection table alone. Helpers wait for adapter counts or laid-out holders, since rows show
 * only after the server replies.
 */
package com.dorrivik.wlxs.Activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorrivik.wlxs.R;
import com.dorrivik.wlxs.TestServer;
import com.dorrivik.wlxs.Utils.SPTool;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Map;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My favourites (supply/demand posts and circle posts) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MecollectActivityTest {

    /**
     * The shared store that the screen's server calls read and write, so rows inserted here are
     * what the lists load.
     */
    private Store store;
    private String me;
    private String poster;
    private MecollectActivity activity;

    @Before
    public void signIn() {
        store = TestServer.get().store;
        me = (String) store.insert("member", Store.row("nickName", "收藏者", "isVip", "0")).get("id");
        poster = (String) store.insert("member", Store.row("nickName", "卖家老王", "isVip", "1", "isAuth", "1")).get("id");
        SPTool.addSessionMap("uid", me);
    }

    private String favourite(String table, String type, Object... post) {
        // Inserts the post, then a collection row linking the viewer to the post's generated id,
        // and returns that id. In these tests type is "0" for supplyBuy posts and "1" for dynamic
        // posts.
        String id = (String) store.insert(table, Store.row(post)).get("id");
        store.insert("collection", Store.row("uid", me, "cid", id, "type", type));
        return id;
    }

    private RecyclerView open(int tab) throws Exception {
        // Builds the screen, moves the pager to the tab and takes the fragment at the same index,
        // so fragment order has to match tab order.
        activity = Robolectric.buildActivity(MecollectActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.tab_viewpager)).setCurrentItem(tab);
        Fragment page = activity.getSupportFragmentManager().getFragments().get(tab);
        RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.recycle);
        // Waits for a non-empty first page before any row is read.
        TestServer.idleUntil(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    /** Pulls up for the second page (one more row). */
    private static void loadMore(RecyclerView list) throws Exception {
        ((SmartRefreshLayout) list.getParent()).autoLoadMore();
        // Both tests seed 11 favourites for the tab, so a first page of 10 plus one row makes 11.
        TestServer.idleUntil(() -> list.getAdapter().getItemCount() == 11);
    }

    private static View item(RecyclerView list, int position) throws Exception {
        // A holder exists only once its row is laid out, so this waits instead of reading it at
        // once.
        TestServer.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View row(RecyclerView list, int position, int id) throws Exception {
        return item(list, position).findViewById(id);
    }

    private static void confirm() {
        // Every removal asks first; this presses the right-hand action on the newest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.action_right).performClick();
    }

    private boolean favourited(String id) {
        // Scans only the viewer's collection rows for one that points at the id; the post row
        // itself is never looked at.
        for (Map<String, Object> row : store.where("collection", "uid", me)) {
            if (id.equals(row.get("cid"))) {
                return true;
            }
        }
        return false;
    }

    /** My favourite posts, all (two pages) and sale only; one removed after the confirm; the contact sheet. */
    @Test
    public void favouritePosts() throws Exception {
        // Eight filler sale posts come before the named ones. With the wanted post that makes 11
        // favourites on the all tab.
        for (int i = 0; i < 8; i++) {
            favourite("supplyBuy", "0", "uid", poster, "type", "0", "name", "鸡爪" + i, "descImages", new ArrayList<String>());
        }
        String sale = favourite("supplyBuy", "0", "uid", poster, "type", "0", "name", "牛腱子", "phone", "13900000001",
                "descImages", new ArrayList<String>());
        favourite("supplyBuy", "0", "uid", poster, "type", "1", "name", "求购牛腩", "descImages", new ArrayList<String>());
        String other = favourite("supplyBuy", "0", "uid", poster, "type", "0", "name", "羊排", "descImages", new ArrayList<String>());
        RecyclerView list = open(0);
        // The first page holds 10 of the 11.
        assertEquals(10, list.getAdapter().getItemCount());
        loadMore(list);

        // The sale filter drops the one wanted post (type "1"), so 11 minus 1 leaves 10 rows.
        activity.findViewById(R.id.tv_gongying).performClick();
        TestServer.idleUntil(() -> list.getAdapter().getItemCount() == 10);
        // The last favourite seeded is the first row.
        assertEquals("羊排", ((TextView) row(list, 0, R.id.tv_name)).getText().toString());

        row(list, 0, R.id.im_shanchu).performClick();
        confirm();
        TestServer.idleUntil(() -> list.getAdapter().getItemCount() == 9);
        // 10 minus the removed row leaves 9, and the other sale favourite is still stored.
        assertTrue(!favourited(other) && favourited(sale));

        // With that row gone, the first row is the sale post whose phone was seeded. Tapping it
        // opens a popup, not a new screen.
        item(list, 0).performClick();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        TestServer.idleUntil(() -> app.getLatestPopupWindow() != null);
        View sheet = app.getLatestPopupWindow().getContentView();
        assertEquals("牛腱子", ((TextView) sheet.findViewById(R.id.tv_popupname)).getText().toString());
        assertEquals("13900000001", ((TextView) sheet.findViewById(R.id.tv_popupphone)).getText().toString());
    }

    /** My favourite circle posts (two pages): like, forward, detail, and remove (the post itself stays). */
    @Test
    public void favouriteCirclePosts() throws Exception {
        // Ten filler circle posts plus the one under test make 11, so paging adds one row.
        for (int i = 0; i < 10; i++) {
            favourite("dynamic", "1", "uid", poster, "title", "冻品到港" + i, "content", "新到一柜", "descImages", new ArrayList<String>());
        }
        String post = favourite("dynamic", "1", "uid", poster, "title", "鸡爪行情", "content", "今天涨了",
                "descImages", new ArrayList<String>());
        RecyclerView list = open(1);
        assertEquals(10, list.getAdapter().getItemCount());
        loadMore(list);

        // The post under test was seeded last and sits at position 0.
        row(list, 0, R.id.ll_dianzan).performClick();
        TestServer.idleUntil(() -> "1".equals(((TextView) row(list, 0, R.id.tv_likeNum)).getText().toString()));
        assertEquals(1, store.where("like", "targetId", post).size());

        row(list, 0, R.id.ll_fenxiang).performClick();
        Intent forward = shadowOf(activity).getNextStartedActivity();
        assertEquals(TransmitActivity.class.getName(), forward.getComponent().getClassName());
        assertEquals(post, forward.getStringExtra("dynamicId"));
        assertEquals("今天涨了", forward.getStringExtra("content"));
        row(list, 0, R.id.ll_sell).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(post, detail.getStringExtra("dynamicId"));

        row(list, 0, R.id.im_gengduo).performClick();
        confirm();
        // Removing one of 11 leaves 10 rows.
        TestServer.idleUntil(() -> list.getAdapter().getItemCount() == 10);
        assertTrue(!favourited(post));
        assertNotNull(store.find("dynamic", post));
    }
}
