/*
 * Drives the search flow under Robolectric, starting from a click on the home fragment's search
 * box, which starts SearchActivity. The test then checks the hot keywords, the toast for an empty
 * search, a post search, a member search and the history list, in that order. Each search's
 * started Intent is used to build a Search_resultActivity. The rows helper reads item counts from
 * that screen's fragments, so it relies on the fragment manager listing the all, wanted and sale
 * tabs in that order. The expected counts come from the tables seeded at the start into the store
 * shared with TestServer.
 */
package com.dorrivik.wlxs.Activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrivik.wlxs.MainActivity;
import com.dorrivik.wlxs.R;
import com.dorrivik.wlxs.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backend.Seed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class SearchActivityTest {

    /** The rows of result tab 0 (all), 1 (wanted) or 2 (sale). */
    private int rows(Activity activity, int tab) {
        // The fragment at index tab must already have its view created; if getView returned null,
        // the findViewById call on the next line would throw.
        View page = ((FragmentActivity) activity).getSupportFragmentManager().getFragments().get(tab).getView();
        return ((RecyclerView) page.findViewById(R.id.recycle)).getAdapter().getItemCount();
    }

    /** Posts in the three tabs and members by name; history is offered again; an empty keyword is refused. */
    @Test
    public void searchPostsAndMembersKeepingHistory() throws Exception {
        // Seeding happens before MainActivity is built, so the first loads of the home and search
        // screens read this data.
        Seed.restore(TestServer.get().store, "member", "supplyBuy", "keyword");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.ll_search_box).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, open).setup().get();
        LinearLayout hot = (LinearLayout) search.findViewById(R.id.ll_hot);
        // The hot keywords load asynchronously, so the first one is only read once ll_hot has at
        // least one child.
        TestServer.idleUntil(() -> hot.getChildCount() > 0);
        assertEquals("牛腱子", ((TextView) hot.getChildAt(0)).getText().toString());
        // With the field still empty, the search click produces the toast asserted next.
        search.findViewById(R.id.tv_search).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

        ((TextView) search.findViewById(R.id.et_search)).setText("牛");
        search.findViewById(R.id.tv_search).performClick();
        // search_type "0" marks a post search; the member search below goes through the same
        // result activity.
        Intent posts = shadowOf(search).getNextStartedActivity();
        assertEquals("0", posts.getStringExtra("search_type"));
        Activity result = Robolectric.buildActivity(Search_resultActivity.class, posts).setup().get();
        // The three tabs load independently, so one condition waits for all of them: for 牛 that is
        // 4 in all, 1 wanted and 3 for sale.
        TestServer.idleUntil(() -> rows(result, 0) == 4 && rows(result, 1) == 1 && rows(result, 2) == 3);
        ((TextView) result.findViewById(R.id.et_search)).setText("羊");
        // A keyword typed on the result screen itself reloads the same three tabs in place, and no
        // new screen needs to be built.
        result.findViewById(R.id.tv_search).performClick();
        TestServer.idleUntil(() -> rows(result, 0) == 2 && rows(result, 1) == 1 && rows(result, 2) == 1);

        // Choosing the member type changes what the next search lists: a single recycle list on
        // the result screen rather than the tab pages.
        search.findViewById(R.id.tv_type_member).performClick();
        ((TextView) search.findViewById(R.id.et_search)).setText("冻品");
        search.findViewById(R.id.tv_search).performClick();
        Activity members = Robolectric.buildActivity(Search_resultActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        RecyclerView list = (RecyclerView) members.findViewById(R.id.recycle);
        TestServer.idleUntil(() -> list.getAdapter().getItemCount() == 1);

        search.findViewById(R.id.tv_type_post).performClick();
        LinearLayout history = (LinearLayout) search.findViewById(R.id.ll_history);
        // After the searches above, the history is expected to hold two entries. Clicking the
        // second starts a search whose text extra equals that entry's label.
        assertEquals(2, history.getChildCount());
        TextView last = (TextView) history.getChildAt(1);
        last.performClick();
        assertEquals(last.getText().toString(), shadowOf(search).getNextStartedActivity().getStringExtra("text"));
    }
}
