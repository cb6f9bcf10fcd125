/*
 * Robolectric tests publish through IssueActivity against the TestServer Backend store. member
 * seeds a signed-in VIP with a 30.00 balance and grants storage and camera permissions, and open
 * builds a visible screen and waits until it shows 0/36. The helpers pick, fill, addPhotos and
 * submit then drive the form, and each test reads the resulting supplyBuy, message and order rows
 * back. Photos come back through ShadowActivity.receiveResult with
 * MultiImageSelector.EXTRA_RESULT, and submit sleeps IssueActivity.TIME_INTERVAL before each
 * publish tap.
 */
package com.dorrivik.wlxs.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.dorrivik.wlxs.R;
import com.dorrivik.wlxs.TestServer;
import com.dorrivik.wlxs.Utils.SPTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import backend.Backend;
import backend.Store;
import me.nereo.multi_image_selector.MultiImageSelector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IssueActivityTest {

    /**
     * Blank fields are refused; a free sale with two uploaded photos is stored (a photo picked
     * offline, and deleted after them, takes neither's place), told to the members
     * it matches a subscription of, and opens the done screen; an expedited wanted ad costs the
     * member's expedite fee and opens the payment with its order (no one is told while it is unpaid).
     */
    @Test
    public void postsASaleFreeAndAnExpeditedWantedAdForAFee() throws Exception {
        Backend server = TestServer.get();
        String subscriber;
        synchronized (server.store) {
            // The subscriber holds two subscriptions: type "0", category "0", name 牛腱, which the
            // sale will match, and type "1", category "1" with an empty name, which the unpaid
            // wanted ad would match.
            subscriber = (String) server.store.insert("member", Store.row("nickName", "订阅者")).get("id");
            server.store.insert("subscription", Store.row("uid", subscriber, "type", "0", "category", "0", "name", "牛腱", "country", "", "factory", ""));
            server.store.insert("subscription", Store.row("uid", subscriber, "type", "1", "category", "1", "name", "", "country", "", "factory", ""));
        }
        String uid = member(server);
        IssueActivity issue = open();
        click(issue, R.id.ll_fabu);
        // The checks run in order: category first, and only then the goods name.
        assertEquals("请选择品类", ShadowToast.getTextOfLatestToast());
        pick(issue, R.id.tv_niu);
        click(issue, R.id.ll_fabu);
        assertEquals("请选择填货物名称", ShadowToast.getTextOfLatestToast());

        fill(issue, R.id.et_huowumingcheng, "牛腱子");
        fill(issue, R.id.et_guojia, "巴西");
        fill(issue, R.id.tv_jiage, "38");
        fill(issue, R.id.tv_cunchudi, "上海");
        fill(issue, R.id.tv_shulaing, "20");
        GridView photos = issue.findViewById(R.id.photo1);
        ShadowActivity shadow = shadowOf(issue);
        ConnectivityManager net = (ConnectivityManager) issue.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = net.getActiveNetworkInfo();
        // With no active network the picked photo z is added while offline; the network is put
        // back right after.
        shadowOf(net).setActiveNetworkInfo(null);
        addPhotos(issue, "z");
        shadowOf(net).setActiveNetworkInfo(online);
        // Two grid children after one photo means the photo tile plus the add tile.
        TestServer.idleUntil(() -> photos.getChildCount() == 2);
        addPhotos(issue, "a", "b");
        // Each pass taps the third tile, opens the photo pager, dismisses it and reads the pager's
        // second child; it retries until that reads 2/2, meaning both uploads are in.
        TestServer.idleUntil(() -> {
            ((GridView) issue.findViewById(R.id.photo1)).getChildAt(2).findViewById(R.id.iv_img).performClick();
            Dialog pager = ShadowDialog.getLatestDialog();
            pager.dismiss();
            ViewGroup root = (ViewGroup) ((ViewGroup) pager.findViewById(android.R.id.content)).getChildAt(0);
            return "2/2".contentEquals(((TextView) root.getChildAt(1)).getText());
        });
        // Deleting the first tile removes the offline photo, so the stored sale keeps exactly the
        // two uploads.
        photos.getChildAt(0).findViewById(R.id.iv_del).performClick();
        submit(issue);
        // The popup shown after the publish tap is answered with dialog_action_cancle before the
        // done screen opens.
        popup().findViewById(R.id.dialog_action_cancle).performClick();
        TestServer.idleUntil(() -> shadow.peekNextStartedActivity() != null);
        assertEquals(PayokActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        Map<String, Object> sale = server.store.where("supplyBuy", "uid", uid).get(0);
        // Price "38" is stored as 38元/吨, units are 吨, phone comes from the isphone session value,
        // and isPay is "1" because the sale is free.
        assertEquals(Arrays.asList("0", "0", "牛腱子", "巴西", "38元/吨", "上海", "20", "吨", "13900000009", "1"),
                Arrays.asList(sale.get("type"), sale.get("category"), sale.get("name"), sale.get("country"), sale.get("price"),
                        sale.get("place"), sale.get("count"), sale.get("units"), sale.get("phone"), sale.get("isPay")));
        assertEquals(2, ((List<?>) sale.get("descImages")).size());
        Map<String, Object> told = server.store.where("message", "uid", subscriber).get(0);
        // The subscriber gets a type "7" message whose cid is the new sale's id.
        assertEquals(Arrays.asList("7", sale.get("id")), Arrays.asList(told.get("type"), told.get("cid")));

        IssueActivity wanted = open();
        click(wanted, R.id.ll_qiugou);
        pick(wanted, R.id.tv_yang);
        fill(wanted, R.id.et_huowumingcheng, "羊排");
        click(wanted, R.id.ll_jiaji);
        popup().findViewById(R.id.tv_queding).performClick();
        // Confirming the expedite popup sets the amount due to 3.00.
        assertEquals("3.00", ((TextView) wanted.findViewById(R.id.tv_xuzhifu)).getText().toString());
        submit(wanted);
        TestServer.idleUntil(() -> shadowOf(wanted).peekNextStartedActivity() != null);
        Intent pay = shadowOf(wanted).getNextStartedActivity();
        Map<String, Object> order = server.store.where("order", "uid", uid).get(0);
        // The payment intent carries type "1", money 3.00, balance 30.00 from member(), and the
        // orderNum of the stored order.
        assertEquals(Arrays.asList(PayActivity.class.getName(), "1", "3.00", "30.00", order.get("orderNum")),
                Arrays.asList(pay.getComponent().getClassName(), pay.getStringExtra("type"), pay.getStringExtra("money"),
                        pay.getStringExtra("balance"), pay.getStringExtra("orderNum")));
        // The order's target is the ad's id; the ad is expedited but unpaid, and the order's
        // status is "0".
        Map<String, Object> ad = server.store.find("supplyBuy", (String) order.get("target"));
        assertEquals(Arrays.asList("1", "1", "0", "0"),
                Arrays.asList(ad.get("type"), ad.get("isExpedited"), ad.get("isPay"), order.get("status")));
        // The count stays at 1, so the unpaid wanted ad told no one.
        assertEquals(1, server.store.where("message", "uid", subscriber).size());
    }

    /** A top post is answered "2" while the category's top slots are all taken by open posts. */
    @Test
    public void aTopPostWaitsWhileTheCategorysTopSlotsAreFull() throws Exception {
        Backend server = TestServer.get();
        String uid = member(server);
        List<Map<String, Object>> tops = new ArrayList<>();
        synchronized (server.store) {
            // Three open ("0" status) top posts in category "4" are seeded under uid "2".
            for (int i = 0; i < 3; i++) {
                tops.add(server.store.insert("supplyBuy", Store.row("uid", "2", "type", "0", "category", "4", "name", "虾" + i,
                        "isTop", "1", "status", "0")));
            }
        }
        try {
            IssueActivity issue = open();
            pick(issue, R.id.tv_shuichan);
            fill(issue, R.id.et_huowumingcheng, "带鱼");
            click(issue, R.id.ll_zhiding);
            popup().findViewById(R.id.tv_queding).performClick();
            SPTool.addSessionMap("shengxiantishi111", "1");
            submit(issue);
            TestServer.idleUntil(() -> ((TextView) popup().findViewById(R.id.tv_content)).getText().toString()
                    .equals("当前类目置顶条数已达系统上限请换个时间试试吧"));
            // The refused top post leaves no supplyBuy row for this member.
            assertTrue(server.store.where("supplyBuy", "uid", uid).isEmpty());

            synchronized (server.store) {
                // Closing one of the three top posts (status "1") frees a slot, so the same form
                // submitted again is accepted.
                tops.get(0).put("status", "1");
            }
            submit(issue);
            TestServer.idleUntil(() -> shadowOf(issue).peekNextStartedActivity() != null);
            // An accepted top post asks for 10.00, and the stored row has isTop "1".
            assertEquals("10.00", shadowOf(issue).getNextStartedActivity().getStringExtra("money"));
            assertEquals("1", server.store.where("supplyBuy", "uid", uid).get(0).get("isTop"));
        } finally {
            // Runs even when an assertion fails, removing the seeded top posts and this member's
            // posts from the supplyBuy table.
            synchronized (server.store) {
                server.store.table("supplyBuy").removeAll(tops);
                server.store.table("supplyBuy").removeAll(server.store.where("supplyBuy", "uid", uid));
            }
        }
    }

    /** A signed-in member with a membership and 30.00 in the wallet. */
    private static String member(Backend server) {
        String uid;
        synchronized (server.store) {
            uid = (String) server.store.insert("member", Store.row("nickName", "陈鲜生", "isVip", "1", "isAuth", "0",
                    "balance", "30.00")).get("id");
        }
        SPTool.addSessionMap("uid", uid);
        // The phone number stored with the sale is read back from this isphone session value.
        SPTool.addSessionMap("isphone", "13900000009");
        // Permissions are granted on the application shadow before any screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        return uid;
    }

    /** The publish screen once findParam has told it the member is VIP. */
    private static IssueActivity open() throws Exception {
        // visible() attaches the window so the photo GridView lays out its children, which the
        // tests count and click; 0/36 is the sign the screen is ready.
        IssueActivity issue = Robolectric.buildActivity(IssueActivity.class).setup().visible().get();
        TestServer.idleUntil(() -> "0/36".contentEquals(((TextView) issue.findViewById(R.id.tv_number)).getText()));
        return issue;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Publishes, a second after the last publish (the screen ignores quicker taps). */
    private static void submit(Activity activity) throws InterruptedException {
        // Sleeping IssueActivity.TIME_INTERVAL keeps this tap from falling inside the screen's
        // ignore window after the previous one.
        Thread.sleep(IssueActivity.TIME_INTERVAL);
        click(activity, R.id.ll_fabu);
    }

    private static void fill(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Picks a category in the category popup. */
    private static void pick(Activity activity, int category) {
        click(activity, R.id.ll_xuanzepinlei);
        popup().findViewById(category).performClick();
    }

    private static View popup() {
        // Throws NullPointerException if no popup has been shown yet.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Taps the add tile and picks these photos. */
    private static void addPhotos(IssueActivity issue, String... names) throws Exception {
        GridView photos = issue.findViewById(R.id.photo1);
        // The last grid child is always the add tile, and tapping it starts the picker activity
        // captured below.
        photos.getChildAt(photos.getChildCount() - 1).findViewById(R.id.iv_img).performClick();
        ArrayList<String> paths = new ArrayList<>();
        for (String name : names) {
            paths.add(image(issue, name));
        }
        ShadowActivity shadow = shadowOf(issue);
        // The picker's result is fed back for the intent that tap started, with the new files'
        // paths in EXTRA_RESULT.
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(MultiImageSelector.EXTRA_RESULT, paths));
    }

    private static String image(Activity activity, String name) throws Exception {
        // Each file in the cache dir holds only its name's UTF-8 bytes; only its path is returned.
        File file = new File(activity.getCacheDir(), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(name.getBytes("UTF-8"));
        }
        return file.getPath();
    }
}
