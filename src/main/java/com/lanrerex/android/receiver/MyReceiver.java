/*
 * Receives JPush broadcasts and branches on the intent action. It logs registration, notification
 * arrival, rich push and connection events. Custom messages are forwarded to MainActivity as a
 * local broadcast, but only while MainActivity.isForeground is set. A notification open starts
 * MainActivity with data and type extras built from the EXTRA JSON. Before any branch runs,
 * printBundle logs every broadcast's extras, and any exception thrown while handling is swallowed.
 */
package com.lanrerex.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.lanrerex.android.mvp.model.JpushModel;
import com.lanrerex.android.ui.MainActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";

    private PushCallBack pushCallBack;
    public MyReceiver() {
        pushCallBack = new JPushCallBack();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // One try wraps the whole body, so any exception ends handling silently. For example, an
        // intent with no extras gives a null bundle, and printBundle then throws on keySet.
        try {
            Bundle bundle = intent.getExtras();
            // printBundle runs before the action check, so each broadcast has its extras logged,
            // whether or not it is handled.
            Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

            // Putting the constant first in equals keeps a null action from throwing; such an
            // action falls through to the final else.
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                // Custom messages get no notification here; they go on only as the local broadcast
                // built in processCustomMessage.
                processCustomMessage(context, bundle);
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                // getInt returns 0 when the ID key is absent.
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
                // Of all the branches, only this one starts an activity.
                GoActivity(context, bundle);

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Reads false when the extra is absent.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception ignored) {
        }
    }
    /**
     * Parses EXTRA into JpushModel and sets data to categoryCode + "_" + docId, for example "X"
     * and 42 give "X_42", and type to 1. Without EXTRA neither is set, so MainActivity opens no article.
     */
    private void GoActivity(Context context, Bundle extras) {
    Gson gson = new Gson();
        // Gson returns null for null input, which the jpushModel check below handles. Malformed
        // EXTRA throws instead, and the exception is swallowed in onReceive, so no activity
        // starts.
        JpushModel jpushModel = gson.fromJson(extras.getString("cn.jpush.android.EXTRA"), new
                TypeToken<JpushModel>() {}.getType());

        Intent mainIntent = new Intent(context, MainActivity.class);
        // All push extras travel with the intent, alongside the data and type extras added below.
        mainIntent.putExtras(extras);
        // NEW_TASK is needed because a receiver context is not an Activity, and CLEAR_TOP drops
        // anything stacked above an existing MainActivity.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
        if (jpushModel != null) {
            mainIntent.putExtra("data",jpushModel.getCategoryCode()+"_"+jpushModel.getDocId());
            mainIntent.putExtra("type",1);
        }
        context.startActivity(mainIntent);

    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds one line per key and reads the notification ID and connection flag with typed
        // getters. EXTRA is expanded into one line per JSON field, so {"a":"1","b":"2"} gives
        // lines ending in [a - 1] and [b - 2].
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Log.i(TAG, "This message has no Extra data");
                    // An empty or missing EXTRA adds no line and only writes an info log.
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Malformed EXTRA JSON is logged, and the loop goes on with the remaining
                    // keys.
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                // Other keys use the untyped get, so values of any type print through string
                // concatenation.
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }

    //send msg to MainActivity
    private void processCustomMessage(Context context, Bundle bundle) {
        // When MainActivity is not in the foreground, the message is dropped and nothing is
        // broadcast.
        if (MainActivity.isForeground) {
            String message = bundle.getString("cn.jpush.android.MESSAGE");
            String extras = bundle.getString("cn.jpush.android.EXTRA");
            Intent msgIntent = new Intent(MainActivity.MESSAGE_RECEIVED_ACTION);
            msgIntent.putExtra(MainActivity.KEY_MESSAGE, message);
            // KEY_EXTRAS is attached only when EXTRA parses to a JSON object with at least one
            // field. For example, {} or malformed text leaves it out, while KEY_MESSAGE is still
            // sent.
            if (!TextUtils.isEmpty(extras)) {
                try {
                    JSONObject extraJson = new JSONObject(extras);
                    if (extraJson.length() > 0) {
                        msgIntent.putExtra(MainActivity.KEY_EXTRAS, extras);
                    }
                } catch (JSONException ignored) {

                }

            }
            // LocalBroadcastManager delivers only inside this app's process, to receivers
            // registered for MESSAGE_RECEIVED_ACTION.
            LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);
        }
    }
}
