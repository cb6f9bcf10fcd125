/*
 * Signs in a newly inserted VIP member, moves MainActivity to its fifth page and checks the
 * Home4Fragment's profile fields and the activity each entry starts. Entries are tapped one after
 * another through opens(), which consumes each started intent. The test then edits the member row,
 * pauses and resumes to see the tab reload, and finally signs out to see an entry lead to login.
 */
package com.dorrivik.wlxs.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dorrivik.wlxs.Activity.FeedbackActivity;
import com.dorrivik.wlxs.Activity.LoginActivity;
import com.dorrivik.wlxs.Activity.PersonalActivity;
import com.dorrivik.wlxs.Activity.SetActivity;
import com.dorrivik.wlxs.Activity.SignActivity;
import com.dorrivik.wlxs.Activity.WatchfulActivity;
import com.dorrivik.wlxs.MainActivity;
import com.dorrivik.wlxs.R;
import com.dorrivik.wlxs.TestServer;
import com.dorrivik.wlxs.Utils.SPTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    private static String text(View tab, int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call sees only the start its
     * own click caused.
     */
    private static String opens(Activity activity, View tab, int id) {
        tab.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsTheMemberAndOpensItsEntries() throws Exception {
        Store store = TestServer.get().store;
        Map<String, Object> member = store.insert("member", Store.row("phone", "13711112222", "nickName", "老王",
                "isVip", "1", "endTime", "2099-01-01 00:00:00", "isAuth", "1", "isV", "0", "category", "2"));
        // A look row by uid 1 naming this member is what the test expects to light the hongdian
        // dot.
        store.insert("look", Store.row("uid", "1", "friendId", member.get("id")));
        SPTool.addSessionMap("uid", (String) member.get("id"));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ((ViewPager) main.findViewById(R.id.main_pager)).setCurrentItem(4);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View me = null;
        for (android.support.v4.app.Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof Home4Fragment) {
                me = tab.getView();
            }
        }
        final View tab = me;
        TestServer.idleUntil(() -> "老王".equals(text(tab, R.id.tv_nickName))
                && tab.findViewById(R.id.hongdian).getVisibility() == View.VISIBLE);
        // An eleven-digit number shows its first three and last four digits with four stars
        // between them.
        assertEquals("137****2222", text(tab, R.id.tv_phoneNum));
        // Only the date part of endTime is shown.
        assertEquals("VIP将于2099-01-01 到期", text(tab, R.id.tv_endTime));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.im_renzheng).getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.im_qiandao).getVisibility());

        assertEquals(SignActivity.class.getName(), opens(main, tab, R.id.tv_sign));
        assertEquals(PersonalActivity.class.getName(), opens(main, tab, R.id.ri_icon));
        assertEquals(SetActivity.class.getName(), opens(main, tab, R.id.ll_set));
        assertEquals(FeedbackActivity.class.getName(), opens(main, tab, R.id.ll_feedback));
        // Ids are resolved by name at run time, and each must open the named class in the Activity
        // package; three entries open DredgeActivity.
        String[][] entries = {{"ll_service", "ServiceActivity"}, {"ll_huiyuan", "DredgeActivity"},
                {"ll_supply", "MesupplyActivity"}, {"ll_have", "HaveActivity"}, {"ll_mecollect", "MecollectActivity"},
                {"ll_e_post", "PostActivity"}, {"ll_friend", "FriendActivity"}, {"im_message", "MessageActivity"},
                {"ll_invite", "InviteActivity"}, {"tv_dredge", "DredgeActivity"}, {"tv_xaingqing", "DredgeActivity"}};
        for (String[] entry : entries) {
            int id = main.getResources().getIdentifier(entry[0], "id", main.getPackageName());
            assertEquals("com.dorrivik.wlxs.Activity." + entry[1], opens(main, tab, id));
        }
        tab.findViewById(R.id.ll_guanzhu).performClick();
        Intent watchful = shadowOf(main).getNextStartedActivity();
        assertEquals(WatchfulActivity.class.getName(), watchful.getComponent().getClassName());
        // The intent carries the member's category from the row inserted above.
        assertEquals("2", watchful.getStringExtra("category"));

        // The test edits the map that insert returned and expects the next load to show the
        // change, so that map is the stored row.
        member.put("nickName", "王老板");
        // Pausing and resuming makes the tab load the member again.
        controller.pause().resume();
        TestServer.idleUntil(() -> "王老板".equals(text(tab, R.id.tv_nickName)));

        // With an empty uid, the same ll_set entry opens LoginActivity instead of SetActivity.
        SPTool.addSessionMap("uid", "");
        assertEquals(LoginActivity.class.getName(), opens(main, tab, R.id.ll_set));
    }
}
