/*
 * Sends JPush broadcasts to the app and checks what the receiver does with each. A registration
 * stores its id in the session under JupshID. An opened notification starts an activity chosen by
 * the type in its JSON extra: type 1 with a supplyBuyId opens JpushActivity carrying that id,
 * while type 2 or an extra with no type opens MainActivity.
 */
package com.dorrivik.wlxs.Jpushservice;

import android.app.Application;
import android.content.Intent;

import com.dorrivik.wlxs.Activity.JpushActivity;
import com.dorrivik.wlxs.MainActivity;
import com.dorrivik.wlxs.TestServer;
import com.dorrivik.wlxs.Utils.SPTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {

    /** Push: the registration id is kept; an opened notification of a post opens it, any other, or one naming no type, opens the app. */
    @Test
    public void keepsTheRegistrationIdAndOpensWhatANotificationNames() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("cn.jpush.android.intent.REGISTRATION")
                .putExtra("cn.jpush.android.REGISTRATION_ID", "reg-42"));
        // The id is stored asynchronously, so the session is polled.
        TestServer.idleUntil(() -> "reg-42".equals(SPTool.getSessionValue("JupshID")));

        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .putExtra("cn.jpush.android.EXTRA", "{\"type\":\"1\",\"supplyBuyId\":\"77\"}"));
        // peek waits without consuming; the get below then removes the intent, so the next check
        // sees only the next start.
        TestServer.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent post = shadowOf(app).getNextStartedActivity();
        assertEquals(JpushActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("77", post.getStringExtra("supplyBuyId"));

        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .putExtra("cn.jpush.android.EXTRA", "{\"type\":\"2\"}"));
        TestServer.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").putExtra("cn.jpush.android.EXTRA", "{}"));
        TestServer.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
