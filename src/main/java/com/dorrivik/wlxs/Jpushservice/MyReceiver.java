/*
 * Receives JPush broadcasts and acts on each one according to its action string. Whenever the
 * extras render to non-empty text, it first sends a "youMessage" broadcast, and then one branch
 * runs. Registration stores the ID through SPTool, and an opened notification starts JpushActivity
 * or MainActivity based on its EXTRA JSON. The other actions are only logged. printBundle turns
 * the extras into text, both for the logs and for the emptiness check.
 */
package com.dorrivik.wlxs.Jpushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.dorrivik.wlxs.Activity.JpushActivity;
import com.dorrivik.wlxs.MainActivity;
import com.dorrivik.wlxs.Utils.SPTool;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";
    private static String supplyBuyId;
    private static String type;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception below, such as a JSONException from parsing EXTRA, stops handling of this
        // intent and is logged here with its action instead of leaving onReceive.
        try {
            Bundle bundle = intent.getExtras();
            Logger.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
            Log.i(TAG, "onReceive: 接收到消息---" + intent.getAction() + ", extras: " + printBundle(bundle));
            // printBundle is evaluated again here. An intent whose only extra is an empty EXTRA
            // renders to "" and sends no broadcast.
            if (!TextUtils.isEmpty(printBundle(bundle))) {//只要有发送过来 就直接更新MSG
                Intent intent1 = new Intent();
                intent1.putExtra("youMessage", "youMessage");
                intent1.setAction("youMessage");
                // Sent before the action dispatch, so it fires for registration and connection
                // intents as well as for notifications.
                context.sendBroadcast(intent1);
            }
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {

                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Logger.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
                // The ID is kept under the key "JupshID" as spelled.
                SPTool.addSessionMap("JupshID", regId);
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                processCustomMessage(context, bundle);

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                // Bundle.getInt yields 0 when the ID extra is absent.
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 用户点击打开了通知");
                String string = bundle.getString("cn.jpush.android.EXTRA");
                // A null or empty EXTRA becomes an empty object, so optString("type") returns ""
                // and the else branch opens MainActivity. Malformed text throws, and the catch
                // below logs it.
                JSONObject jsonObject = TextUtils.isEmpty(string) ? new JSONObject() : new JSONObject(string);
                Log.i(TAG, "onReceive: 12345678915165156915135165185" + string);
                // optString also turns a numeric 1 into "1", so both {"type":1} and {"type":"1"}
                // take this branch.
                if ("1".equals(jsonObject.optString("type"))) {  //如果是供求过来的直接调用供求
                    Intent ite = new Intent(context, JpushActivity.class);
                    // getString throws if supplyBuyId is missing, so no activity starts in that
                    // case.
                    ite.putExtra("supplyBuyId", jsonObject.getString("supplyBuyId"));
                    // A receiver's context is not an Activity, so starting one from it needs a new
                    // task.
                    ite.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(ite);
                } else {
                    //打开主界面
                    Intent i = new Intent(context, MainActivity.class);
                    i.putExtras(bundle);
                    // CLEAR_TOP reuses an existing MainActivity in the task and finishes the
                    // activities above it. The whole push bundle travels along as extras.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(i);
                }
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Logger.w(TAG, "[" + MyReceiver.class.getSimpleName() + "]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Logger.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            Log.e(TAG, "onReceive: " + intent.getAction(), e);
        }

    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Writes one "\nkey:..." line per extra: NOTIFICATION_ID is read as an int,
        // CONNECTION_CHANGE as a boolean, EXTRA is expanded per JSON key, and the rest go through
        // get. For an EXTRA of {"a":"x","b":"y"} it yields two value3 lines, [a - x] and [b - y].
        // An empty bundle gives "".
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value1:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value2:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Logger.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value3: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // A malformed EXTRA adds nothing, but the remaining keys are still rendered.
                    Logger.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value4:" + bundle.get(key));
            }
        }
        return sb.toString();
    }

    private void processCustomMessage(Context context, Bundle bundle) {
    }

}
