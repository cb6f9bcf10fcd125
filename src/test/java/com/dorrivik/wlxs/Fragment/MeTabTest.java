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

import org.junit.Ignore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Issue 4, job 3 (and the Me tab's part of job 5): the Me tab against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String opens(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Ignore("Home4Fragment joins MainActivity as tab 4 once the screens it opens compile (issues 6-11)")
    @Test
    public void showsTheMemberAndOpensItsEntries() throws Exception {
        Store store = TestServer.get().store;
        Map<String, Object> member = store.insert("member", Store.row("phone", "13711112222", "nickName", "老王",
                "isVip", "1", "endTime", "2099-01-01 00:00:00", "isAuth", "1", "isV", "0", "category", "2"));
        store.insert("look", Store.row("uid", "1", "friendId", member.get("id")));
        SPTool.addSessionMap("uid", (String) member.get("id"));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ((ViewPager) main.findViewById(R.id.main_pager)).setCurrentItem(4);
        TestServer.idleUntil(() -> "老王".equals(text(main, R.id.tv_nickName))
                && main.findViewById(R.id.hongdian).getVisibility() == View.VISIBLE);
        assertEquals("137****2222", text(main, R.id.tv_phoneNum));
        assertEquals("VIP将于2099-01-01 到期", text(main, R.id.tv_endTime));
        assertEquals(View.VISIBLE, main.findViewById(R.id.im_renzheng).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.im_qiandao).getVisibility());

        assertEquals(SignActivity.class.getName(), opens(main, R.id.tv_sign));
        assertEquals(PersonalActivity.class.getName(), opens(main, R.id.ri_icon));
        assertEquals(SetActivity.class.getName(), opens(main, R.id.ll_set));
        assertEquals(FeedbackActivity.class.getName(), opens(main, R.id.ll_feedback));
        main.findViewById(R.id.ll_guanzhu).performClick();
        Intent watchful = shadowOf(main).getNextStartedActivity();
        assertEquals(WatchfulActivity.class.getName(), watchful.getComponent().getClassName());
        assertEquals("2", watchful.getStringExtra("category"));

        member.put("nickName", "王老板");
        controller.pause().resume();
        TestServer.idleUntil(() -> "王老板".equals(text(main, R.id.tv_nickName)));

        SPTool.addSessionMap("uid", "");
        assertEquals(LoginActivity.class.getName(), opens(main, R.id.ll_set));
    }
}
