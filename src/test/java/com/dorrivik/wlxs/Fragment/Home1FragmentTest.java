/*
 * Drives the home feed inside a full MainActivity against the Backend that TestServer runs, and
 * checks both the screen and the rows the shared store ends up holding. Before each launch, home()
 * resets store tables, the static SQSP lists and the last share, then waits for the first feed
 * page. After every tap that reaches the backend, the test polls with TestServer.idleUntil until
 * the reply shows. The tall screen in the class's Config lets more rows be laid out, which matters
 * because tapRow only searches attached rows.
 */
package com.dorrivik.wlxs.Fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorrivik.wlxs.Activity.HomepageActivity;
import com.dorrivik.wlxs.Activity.ReportActivity;
import com.dorrivik.wlxs.MainActivity;
import com.dorrivik.wlxs.R;
import com.dorrivik.wlxs.SQSP;
import com.dorrivik.wlxs.TestServer;
import com.dorrivik.wlxs.Utils.SPTool;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Seed;
import backend.Store;
import io.rong.imkit.RongIM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home feed tab and what its rows open: contact sheet, "more" sheet, share, chat, homepage. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class Home1FragmentTest {

    /**
     * MainActivity from the latest home() call; a second call replaces it, and page and recycle
     * with it.
     */
    private Activity activity;
    /**
     * Root view of the Home1Fragment found in that activity.
     */
    private View page;
    /**
     * The feed list; totals come from its adapter, taps go to its attached children.
     */
    private RecyclerView recycle;

    /** MainActivity with the feed loaded, for the member uid ("" signed out). */
    private void home(String uid) throws Exception {
        // TestServer keeps one Backend for the whole run, so these tables are put back to their
        // seeded rows to undo writes from earlier tests; notice is not among them.
        Seed.restore(TestServer.get().store, "member", "supplyBuy", "collection", "attention", "report", "look", "share");
        // SQSP holds these lists statically, so they are emptied to keep favourite state from an
        // earlier launch out of this one.
        SQSP.shoucanglist.clear();
        SQSP.firendidlist.clear();
        // Cleared so a wait on lastShared only sees a share made after this point.
        ShareAction.lastShared = null;
        SPTool.addSessionMap("uid", uid);
        // setup() takes the activity through create, start and resume, which adds the tab
        // fragments searched below.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (Fragment fragment : ((MainActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof Home1Fragment) {
                page = fragment.getView();
            }
        }
        recycle = (RecyclerView) page.findViewById(R.id.recycle);
        // The first feed request is answered asynchronously, so this waits until at least one row
        // has arrived.
        TestServer.idleUntil(() -> recycle.getAdapter().getItemCount() > 0);
    }

    private void count(int rows) throws Exception {
        // Waits for an exact row total and at least one laid-out row, so a tap that follows finds
        // rows; count(10) passes only once the adapter holds ten.
        TestServer.idleUntil(() -> recycle.getAdapter().getItemCount() == rows && recycle.getChildCount() > 0);
    }

    /** Taps a view of the row that shows the post (View.NO_ID: the row itself). */
    private void tapRow(String postName, int id) throws Exception {
        TestServer.idleUntil(() -> recycle.getChildCount() > 0);
        for (int i = 0; i < recycle.getChildCount(); i++) {
            View row = recycle.getChildAt(i);
            // Rows match on the full tv_name text; the first laid-out match gets the click, and
            // later rows with the same name are never reached.
            if (((TextView) row.findViewById(R.id.tv_name)).getText().toString().equals(postName)) {
                (id == View.NO_ID ? row : row.findViewById(id)).performClick();
                return;
            }
        }
        // A post that is in the adapter but not laid out as a child also ends here.
        throw new AssertionError("no row " + postName);
    }

    private View popup() {
        // The latest popup window of the whole application, which may still be one opened earlier
        // in the same test; callers wait for a view id that only the expected sheet has.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Null before any popup has been shown.
        return popup == null ? null : popup.getContentView();
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private Map<String, Object> post(String id) {
        // Reads the post straight from the backend store, so counters the app writes can be
        // checked without the UI.
        return TestServer.get().store.find("supplyBuy", id);
    }

    /** With no announcement, a tap on the announcement strip opens nothing. */
    @Test
    public void anEmptyAnnouncementStripOpensNothing() throws Exception {
        Store store = TestServer.get().store;
        // The clear runs under the store's monitor, as the other direct store writes in these
        // tests do.
        synchronized (store) {
            store.table("notice").clear();
        }
        try {
            home("");
            page.findViewById(R.id.viewflipper).performClick();
            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            // home() does not restore notice, so this puts the seeded announcements back for later
            // tests, even after a failure.
            Seed.restore(store, "notice");
        }
    }

    @Test
    public void feedPagesAndEachFilterNarrowsIt() throws Exception {
        // Signed out; the first page is expected to hold ten rows, and loading more adds the last
        // two of the seeded feed.
        home("");
        count(10);
        ((SmartRefreshLayout) page.findViewById(R.id.smart)).autoLoadMore();
        count(12);
        // Each filter tap narrows the previous result: tv_niu leaves four rows, and ll_qiugou then
        // leaves one.
        page.findViewById(R.id.tv_niu).performClick();
        count(4);
        page.findViewById(R.id.ll_qiugou).performClick();
        count(1);
        // This post has no isPay field and is expected to be the one row left after the filter
        // below, unlike the next post.
        TestServer.get().store.insert("supplyBuy", Store.row("uid", "3", "type", "1",
                "category", "0", "name", "新牛腩", "isTop", "0", "isExpedited", "0", "status", "0"));
        // a post whose fee is unpaid stays out of the feed
        TestServer.get().store.insert("supplyBuy", Store.row("uid", "3", "type", "1", "category", "0", "name", "未付牛腩", "isPay", "0"));
        try {
            // Opens the filter popup and applies the tv_santian choice before confirming.
            page.findViewById(R.id.tv_screen).performClick();
            View filter = popup();
            filter.findViewById(R.id.tv_santian).performClick();
            filter.findViewById(R.id.tv_confirm).performClick();
            TestServer.idleUntil(() -> recycle.getChildCount() == 1 && text(recycle.getChildAt(0), R.id.tv_name).equals("新牛腩"));
            // With ll_jiaji added, no post matches, so the empty-feed view ll_zhanweitu shows
            // instead of rows.
            page.findViewById(R.id.ll_jiaji).performClick();
            TestServer.idleUntil(() -> page.findViewById(R.id.ll_zhanweitu).getVisibility() == View.VISIBLE);
        } finally {
            // Removes the two inserted posts even when an assertion above fails.
            Seed.restore(TestServer.get().store, "supplyBuy");
        }
    }

    @Test
    public void contactSheetShowsThePostAndCountsCopyAndCall() throws Exception {
        // Signed in as uid 2; tapping the body of post 101's row opens its contact sheet.
        home("2");
        tapRow("牛腱子", View.NO_ID);
        // Waiting for tv_popupwx keeps an earlier popup from being taken for the sheet.
        TestServer.idleUntil(() -> popup() != null && popup().findViewById(R.id.tv_popupwx) != null);
        View sheet = popup();
        assertEquals("38.5", text(sheet, R.id.tv_jiage));
        assertEquals("上海", text(sheet, R.id.tv_cunchudi));
        assertEquals("20吨", text(sheet, R.id.tv_shuliang));
        sheet.findViewById(R.id.tv_fuzhi).performClick();
        assertEquals("zhangniu", ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        // Granted before the tap so the call path passes the runtime permission check and reaches
        // its confirm popup, which is then the latest popup.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        sheet.findViewById(R.id.tv_boda).performClick();
        popup().findViewById(R.id.dialog_action_confirm).performClick();
        // The dial intent comes from the application's started-activity queue and carries the
        // poster's number as a tel: URI.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("tel:13800000001", dial.getDataString());
        // After copying and calling, the server is expected to hold 1 in both the wxNum and telNum
        // of post 101.
        TestServer.idleUntil(() -> "1".equals(post("101").get("wxNum")) && "1".equals(post("101").get("telNum")));
    }

    @Test
    public void favouriteAndFollowFlipWithTheSheetLabels() throws Exception {
        // Post 106, posted by uid 3, starts out not favourited by uid 2.
        home("2");
        tapRow("鸡爪", R.id.im_more);
        View more = popup();
        assertEquals("收藏", text(more, R.id.tv_shoucang));
        more.findViewById(R.id.tv_shoucang).performClick();
        // The label flips only after the server answers, and then exactly one collection row for
        // post 106 exists.
        TestServer.idleUntil(() -> text(more, R.id.tv_shoucang).equals("取消收藏"));
        assertEquals(1, TestServer.get().store.where("collection", "cid", "106").size());
        // a row's heart after the sheet flips by that row, not by the sheet's label
        tapRow("猪蹄", R.id.im_shoucang);
        TestServer.idleUntil(() -> SQSP.shoucanglist.contains("108"));
        assertEquals(1, TestServer.get().store.where("collection", "cid", "108").size());
        // the follow entry is hidden in this sheet, but its handler is wired
        more.findViewById(R.id.tv_guanzhu).performClick();
        TestServer.idleUntil(() -> text(more, R.id.tv_guanzhu).equals("取消关注"));
        // Following adds one attention row naming uid 3, the poster of post 106.
        assertEquals(1, TestServer.get().store.where("attention", "friendId", "3").size());

        tapRow("鸡爪", R.id.im_more);
        // The reopened sheet is the newest popup while more still refers to the first; its labels
        // reflect the favourite and follow made above.
        View again = popup();
        assertEquals("取消收藏", text(again, R.id.tv_shoucang));
        assertEquals("取消关注", text(again, R.id.tv_guanzhu));
        again.findViewById(R.id.tv_shoucang).performClick();
        TestServer.idleUntil(() -> text(again, R.id.tv_shoucang).equals("收藏"));
        again.findViewById(R.id.tv_guanzhu).performClick();
        TestServer.idleUntil(() -> text(again, R.id.tv_guanzhu).equals("关注Ta"));
        // Undoing both deletes the rows, so both counts return to zero.
        assertEquals(0, TestServer.get().store.where("collection", "cid", "106").size());
        assertEquals(0, TestServer.get().store.where("attention", "friendId", "3").size());
    }

    @Test
    public void reportAPostWithAReason() throws Exception {
        home("2");
        // tv_abnormal starts ReportActivity; the test then builds that activity itself from the
        // same intent so that it receives the extras.
        tapRow("猪蹄", R.id.im_more);
        popup().findViewById(R.id.tv_abnormal).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), intent.getComponent().getClassName());
        Activity report = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        RadioGroup reasons = (RadioGroup) report.findViewById(R.id.rg_reason);
        // The four reasons come from the server, so the radio group fills asynchronously.
        TestServer.idleUntil(() -> reasons.getChildCount() == 4);
        // Submitting with no reason chosen only shows a toast, checked at once without waiting for
        // the backend.
        report.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择举报原因", ShadowToast.getTextOfLatestToast());
        reasons.getChildAt(0).performClick();
        ((TextView) report.findViewById(R.id.et_content)).setText("价格不实");
        report.findViewById(R.id.tv_submit).performClick();
        // The activity finishes once the report is accepted; the stored row holds the first
        // reason's label and the typed text.
        TestServer.idleUntil(report::isFinishing);
        Map<String, Object> row = TestServer.get().store.where("report", "cid", "108").get(0);
        assertEquals("虚假信息", row.get("reason"));
        assertEquals("价格不实", row.get("content"));
    }

    @Test
    public void shareAPostThroughTheShareBoard() throws Exception {
        home("2");
        // The share button of post 110 opens the share board dialog, whose item 0 is picked.
        tapRow("虾仁", R.id.im_zhuanfa);
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(board).clickOnItem(0);
        // Waits for both the shared link and a share row whose post value ends in the post id, as
        // in 0:110.
        TestServer.idleUntil(() -> ShareAction.lastShared != null && !TestServer.get().store.where("share", "post", "0:110").isEmpty());
        assertTrue(ShareAction.lastShared.getWeb().toUrl().contains("needDetail?id=110"));
        assertEquals("销售：虾仁", ShareAction.lastShared.getWeb().getTitle());
    }

    @Test
    public void chatWithThePosterFromTheContactSheet() throws Exception {
        // Signed in as uid 3; the chat id goes into the session after launch, and the profile wait
        // makes sure SQSP.nickName is loaded before the chat starts.
        home("3");
        SPTool.addSessionMap("RONGYUNUSERID", "3");
        TestServer.idleUntil(() -> "王冻品".equals(SQSP.nickName));
        tapRow("猪肋排", View.NO_ID);
        TestServer.idleUntil(() -> popup() != null && popup().findViewById(R.id.tv_confirm) != null);
        // Confirming on a post by uid 2 opens a conversation with target 2 titled with that
        // poster's nickname, while the chat's current user carries the signed-in member's
        // nickname.
        popup().findViewById(R.id.tv_confirm).performClick();
        assertEquals("2", RongIM.getInstance().lastTargetId);
        assertEquals("李羊排", RongIM.getInstance().lastTitle);
        assertEquals("王冻品", RongIM.getInstance().currentUser.getName());
    }

    /** The poster's verification (name, company) is for members; a non-member is asked to join. */
    @Test
    public void verificationIsShownToMembersOnly() throws Exception {
        home("1");
        // The profile must arrive before the tap, because the shown sheet depends on whether the
        // signed-in user is a member.
        TestServer.idleUntil(() -> "张牛肉".equals(SQSP.nickName));
        tapRow("牛腱子", R.id.im_isAuth);
        TestServer.idleUntil(() -> popup() != null && popup().findViewById(R.id.tv_gongsimingcheng) != null);
        assertEquals("公司：郑州鲜肉贸易有限公司", text(popup(), R.id.tv_gongsimingcheng));
        // A second launch as uid 2 replaces activity, page and recycle; the same tap then shows a
        // dialog with a join prompt instead of a popup.
        home("2");
        TestServer.idleUntil(() -> "李羊排".equals(SQSP.nickName));
        tapRow("牛腱子", R.id.im_isAuth);
        TextView notice = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.action_message);
        assertEquals("只有会员用户可以查看，快去成为会员吧", notice.getText().toString());
    }

    @Test
    public void openThePostersHomepage() throws Exception {
        home("1");
        // The avatar of that row opens the poster's homepage with friendId set to the poster's
        // uid, 2.
        tapRow("羊腿", R.id.ri_usericon);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomepageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("friendId"));
    }
}
