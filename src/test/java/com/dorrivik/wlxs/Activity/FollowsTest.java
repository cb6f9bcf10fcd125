/*
 * Robolectric tests drive the follow, subscription, homepage and visitor screens against the
 * TestServer store. Each test seeds rows through insert, member and post, then sets the session
 * uid with SPTool.addSessionMap before building the screen that should act as that member. It then
 * clicks views and waits with TestServer.idleUntil until list counts or texts match, and reads the
 * store back to check what was written. Popups are reached through the application shadow's latest
 * popup window, and loading is judged by settled.
 */
package com.dorrivik.wlxs.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrivik.wlxs.Fragment.FreshFragment;
import com.dorrivik.wlxs.Fragment.Home2Fragment;
import com.dorrivik.wlxs.MainActivity;
import com.dorrivik.wlxs.R;
import com.dorrivik.wlxs.TestServer;
import com.dorrivik.wlxs.Utils.SPTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import backend.Store;
import io.rong.imkit.RongIM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FollowsTest {

    /** The follow tab lists the posts of the members I follow and of my subscriptions, by type. */
    @Test
    public void followFeedListsFollowedAndSubscribedPostsByType() throws Exception {
        // All three members are seeded as non-VIP ("0"), and member returns each generated id.
        String me = member("看客", "0"), friend = member("牛哥", "0"), other = member("羊姐", "0");
        // The friend gets one type "0" and one type "1" post in category "0", so the type filter
        // later has something to remove.
        post(friend, "0", "0", "牛腱");
        post(friend, "1", "0", "牛腩");
        // The other member's two posts share type and category, but only 羊排F1 matches the
        // subscription seeded below; 羊腿F1 differs only by name.
        post(other, "0", "1", "羊排F1");
        post(other, "0", "1", "羊腿F1");
        insert("attention", "uid", me, "friendId", friend);
        insert("subscription", "uid", me, "type", "0", "category", "1", "name", "羊排F1", "country", "", "factory", "");
        SPTool.addSessionMap("uid", me);
        // setup() runs the activity through its start-up lifecycle; moving the pager to index 1
        // then puts Home2Fragment's view in the fragment manager for fragmentView.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.main_pager)).setCurrentItem(1);
        View tab = fragmentView(activity, Home2Fragment.class);
        RecyclerView recycle = tab.findViewById(R.id.recycle);
        // 3 = the followed friend's two posts plus 羊排F1 from the subscription, with 羊腿F1 left out;
        // settled() makes the count be read only after no loading dialog is showing.
        TestServer.idleUntil(() -> settled() && recycle.getAdapter().getItemCount() == 3);
        tab.findViewById(R.id.tv_qiugou).performClick();
        // The only seeded post with type "1" is 牛腩, so a count of 1 after tv_qiugou matches a
        // filter by that type.
        TestServer.idleUntil(() -> settled() && recycle.getAdapter().getItemCount() == 1);
    }

    /** A subscription needs a category; saved ones are listed and can be cancelled. */
    @Test
    public void subscribeListAndCancel() throws Exception {
        String me = member("订阅者", "0");
        SPTool.addSessionMap("uid", me);
        AttentionActivity activity = Robolectric.buildActivity(AttentionActivity.class).setup().get();
        // Nothing has been picked yet, so the add tap only raises the toast and writes no row.
        activity.findViewById(R.id.tv_add_attention).performClick();
        assertEquals("请选择品类", ShadowToast.getTextOfLatestToast());
        subscribe(activity, "羊排");
        RecyclerView recycle = activity.findViewById(R.id.recycle);
        // The list reaching one row is the sign the subscription was saved; the store check below
        // then confirms the name typed in subscribe.
        TestServer.idleUntil(() -> recycle.getAdapter().getItemCount() == 1);
        assertEquals("羊排", TestServer.get().store.where("subscription", "uid", me).get(0).get("name"));
        recycle.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_quxiaoguanzhu).performClick();
        // Waiting for tv_zhanwei to show means the list was reloaded empty after the cancel; the
        // store must then hold no subscription for this uid.
        TestServer.idleUntil(() -> activity.findViewById(R.id.tv_zhanwei).getVisibility() == View.VISIBLE);
        assertTrue(TestServer.get().store.where("subscription", "uid", me).isEmpty());
    }

    /** Past the free limit a non-member is offered membership (code 2); past the hard limit anyone gets the limit notice (code 3). */
    @Test
    public void subscriptionLimits() throws Exception {
        // A non-member already holding 3 subscriptions tries a fourth, and subscribeBeyond checks
        // it was refused.
        AttentionActivity basic = subscribeBeyond(member("普通", "0"), 3);
        assertEquals("会员可享受更多关注次数", popupText());
        popup().getContentView().findViewById(R.id.tv_queding).performClick();
        // Confirming the membership offer must start DredgeActivity from the subscribe screen.
        assertEquals(DredgeActivity.class.getName(), shadowOf(basic).getNextStartedActivity().getComponent().getClassName());
        // A member holding 10 subscriptions is refused too, but with the limit text rather than
        // the offer.
        subscribeBeyond(member("会员", "1"), 10);
        assertEquals("您的关注已达上限，请取消部分关注后请重新关注", popupText());
    }

    /** People I follow: search, unfollow after the confirm, open a homepage. */
    @Test
    public void peopleIFollowSearchUnfollowAndOpen() throws Exception {
        String me = member("粉丝", "0"), cow = member("牛哥F3", "0"), sheep = member("羊姐F3", "0");
        insert("attention", "uid", me, "friendId", cow);
        insert("attention", "uid", me, "friendId", sheep);
        SPTool.addSessionMap("uid", me);
        FriendActivity activity = Robolectric.buildActivity(FriendActivity.class).setup().get();
        RecyclerView recycle = activity.findViewById(R.id.recycle);
        // Both seeded attention rows show before the search narrows them.
        TestServer.idleUntil(() -> recycle.getAdapter().getItemCount() == 2);
        ((TextView) activity.findViewById(R.id.et_search)).setText("羊");
        // Searching "羊" keeps 羊姐F3 and drops 牛哥F3, whose nickname lacks that character.
        activity.findViewById(R.id.tv_search).performClick();
        TestServer.idleUntil(() -> recycle.getAdapter().getItemCount() == 1 && recycle.findViewHolderForAdapterPosition(0) != null);
        View row = recycle.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("羊姐F3", ((TextView) row.findViewById(R.id.tv_nickname)).getText().toString());
        row.performClick();
        // Tapping the row opens the homepage with the followed member's id as the friendId extra.
        assertEquals(sheep, shadowOf(activity).getNextStartedActivity().getStringExtra("friendId"));
        row.findViewById(R.id.tv_quxiaoguanzhu).performClick();
        // The unfollow only goes through once the dialog's action_right is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.action_right).performClick();
        // After the unfollow the filtered list is empty, so ll_zhanweitu shows; cow's attention
        // row remains, leaving 1.
        TestServer.idleUntil(() -> activity.findViewById(R.id.ll_zhanweitu).getVisibility() == View.VISIBLE);
        assertEquals(1, TestServer.get().store.where("attention", "uid", me).size());
    }

    /** A homepage: profile, follow, chat, the member's posts and circle posts within the owner's ranges, and their fans. */
    @Test
    public void homepageShowsProfilePostsAndFollows() throws Exception {
        // The owner is a member ("1"); the visitor is not.
        String me = member("来访者", "0"), owner = member("主人F4", "1");
        post(owner, "0", "2", "鸡爪F4");
        post(owner, "1", "2", "鸡胸F4");
        insert("dynamic", "uid", owner, "title", "", "content", "今天到货", "descImages", new ArrayList<String>());
        // the owner shows others three days of posts (RellActivity's 最近三天): older ones stay out
        TestServer.get().store.find("member", owner).put("gqLimit", "3");
        TestServer.get().store.find("member", owner).put("dtLimit", "3");
        // These two rows carry an old createTime, so the 3-day limits must leave them out; the
        // expected counts of 2 posts and 1 dynamic below prove it.
        insert("supplyBuy", "uid", owner, "type", "0", "category", "2", "name", "旧鸡爪F4", "createTime", "2020-01-01 08:00:00");
        insert("dynamic", "uid", owner, "title", "", "content", "上月到货", "createTime", "2020-01-01 08:00:00");
        SPTool.addSessionMap("uid", me);
        // The chat tap is checked through RongIM's lastTargetId, which must equal the owner's id.
        SPTool.addSessionMap("RONGYUNUSERID", me);
        HomepageActivity activity = Robolectric.buildActivity(HomepageActivity.class,
                new Intent().putExtra("friendId", owner)).setup().get();
        TextView name = activity.findViewById(R.id.me_name), follow = activity.findViewById(R.id.tv_isAttention);
        TestServer.idleUntil(() -> name.getText().toString().equals("主人F4"));
        assertEquals("+关注", follow.getText().toString());
        // Following adds the visitor as a fan, so tv_fansNum reaching "1" shows the attention row
        // was written, and the label flips to 取消关注.
        follow.performClick();
        TestServer.idleUntil(() -> ((TextView) activity.findViewById(R.id.tv_fansNum)).getText().toString().equals("1"));
        assertEquals("取消关注", follow.getText().toString());
        RecyclerView posts = activity.findViewById(R.id.recycle);
        TestServer.idleUntil(() -> posts.getAdapter().getItemCount() == 2);
        RecyclerView dynamics = fragmentView(activity, FreshFragment.class).findViewById(R.id.recycle);
        TestServer.idleUntil(() -> dynamics.getAdapter().getItemCount() == 1);
        activity.findViewById(R.id.l_liaotian).performClick();
        assertEquals(owner, RongIM.getInstance().lastTargetId);
        activity.findViewById(R.id.ll_friend).performClick();
        Intent ta = shadowOf(activity).getNextStartedActivity();
        // The fans screen intent carries fensi "1".
        assertEquals("1", ta.getStringExtra("fensi"));
        // TaActivity is built from the captured intent itself, so it gets the same extras the
        // homepage sent.
        TaActivity fans = Robolectric.buildActivity(TaActivity.class, ta).setup().get();
        // No loading dialog may still be showing before the tv_fensi tab is tapped.
        TestServer.idleUntil(FollowsTest::settled);
        fans.findViewById(R.id.tv_fensi).performClick();
        RecyclerView rows = fans.findViewById(R.id.recycle);
        TestServer.idleUntil(() -> rows.getAdapter().getItemCount() == 1 && rows.findViewHolderForAdapterPosition(0) != null);
        // The single fan listed is the visitor who followed above.
        assertEquals("来访者", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_nickname)).getText().toString());
    }

    /** Who viewed me: the members who opened my homepage. */
    @Test
    public void whoViewedMe() throws Exception {
        String me = member("被看者", "0"), visitor = member("访客F5", "0");
        SPTool.addSessionMap("uid", visitor);
        // The visitor opening my homepage is what later lists them; waiting for the name makes
        // sure that page finished loading before the session changes.
        HomepageActivity homepage = Robolectric.buildActivity(HomepageActivity.class, new Intent().putExtra("friendId", me)).setup().get();
        TestServer.idleUntil(() -> ((TextView) homepage.findViewById(R.id.me_name)).getText().toString().equals("被看者"));
        // The session switches to me so HaveActivity lists my visitors.
        SPTool.addSessionMap("uid", me);
        HaveActivity activity = Robolectric.buildActivity(HaveActivity.class).setup().get();
        RecyclerView recycle = activity.findViewById(R.id.recycle);
        TestServer.idleUntil(() -> recycle.getAdapter().getItemCount() == 1 && recycle.findViewHolderForAdapterPosition(0) != null);
        View row = recycle.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("访客F5", ((TextView) row.findViewById(R.id.tv_nickname)).getText().toString());
        // Each row shows the visitor's nickname and the fixed 查看了你的主页 text.
        assertEquals("查看了你的主页", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
    }

    /**
     * Returns the view of the first attached fragment of the given type, which is null if that
     * fragment has no view yet; it throws AssertionError naming the type when none is attached.
     */
    private static View fragmentView(FragmentActivity activity, Class<?> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** No request is waiting for its reply (each shows a loading dialog until then). */
    private static boolean settled() {
        // This checks every dialog ever shown, so it is also true when none was shown.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Seeds count subscriptions for uid, then tries one more with an empty name and waits for a
     * new popup that is showing. The row count staying at count proves the extra one was refused;
     * for example, count 3 must still read 3.
     */
    private static AttentionActivity subscribeBeyond(String uid, int count) throws Exception {
        for (int i = 0; i < count; i++) {
            insert("subscription", "uid", uid, "type", "1", "category", "0", "name", "", "country", "", "factory", "");
        }
        SPTool.addSessionMap("uid", uid);
        AttentionActivity activity = Robolectric.buildActivity(AttentionActivity.class).setup().get();
        // before holds the latest popup by reference (null if none), so the wait below can tell a
        // newly shown popup from an older one.
        PopupWindow before = popup();
        subscribe(activity, "");
        TestServer.idleUntil(() -> popup() != before
                && popup().isShowing());
        assertEquals(count, TestServer.get().store.where("subscription", "uid", uid).size());
        return activity;
    }

    /** Picks 羊 in the category sheet, types the name and adds the subscription. */
    private static void subscribe(AttentionActivity activity, String name) {
        // The category sheet is opened first; tv_yang is then clicked inside the popup it shows.
        activity.findViewById(R.id.ll_xuanzepinlei).performClick();
        popup().getContentView().findViewById(R.id.tv_yang).performClick();
        ((TextView) activity.findViewById(R.id.et_name)).setText(name);
        activity.findViewById(R.id.tv_add_attention).performClick();
    }

    /**
     * Returns null when no popup window has been shown.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static String popupText() {
        // Throws NullPointerException if no popup has been shown or it lacks tv_content.
        return ((TextView) popup().getContentView()
                .findViewById(R.id.tv_content)).getText().toString();
    }

    private static String member(String nickName, String isVip) {
        // Returns the generated "id" of the new member row; isVip is "0" or "1" in these tests.
        return insert("member", "nickName", nickName, "userIcon", "", "sex", "0", "isVip", isVip, "isV", "0", "isAuth", "0");
    }

    private static void post(String uid, String type, String category, String name) {
        // Posts are seeded with status "0" and empty optional fields.
        insert("supplyBuy", "uid", uid, "type", type, "category", category, "name", name, "country", "", "factory", "",
                "price", "", "place", "", "remark", "", "descImages", new ArrayList<String>(), "status", "0");
    }

    private static String insert(String table, Object... keysAndValues) {
        Store store = TestServer.get().store;
        // Each write holds the store's lock, and the new row's generated "id" is returned.
        synchronized (store) {
            return (String) store.insert(table, Store.row(keysAndValues)).get("id");
        }
    }
}
