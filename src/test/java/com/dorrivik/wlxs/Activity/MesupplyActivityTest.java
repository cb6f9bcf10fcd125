/*
 * Seeds one member's twelve sale posts and one wanted post, then pages, bumps, marks dealt and
 * deletes through the sales tab, and finally reads the wanted tab. Rows are read by binding a
 * fresh holder at a position, so the checks do not depend on which rows are laid out on screen.
 */
package com.dorrivik.wlxs.Activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorrivik.wlxs.R;
import com.dorrivik.wlxs.TestServer;
import com.dorrivik.wlxs.Utils.SPTool;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import backend.Backend;
import backend.Store;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MesupplyActivityTest {

    /** My sales page by ten (a refused page is asked for again); bumping, marking dealt and deleting change the list; my wanted tab lists the rest. */
    @Test
    public void mySalesPageAndChangeWithBumpDealtAndDelete() throws Exception {
        Backend server = TestServer.get();
        String uid;
        synchronized (server.store) {
            uid = (String) server.store.insert("member", Store.row("nickName", "周冻品", "isVip", "0")).get("id");
            // The sale posts' createTime differs only in the day, 10 to 21. The list is newest
            // first, so 货10 ends up as the last row.
            for (int i = 10; i < 22; i++) {
                server.store.insert("supplyBuy", Store.row("uid", uid, "type", "0", "name", "货" + i, "status", "0",
                        "createTime", "2026-11-" + i + " 08:00:00"));
            }
            server.store.insert("supplyBuy", Store.row("uid", uid, "type", "1", "name", "求购鸭肠"));
        }
        SPTool.addSessionMap("uid", uid);
        MesupplyActivity activity = Robolectric.buildActivity(MesupplyActivity.class).setup().visible().get();
        ViewPager pager = activity.findViewById(R.id.tab_viewpager);
        View sales = activity.getSupportFragmentManager().getFragments().get(0).getView();
        RecyclerView recycle = sales.findViewById(R.id.recycle);
        // The first page is 10 of the 12 sale posts; the wanted post is not on this tab.
        TestServer.idleUntil(() -> recycle.getAdapter().getItemCount() == 10);
        // A session uid with no member behind it makes the next page request be refused with the
        // sign-in toast.
        SPTool.addSessionMap("uid", "none");
        ((SmartRefreshLayout) sales.findViewById(R.id.smart)).autoLoadMore();
        TestServer.idleUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        SPTool.addSessionMap("uid", uid);
        ((SmartRefreshLayout) sales.findViewById(R.id.smart)).autoLoadMore();
        // With the real uid back, the same page is asked for again and brings the last 2, so 10
        // plus 2 makes 12.
        TestServer.idleUntil(() -> recycle.getAdapter().getItemCount() == 12);

        // Row 11 is the oldest post. Bumping it moves it to row 0 and changes its button text.
        row(recycle, 11).findViewById(R.id.tv_shuaxin).performClick();
        TestServer.idleUntil(() -> text(row(recycle, 0), R.id.tv_name).equals("货10"));
        assertEquals("今日已刷新", text(row(recycle, 0), R.id.tv_shuaxin));

        row(recycle, 0).findViewById(R.id.tv_sheshichengjiao).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.action_right).performClick();
        TestServer.idleUntil(() -> row(recycle, 0).findViewById(R.id.im_caliang).getVisibility() == View.VISIBLE);
        // The dealt mark is stored as status "1" on the post.
        assertEquals("1", server.store.where("supplyBuy", "name", "货10").get(0).get("status"));

        // Row 1 is the newest post, 货21, so after the delete 货20 moves up into row 1.
        row(recycle, 1).findViewById(R.id.im_shanchu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.action_right).performClick();
        TestServer.idleUntil(() -> text(row(recycle, 1), R.id.tv_name).equals("货20"));
        // The member's 13 rows (12 sale plus 1 wanted) minus the deleted one leave 12.
        assertEquals(12, server.store.where("supplyBuy", "uid", uid).size());

        pager.setCurrentItem(1);
        // The wanted tab's fragment is taken at index 1, matching the pager item.
        RecyclerView wanted = activity.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.recycle);
        TestServer.idleUntil(() -> wanted.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("求购鸭肠", "设置成交"), Arrays.asList(text(row(wanted, 0), R.id.tv_name),
                text(row(wanted, 0), R.id.tv_sheshichengjiao)));
    }

    /** The row at the position, as the list's adapter binds it. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView recycle, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = recycle.getAdapter();
        // Always creates a holder of view type 0, so this relies on the list binding one row type.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(recycle, 0);
        // Binding a detached holder by hand reads the adapter's data at any position, including
        // positions not on screen.
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
