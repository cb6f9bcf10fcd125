package com.dorrivik.wlxs.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrivik.wlxs.R;
import com.dorrivik.wlxs.TestServer;
import com.dorrivik.wlxs.Utils.SPTool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Issue 4: the account screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    private Store store;
    private Map<String, Object> member;

    @Before
    public void signIn() {
        store = TestServer.get().store;
        member = store.insert("member", Store.row("phone", "1370000" + (1000 + store.table("member").size()),
                "nickName", "老刘", "isVip", "0", "category", "0"));
        SPTool.addSessionMap("uid", (String) member.get("id"));
    }

    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Job 8: the range chosen for supply/demand posts is kept on the server. */
    @Test
    public void privacyRangeIsSaved() throws Exception {
        RellActivity activity = Robolectric.buildActivity(RellActivity.class).setup().get();
        activity.findViewById(R.id.ll_gongqiu).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.ll_bannian).performClick();
        TestServer.idleUntil(() -> "1".equals(member.get("gqLimit")));
        assertEquals("最近半年", ((TextView) activity.findViewById(R.id.tv_gongqiu_fanwei)).getText().toString());
    }

    /** Job 9: feedback is stored; whitespace only is refused before sending. */
    @Test
    public void feedbackIsSentAndBlankRefused() throws Exception {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        type(activity, R.id.et_yijian, "  ");
        activity.findViewById(R.id.tv_tijiao).performClick();
        assertEquals("意见为空", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_yijian, "希望增加冷库信息");
        activity.findViewById(R.id.tv_tijiao).performClick();
        TestServer.idleUntil(activity::isFinishing);
        assertEquals("希望增加冷库信息", store.where("feedback", "uid", member.get("id")).get(0).get("content"));
    }
}
