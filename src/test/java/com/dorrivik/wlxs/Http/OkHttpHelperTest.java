/*
 * Calls OkHttpHelper.post through a SpotsCallBack and records which callback fired: the parsed
 * AboutBean on success, or the integer result code on error. A known agreement type yields a bean
 * with content; an unknown one yields code 1 and a toast with the server's message.
 */
package com.dorrivik.wlxs.Http;

import android.app.Activity;

import com.dorrivik.wlxs.Bean.AboutBean;
import com.dorrivik.wlxs.TestServer;
import com.dorrivik.wlxs.Uri.NetClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OkHttpHelperTest {

    /** A success reaches onSuccess with the parsed bean; a refusal reaches onError with its result code. */
    @Test
    public void theReplyGoesToOnSuccessOrOnErrorByItsStatus() throws Exception {
        // Started first so the server property is set before NetClass supplies BASE_URL.
        TestServer.get();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(((AboutBean) findAgreement(activity, "6")).content().contains("关注说明"));
        assertEquals(1, findAgreement(activity, "99"));
        assertEquals("没有该协议", ShadowToast.getTextOfLatestToast());
    }

    private static Object findAgreement(Activity activity, String type) throws Exception {
        // Holds the bean or the boxed code, whichever callback runs; the poll below ends once
        // either is set.
        final AtomicReference<Object> answer = new AtomicReference<>();
        OkHttpHelper.getInstance().post(activity, NetClass.BASE_URL + "findAgreement ",
                Collections.singletonMap("type", type), new SpotsCallBack<AboutBean>(activity) {
                    @Override
                    public void onSuccess(Response response, AboutBean bean) {
                        answer.set(bean);
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {
                        answer.set(code);
                    }
                });
        // The callback only runs once its reply is handled, so the main looper is driven until an
        // answer appears.
        TestServer.idleUntil(() -> answer.get() != null);
        return answer.get();
    }
}
