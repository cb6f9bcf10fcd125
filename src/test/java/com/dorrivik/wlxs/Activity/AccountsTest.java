/*
 * Drives the real account activities under Robolectric against the test server's store. Each test
 * signs in as a newly inserted member, clicks through the screens and waits with
 * TestServer.idleUntil for the asynchronous requests. It then checks store rows, session keys,
 * toasts and the next started activity. Helpers read SMS codes straight from the store, take the
 * next launched intent, and answer the image picker with a temporary file.
 */
package com.dorrivik.wlxs.Activity;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrivik.wlxs.MainActivity;
import com.dorrivik.wlxs.R;
import com.dorrivik.wlxs.TestServer;
import com.dorrivik.wlxs.Utils.SPTool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import backend.Store;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    private Store store;
    private Map<String, Object> member;

    /**
     * Runs before each test. The row map that insert returns is kept, and later asserts read from
     * it the fields the screens change on the server.
     */
    @Before
    public void signIn() {
        store = TestServer.get().store;
        // The phone suffix comes from the member count, so each test gets its own number: with 5
        // rows it is 13700001005.
        member = store.insert("member", Store.row("phone", "1370000" + (1000 + store.table("member").size()),
                "nickName", "老刘", "isVip", "0", "category", "0", "rongYunToken", "rt-test"));
        // With uid set, the screens act as signed in as this member; settingsAndSignOut shows that
        // an empty uid sends SignActivity to login.
        SPTool.addSessionMap("uid", (String) member.get("id"));
    }

    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Waits until the server has stored a code for the phone and returns the first one, so a code
     * must already have been requested.
     */
    private String smsCode(String phone) throws Exception {
        TestServer.idleUntil(() -> !store.where("smsCode", "phone", phone).isEmpty());
        return (String) store.where("smsCode", "phone", phone).get(0).get("code");
    }

    /**
     * getNextStartedActivity removes the intent it returns, so successive calls see launches in
     * order.
     */
    private static Intent next(android.app.Activity activity) throws Exception {
        TestServer.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Picks a small file in the image picker the screen opened and waits for its upload. */
    private static void pick(android.app.Activity activity) throws Exception {
        // The file holds three bytes rather than a real image, and the tests only follow it
        // through the upload.
        File file = File.createTempFile("photo", ".jpg");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        ArrayList<String> paths = new ArrayList<>(Collections.singletonList(file.getPath()));
        // The screen's click must already have started the picker. That intent is taken and
        // answered with RESULT_OK and the single path under EXTRA_RESULT.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), android.app.Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT, paths));
        // The end of the upload is taken to be the latest dialog closing, so the screen must show
        // a dialog while it uploads.
        TestServer.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** A phone and the code the server sent sign in; a bad number or a wrong code do not. */
    @Test
    public void phoneSignIn() throws Exception {
        // Clears the uid set before the test, so the login screen starts signed out.
        SPTool.addSessionMap("uid", "");
        String phone = (String) member.get("phone");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.facode).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // A seven-digit number fails the phone check, so no code is sent for it.
        type(activity, R.id.et_phone, "2391234");
        activity.findViewById(R.id.facode).performClick();
        assertEquals("请填写正确的手机号", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_phone, phone);
        activity.findViewById(R.id.facode).performClick();
        String code = smsCode(phone);
        // A code sure to be wrong: 111111 if the real code is 000000, otherwise 000000.
        type(activity, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        activity.findViewById(R.id.tv_login).performClick();
        TestServer.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code must leave the session signed out.
        assertEquals("", SPTool.getSessionValue("uid"));
        type(activity, R.id.et_code, code);
        activity.findViewById(R.id.tv_login).performClick();
        // Success opens the main screen and saves uid, ISLOGIN and the member's rongYunToken.
        assertEquals(MainActivity.class.getName(), next(activity).getComponent().getClassName());
        assertEquals(member.get("id"), SPTool.getSessionValue("uid"));
        assertEquals("true", SPTool.getSessionValue("ISLOGIN"));
        assertEquals(member.get("rongYunToken"), SPTool.getSessionValue("RONGYUNTOKEN"));
    }

    /** A new WeChat identity binds a phone, chooses a category, then signs in directly. */
    @Test
    public void weChatSignInBindsAPhone() throws Exception {
        SPTool.addSessionMap("uid", "");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.ll_weixin).performClick();
        // The WeChat button leads to BindActivity, which is started from the intent the login
        // screen sent.
        BindActivity bind = Robolectric.buildActivity(BindActivity.class, next(login)).setup().get();
        type(bind, R.id.et_phone, "13622220000");
        bind.findViewById(R.id.facode).performClick();
        type(bind, R.id.et_yzm, smsCode("13622220000"));
        bind.findViewById(R.id.tv_login).performClick();
        // Binding leads to WatchfulActivity, whose ll_yang choice must store category 1 on the new
        // member.
        WatchfulActivity watchful = Robolectric.buildActivity(WatchfulActivity.class, next(bind)).setup().get();
        watchful.findViewById(R.id.ll_yang).performClick();
        assertEquals(MainActivity.class.getName(), next(watchful).getComponent().getClassName());
        Map<String, Object> bound = store.where("member", "phone", "13622220000").get(0);
        assertEquals("1", bound.get("category"));
        assertEquals(bound.get("id"), SPTool.getSessionValue("uid"));
        // RONGYUNUSERID is set to the same member id as uid.
        assertEquals(bound.get("id"), SPTool.getSessionValue("RONGYUNUSERID"));

        // Second round: the same WeChat identity, now bound, must skip binding and open the main
        // screen at once.
        SPTool.addSessionMap("uid", "");
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        again.findViewById(R.id.ll_weixin).performClick();
        assertEquals(MainActivity.class.getName(), next(again).getComponent().getClassName());
        assertEquals(bound.get("id"), SPTool.getSessionValue("uid"));
    }

    /** Signing in today extends yesterday's run; a second sign-in is refused. */
    @Test
    public void dailySignIn() throws Exception {
        // A sign row for yesterday, dated from the device clock minus 86400000 ms, makes a one-day
        // run before the tap.
        store.insert("sign", Store.row("uid", member.get("id"), "day", new java.text.SimpleDateFormat("yyyy-MM-dd")
                .format(new java.util.Date(System.currentTimeMillis() - 86400000L))));
        SignActivity activity = Robolectric.buildActivity(SignActivity.class).setup().get();
        TextView days = (TextView) activity.findViewById(R.id.tv_days);
        TestServer.idleUntil(() -> "已连续签到1天".equals(days.getText().toString()));
        activity.findViewById(R.id.tv_sign).performClick();
        TestServer.idleUntil(() -> "已连续签到2天".equals(days.getText().toString()));
        assertEquals("今日已签到", ((TextView) activity.findViewById(R.id.tv_sign)).getText().toString());
        // A second tap on the same day must be refused and add no row, so the count stays at 2
        // (yesterday's and today's).
        activity.findViewById(R.id.tv_sign).performClick();
        TestServer.idleUntil(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, store.where("sign", "uid", member.get("id")).size());
    }

    /** A new name and an uploaded avatar are saved. */
    @Test
    public void profileNameAndAvatar() throws Exception {
        PersonalActivity activity = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        EditText name = (EditText) activity.findViewById(R.id.et_nickName);
        // Waits for the loaded name before editing, so a late load can't overwrite the new name.
        TestServer.idleUntil(() -> "老刘".equals(name.getText().toString()));
        activity.findViewById(R.id.ri_icon).performClick();
        pick(activity);
        name.setText("刘老板");
        activity.findViewById(R.id.tv_save).performClick();
        TestServer.idleUntil(activity::isFinishing);
        assertEquals("刘老板", member.get("nickName"));
        // The avatar URL must point under the server's /files/ path.
        assertTrue(((String) member.get("userIcon")).startsWith(TestServer.get().url() + "/files/"));
    }

    /** Verification needs the code sent to the contact phone; it pre-fills the next visit. */
    @Test
    public void verification() throws Exception {
        // Grants storage reading so the picture slots can start the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        AuthActivity activity = Robolectric.buildActivity(AuthActivity.class).setup().get();
        type(activity, R.id.et_phone, "刘备");
        type(activity, R.id.et_cardNum, "410100199001011234");
        type(activity, R.id.et_telephone, "13533330000");
        type(activity, R.id.et_company, "刘记冻品");
        for (int id : new int[]{R.id.im_zhengmian, R.id.im_fanmian, R.id.im_yingye}) {
            activity.findViewById(id).performClick();
            pick(activity);
        }
        // Submitting before any code was requested must fail with the wrong-code toast.
        activity.findViewById(R.id.tv_tijiao).performClick();
        TestServer.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        activity.findViewById(R.id.facode).performClick();
        type(activity, R.id.et_code, smsCode("13533330000"));
        activity.findViewById(R.id.tv_tijiao).performClick();
        // The server's acceptance shows up as isAuth "1" on the member row.
        TestServer.idleUntil(() -> "1".equals(member.get("isAuth")));
        assertTrue(((String) member.get("yyImage")).startsWith(TestServer.get().url() + "/files/"));

        // A fresh screen must load the saved company back into its field.
        AuthActivity again = Robolectric.buildActivity(AuthActivity.class).setup().get();
        EditText company = (EditText) again.findViewById(R.id.et_company);
        TestServer.idleUntil(() -> "刘记冻品".equals(company.getText().toString()));
    }

    /** The bound phone changes with the new phone's code, not with a wrong one. */
    @Test
    public void changePhone() throws Exception {
        BindingActivity activity = Robolectric.buildActivity(BindingActivity.class).setup().get();
        type(activity, R.id.et_phone, "13544440000");
        activity.findViewById(R.id.facode).performClick();
        String code = smsCode("13544440000");
        // The same wrong-code choice as in phoneSignIn.
        type(activity, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        activity.findViewById(R.id.tv_wancheng).performClick();
        TestServer.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(activity, R.id.et_code, code);
        activity.findViewById(R.id.tv_wancheng).performClick();
        TestServer.idleUntil(activity::isFinishing);
        // Only the correct code moves the member to the new phone.
        assertEquals("13544440000", member.get("phone"));
    }

    /** Settings open privacy, the phone and the agreements; signing out ends the session. */
    @Test
    public void settingsAndSignOut() throws Exception {
        SetActivity activity = Robolectric.buildActivity(SetActivity.class).setup().get();
        TextView phone = (TextView) activity.findViewById(R.id.tv_phone);
        // The phone appears masked with ****, and waiting for that shows the member's data has
        // loaded.
        TestServer.idleUntil(() -> phone.getText().toString().contains("****"));
        activity.findViewById(R.id.ll_yinsi).performClick();
        assertEquals(RellActivity.class.getName(), next(activity).getComponent().getClassName());
        activity.findViewById(R.id.ll_phone).performClick();
        assertEquals(BindingActivity.class.getName(), next(activity).getComponent().getClassName());
        activity.findViewById(R.id.ll_xieyi).performClick();
        // The agreement opens in WebViewActivity, whose page is loaded as data and must contain
        // 用户协议.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, next(activity)).setup().get();
        WebView page = (WebView) web.findViewById(R.id.webView);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("用户协议"));

        // Signing out clears uid and returns to login. After that, SignActivity also sends the
        // user to login.
        activity.findViewById(R.id.tv_tuichu).performClick();
        assertEquals(LoginActivity.class.getName(), next(activity).getComponent().getClassName());
        assertEquals("", SPTool.getSessionValue("uid"));
        SignActivity sign = Robolectric.buildActivity(SignActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), next(sign).getComponent().getClassName());
    }

    /** The range chosen for supply/demand posts is kept on the server. */
    @Test
    public void privacyRangeIsSaved() throws Exception {
        RellActivity activity = Robolectric.buildActivity(RellActivity.class).setup().get();
        activity.findViewById(R.id.ll_gongqiu).performClick();
        // The range choices sit in a popup window. ll_bannian must store gqLimit "1" and show
        // 最近半年.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.ll_bannian).performClick();
        TestServer.idleUntil(() -> "1".equals(member.get("gqLimit")));
        assertEquals("最近半年", ((TextView) activity.findViewById(R.id.tv_gongqiu_fanwei)).getText().toString());
    }

    /** Feedback is stored; whitespace only is refused before sending. */
    @Test
    public void feedbackIsSentAndBlankRefused() throws Exception {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // Spaces only are refused on the device with a toast, before any request is made.
        type(activity, R.id.et_yijian, "  ");
        activity.findViewById(R.id.tv_tijiao).performClick();
        assertEquals("意见为空", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_yijian, "希望增加冷库信息");
        activity.findViewById(R.id.tv_tijiao).performClick();
        TestServer.idleUntil(activity::isFinishing);
        // The stored feedback row is found by the member's uid.
        assertEquals("希望增加冷库信息", store.where("feedback", "uid", member.get("id")).get(0).get("content"));
    }
}
