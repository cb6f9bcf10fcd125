/*
 * Checks the customer-service screen against the test server's data: the article, agent and
 * hotline lists, the dial and QQ actions, and how an agent tap depends on the session. The second
 * test empties the serviceHotline table under the store's lock and restores it in a finally block.
 * That way later tests see the seeded hotlines even when an assertion fails. Both dial checks
 * grant CALL_PHONE first, so in the second test a missing call Intent comes from the empty hotline
 * rather than from the permission.
 */
package com.dorrivik.wlxs.Activity;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.dorrivik.wlxs.R;
import com.dorrivik.wlxs.TestServer;
import com.dorrivik.wlxs.Utils.SPTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Seed;
import backend.Store;
import io.rong.imkit.RongIM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServiceActivityTest {

    /** Customer service: an article opens, the hotline dials, a QQ icon shows its number, an agent's chat asks a signed-out user to sign in. */
    @Test
    public void articlesHotlineAndChat() throws Exception {
        // TestServer.get() is called only for its effect, before the activity is built, so the
        // shared server is in place when the screen asks for data.
        TestServer.get();
        ServiceActivity activity = Robolectric.buildActivity(ServiceActivity.class).setup().get();
        RecyclerView articles = activity.findViewById(R.id.recycle);
        RecyclerView agents = activity.findViewById(R.id.recycle_kefu);
        // getChildCount counts rows bound into views, so the wait lasts until three articles and
        // two agents are on screen, not merely fetched.
        TestServer.idleUntil(() -> articles.getChildCount() == 3 && agents.getChildCount() == 2);
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recycle_rexian)).getChildCount());

        articles.getChildAt(0).performClick();
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), article.getComponent().getClassName());
        // The article opens in WebViewActivity with its address in the webUrl extra; the check
        // only looks for a word from the seeded article.
        assertTrue(article.getStringExtra("webUrl").contains("发布"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        activity.findViewById(R.id.ll_kefurexian).performClick();
        // The hotline entry dials the first hotline number, while the third QQ icon reports its
        // number by toast.
        assertEquals("tel:4000000001", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.im_QQ3).performClick();
        assertEquals("4000000003", ShadowToast.getTextOfLatestToast());

        // With no uid in the session, an agent tap leads to LoginActivity. Once uid and the
        // RongYun user id are stored, the second agent opens a chat with target kefu2.
        agents.getChildAt(0).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        SPTool.addSessionMap("uid", "1");
        SPTool.addSessionMap("RONGYUNUSERID", "1");
        agents.getChildAt(1).performClick();
        assertEquals("kefu2", RongIM.getInstance().lastTargetId);
    }

    /** With no hotline the articles and agents still show, and the hotline entry dials nothing. */
    @Test
    public void noHotline() throws Exception {
        Store store = TestServer.get().store;
        // The table is cleared while holding the store's monitor, the same lock CirclesTest takes
        // around its inserts.
        synchronized (store) {
            store.table("serviceHotline").clear();
        }
        try {
            ServiceActivity activity = Robolectric.buildActivity(ServiceActivity.class).setup().get();
            RecyclerView articles = activity.findViewById(R.id.recycle);
            TestServer.idleUntil(() -> articles.getChildCount() == 3);
            // With the table empty the hotline list has no rows, yet the articles above still
            // load.
            assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recycle_rexian)).getChildCount());
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
            activity.findViewById(R.id.ll_kefurexian).performClick();
            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            // The seeded hotlines are put back whatever the outcome, because every test that uses
            // TestServer shares this store.
            Seed.restore(store, "serviceHotline");
        }
    }
}
