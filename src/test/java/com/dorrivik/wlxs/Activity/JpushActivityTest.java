/*
 * Drives the post detail screen from a launch intent that carries a supplyBuyId, and reads its
 * views once the server reply is bound. Three launches share one store: a guest view, a view after
 * the post's wx field is blanked, and a signed-in view. The look table is checked between them.
 */
package com.dorrivik.wlxs.Activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorrivik.wlxs.R;
import com.dorrivik.wlxs.TestServer;
import com.dorrivik.wlxs.Utils.SPTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Seed;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class JpushActivityTest {

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The post's detail page (opened by a push or a message): a guest sees the contact masked (a blank WeChat id as it is) and only the post's photos; a member's look is recorded. */
    @Test
    public void detailPageShowsThePost() throws Exception {
        // Resets the supplyBuy and look tables, so the post's fields and the look count start from
        // the seeded rows whatever ran before.
        Seed.restore(TestServer.get().store, "supplyBuy", "look");
        Activity guest = Robolectric.buildActivity(JpushActivity.class, new Intent().putExtra("supplyBuyId", "104")).setup().get();
        // The name appears only after the reply arrives, so later assertions on this screen wait
        // on it first.
        TestServer.idleUntil(() -> text(guest, R.id.tv_popupname).equals("羊排"));
        assertEquals("销售：", text(guest, R.id.tv_gongqiu));
        assertEquals("w****g", text(guest, R.id.tv_popupwx));
        assertEquals("138****0003", text(guest, R.id.tv_popupphone));
        assertEquals(View.GONE, guest.findViewById(R.id.im_popuhuiyuan).getVisibility());
        assertEquals(View.VISIBLE, guest.findViewById(R.id.ll_image_sell).getVisibility());
        assertEquals(View.GONE, guest.findViewById(R.id.im2).getVisibility());
        // The guest's view leaves no look row for the post.
        assertEquals(0, TestServer.get().store.where("look", "cid", "104").size());

        // Edits the seeded row under the store's lock, so code that locks the same store never
        // sees the change half made.
        synchronized (TestServer.get().store) {
            TestServer.get().store.find("supplyBuy", "104").put("wx", "");
        }
        Activity noWx = Robolectric.buildActivity(JpushActivity.class, new Intent().putExtra("supplyBuyId", "104")).setup().get();
        TestServer.idleUntil(() -> text(noWx, R.id.tv_popupphone).equals("138****0003"));
        assertEquals("", text(noWx, R.id.tv_popupwx));
        // Puts the blanked wx back before the member launch, which expects the full id.
        Seed.restore(TestServer.get().store, "supplyBuy");

        SPTool.addSessionMap("uid", "2");
        Activity member = Robolectric.buildActivity(JpushActivity.class, new Intent().putExtra("supplyBuyId", "104")).setup().get();
        TestServer.idleUntil(() -> text(member, R.id.tv_popupwx).equals("wangdong"));
        assertEquals("8吨", text(member, R.id.tv_shuliang));
        // One open by the member adds exactly one look row, taking the count from 0 to 1.
        assertEquals(1, TestServer.get().store.where("look", "cid", "104").size());
    }
}
