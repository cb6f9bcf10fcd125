/*
 * Runs payments end to end against the store: membership levels, a post's publishing fee, wallet
 * top-ups and the invite screens. Each test signs in a member with a fixed id and a starting
 * balance. It opens screens in the app's order by following their started intents, then reads the
 * member's live row, order rows and bill rows. Wallet payments settle at once. Alipay attempts end
 * in failure and leave the order unpaid, and a WeChat top-up changes the balance only after
 * PaymentService.confirm.
 */
package com.dorrivik.wlxs.Activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrivik.wlxs.R;
import com.dorrivik.wlxs.TestServer;
import com.dorrivik.wlxs.Utils.SPTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import backend.PaymentService;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    /**
     * The same store the server works on, so rows inserted here are the ones the screens load and
     * pay against.
     */
    private final Store store = TestServer.get().store;

    private Map<String, Object> member(String id, String balance) {
        // Puts the id in the session before inserting the member. Tests read balance, isVip and
        // endTime from the returned map after paying, and the assertions show the map carries the
        // server's changes.
        SPTool.addSessionMap("uid", id);
        return store.insert("member", Store.row("id", id, "nickName", "会员" + id, "balance", balance, "isVip", "0", "isAuth", "0"));
    }

    /** Waits for the screen to open the next one, and opens it. */
    private <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        // peek leaves the intent queued, so the wait does not consume it; getNextStartedActivity
        // then takes it.
        TestServer.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building from the started intent passes its extras on, as a real start would.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private void pay(PayActivity pay, int method) {
        // The method id picks wallet, Alipay or WeChat before the pay button sends the payment.
        pay.findViewById(method).performClick();
        pay.findViewById(R.id.tv_pay).performClick();
    }

    private List<Map<String, Object>> orders(String uid) {
        return store.where("order", "uid", uid);
    }

    /** Opens the membership page from the Me tab's extras and chooses the level to pay for. */
    private PayActivity chooseLevel(int level) throws Exception {
        // The extras describe a non-member with zero balance. Once loaded, the level row holds 3
        // entries.
        DredgeActivity dredge = Robolectric.buildActivity(DredgeActivity.class,
                new Intent().putExtra("isvip", "0").putExtra("vipbalance", "0")).setup().get();
        LinearLayout levels = dredge.findViewById(R.id.ll_vip);
        TestServer.idleUntil(() -> levels.getChildCount() == 3);
        // In the first test, index 1 is the level priced 80.
        levels.getChildAt(level).performClick();
        dredge.findViewById(R.id.tv_kaitong).performClick();
        return next(dredge, PayActivity.class);
    }

    @Test
    public void aMembershipPaidFromTheWalletStartsAndByAlipayStaysUnpaid() throws Exception {
        // Balance 100 before paying.
        Map<String, Object> me = member("9101", "100");
        PayActivity pay = chooseLevel(1);
        pay(pay, R.id.qianbao);
        Payok2Activity done = next(pay, Payok2Activity.class);
        assertEquals("季度会员", ((TextView) done.findViewById(R.id.tv_huiyuanleixing)).getText().toString());
        assertEquals("1", me.get("isVip"));
        // 100 minus the level's price of 80 leaves 20.00, and the bill records -80.00.
        assertEquals("20.00", me.get("balance"));
        assertEquals("-80.00", store.where("bill", "uid", "9101").get(0).get("money"));

        // 20.00 left: the price is over the balance, so the screen offers a top-up
        pay = chooseLevel(1);
        // 20.00 is below 80, so the screen shows a popup instead of starting Payok2Activity.
        pay(pay, R.id.qianbao);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("余额不足", ((TextView) popup.findViewById(R.id.tv_content)).getText().toString());
        // Confirming the popup sends the member to the wallet to top up.
        popup.findViewById(R.id.tv_queding).performClick();
        assertEquals(WalletActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());

        // Kept to show that the failed Alipay attempt does not extend the membership.
        String endTime = (String) me.get("endTime");
        pay(pay, R.id.alipay);
        TestServer.idleUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(endTime, me.get("endTime"));
        // The order from the Alipay attempt keeps status "0".
        assertEquals("0", orders("9101").get(0).get("status"));
    }

    @Test
    public void aPostsFeePaidFromTheWalletIsSettled() throws Exception {
        Map<String, Object> me = member("9201", "50");
        // The post is not yet paid. The subscription row belongs to a second member, 9202, who is
        // told about the post once it is settled.
        Map<String, Object> post = store.insert("supplyBuy", Store.row("uid", "9201", "type", "0", "category", "0", "name", "牛腩", "isPay", "0"));
        store.insert("subscription", Store.row("uid", "9202", "type", "0", "category", "0", "name", "牛", "country", "", "factory", ""));
        // The order links to the post through target, and its orderNum is what the screen sends.
        store.insert("order", Store.row("orderNum", "T9201", "uid", "9201", "kind", "supplyBuy", "title", "发布信息费用",
                "money", "12", "target", post.get("id"), "status", "0"));
        // Opened for a fee with type "1" plus money, balance and orderNum.
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, new Intent().putExtra("type", "1")
                .putExtra("money", "12").putExtra("balance", "50").putExtra("orderNum", "T9201")).setup().get();
        pay(pay, R.id.qianbao);
        next(pay, PayokActivity.class);
        // 50 minus 12 leaves 38.00.
        assertEquals("38.00", me.get("balance"));
        assertEquals("1", post.get("isPay"));
        assertEquals("1", orders("9201").get(0).get("status"));
        // shown in the feed now, so the subscriber is told
        assertEquals(post.get("id"), store.where("message", "uid", "9202").get(0).get("cid"));
    }

    @Test
    public void withTooLittleBalanceTheServerSettlesNothing() throws Exception {
        // The real balance is 5, against a fee of 12.
        Map<String, Object> me = member("9501", "5");
        store.insert("order", Store.row("orderNum", "T9501", "uid", "9501", "kind", "supplyBuy", "title", "发布信息费用",
                "money", "12", "target", "", "status", "0"));
        // the screen was given an older balance, so only the server can refuse
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, new Intent().putExtra("type", "1")
                .putExtra("money", "12").putExtra("balance", "50").putExtra("orderNum", "T9501")).setup().get();
        pay(pay, R.id.qianbao);
        TestServer.idleUntil(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        // The balance stays the string "5", not reformatted, because nothing was written.
        assertEquals("5", me.get("balance"));
        assertEquals("0", orders("9501").get(0).get("status"));
        // A refused payment writes no bill row.
        assertTrue(store.where("bill", "uid", "9501").isEmpty());
    }

    @Test
    public void theWalletTopsUpOnlyWhenAPaymentServiceConfirms() throws Exception {
        // Starting balance 10.
        Map<String, Object> me = member("9301", "10");
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        TestServer.idleUntil(() -> "常用充值".equals(((TextView) wallet.findViewById(R.id.tv_title2)).getText().toString()));
        // The balance is shown with two decimals, so "10" becomes "10.00".
        assertEquals("10.00", ((TextView) wallet.findViewById(R.id.tv_zongjie)).getText().toString());
        assertEquals("送￥15", ((TextView) wallet.findViewById(R.id.tv_song2)).getText().toString());
        // The second package pays 100 and gives 15 more, as the order row below records.
        wallet.findViewById(R.id.ll_taocan2).performClick();
        PayActivity pay = next(wallet, PayActivity.class);
        pay(pay, R.id.alipay);
        // The failed Alipay attempt creates the order but leaves the balance at 10.
        TestServer.idleUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("100", orders("9301").get(0).get("money"));
        assertEquals("15", orders("9301").get(0).get("giftMoney"));
        assertEquals("10", me.get("balance"));

        wallet.findViewById(R.id.tv_zidingyi).performClick();
        pay = next(wallet, PayActivity.class);
        pay(pay, R.id.wexin);
        // This toast is read without waiting, so the empty-amount check happens on the screen
        // before any request.
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        ((EditText) pay.findViewById(R.id.et_chongzhi)).setText("0");
        pay.findViewById(R.id.tv_pay).performClick();
        // An amount of 0 is refused only after waiting, unlike the empty case.
        TestServer.idleUntil(() -> "请输入正确的充值金额".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) pay.findViewById(R.id.et_chongzhi)).setText("20");
        pay.findViewById(R.id.tv_pay).performClick();
        // The 20 top-up adds a second order, still unpaid, so the balance stays 10.
        TestServer.idleUntil(() -> orders("9301").size() == 2);
        assertEquals("10", me.get("balance"));

        // Confirms the order at get(0). The 30.00 balance (10 plus 20, no gift) and the +20.00
        // bill show this is the 20 order, not the 100 package.
        PaymentService.confirm(TestServer.get(), (String) orders("9301").get(0).get("orderNum"));
        BillingActivity billing = Robolectric.buildActivity(BillingActivity.class).setup().get();
        RecyclerView bills = billing.findViewById(R.id.recycle);
        // The bill list holds one row, because only the confirmed top-up wrote a bill.
        TestServer.idleUntil(() -> bills.getAdapter().getItemCount() == 1);
        assertEquals("30.00", me.get("balance"));
        assertEquals("+20.00", store.where("bill", "uid", "9301").get(0).get("money"));
    }

    @Test
    public void inviteShowsMyCodeMyFriendsThePosterAndTheRules() throws Exception {
        // The invite code is set directly on the returned row map.
        member("9401", "0").put("inviteCode", "WL9401");
        // Two members whose inviteUid is 9401 make the two rows of the friends list.
        store.insert("member", Store.row("id", "9402", "nickName", "小王", "inviteUid", "9401"));
        store.insert("member", Store.row("id", "9403", "nickName", "小李", "inviteUid", "9401"));
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class).setup().get();
        RecyclerView friends = invite.findViewById(R.id.recycle);
        TestServer.idleUntil(() -> friends.getAdapter().getItemCount() == 2);
        assertEquals("WL9401", ((TextView) invite.findViewById(R.id.tv_inviteCode)).getText().toString());

        invite.findViewById(R.id.yaoqing).performClick();
        PopularizeActivity poster = next(invite, PopularizeActivity.class);
        assertEquals("WL9401", poster.getIntent().getStringExtra("inviteCode"));
        // A drawable on riv_code shows the poster's code image was set.
        assertNotNull(((ImageView) poster.findViewById(R.id.riv_code)).getDrawable());

        invite.findViewById(R.id.tv_yaoqing).performClick();
        TestServer.idleUntil(() -> shadowOf(invite).peekNextStartedActivity() != null);
        // The rules link starts a screen whose webUrl contains the rules title.
        assertTrue(shadowOf(invite).getNextStartedActivity().getStringExtra("webUrl").contains("邀请规则"));
    }
}
