/*
 * Handles an opened push message. It reads the message string from the extras, parses its content
 * and obj JSON layers, and then starts MainActivity with the original extras, followed by
 * NewsArticalActivity. Parse failures are printed and leave empty objects, so both activities
 * still start whatever the payload holds.
 */
package com.lanrerex.android.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.lanrerex.android.ui.MainActivity;
import com.lanrerex.android.ui.data.NewsArticalActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @class  处理一个接收到的消息的JPush回调
 */

public class JPushCallBack implements PushCallBack {

    @Override
    public void processOpenMessage(Context context, Bundle extras) {
        /**
         * 处理一个接收到的消息
         */
        String extra = extras.getString("cn.jpush.android.MESSAGE");
        Log.e("extras-->",String.valueOf(extra));

        // Starts empty, so when the extra is missing, empty or malformed, the optString call below
        // yields an empty string.
        JSONObject messageBody =  new JSONObject();
        if (extra != null && extra.length() > 0) {
            try {
               JSONObject jsonObject = new JSONObject(extra);
               // The outer JSON carries content as a string that holds more JSON, so it is parsed
               // a second time.
               messageBody = new JSONObject(jsonObject.optString("content"));
               int code = messageBody.optInt("code");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONObject message_obj =  new JSONObject();
        try {
            // If obj is absent, optString gives an empty string and the constructor throws. The
            // catch then leaves message_obj as an empty object, and both fields below read as
            // empty strings.
            message_obj = new JSONObject(messageBody.optString("obj"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String infoTitle = message_obj.optString("infoTitle");
        String htmlFilePath = message_obj.optString("htmlFilePath");

        Intent articleIntent = new Intent(context, NewsArticalActivity.class);
        // NEW_TASK is required when the context used to start the activity is not an Activity.
        articleIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Intent mainIntent = new Intent(context, MainActivity.class);
        mainIntent.putExtras(extras);
        // CLEAR_TOP removes any activities stacked above an existing MainActivity in the task
        // before it is shown.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // The main activity goes first, so the article opens on top of it.
        context.startActivities(new Intent[]{mainIntent, articleIntent});
    }
}
