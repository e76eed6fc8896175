/*
 * Handles MiPush callbacks. When a notification arrives, it sets the new-message flag in
 * AppSettings and stores the notification as a row through WebURLContentProvider. When one is
 * clicked, it clears the flag and opens a page chosen by the JSON payload, whose "t" field picks
 * the target and whose "u" field is the URL passed on. Pass-through messages and command results
 * only record the topic, alias, user account, registration id or accept times in instance fields.
 */
package com.veldalio.beautifulchina.app.component;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.veldalio.beautifulchina.mvp.data.WebURLContentProvider;
import com.veldalio.beautifulchina.mvp.ui.activity.CommonSearchResultActivity;
import com.veldalio.beautifulchina.mvp.ui.activity.VerticalDetailActivity;
import com.veldalio.beautifulchina.util.AppSettings;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接收小米推送的消息与命令结果
 */
public class MiPushMessageReceiver extends PushMessageReceiver {
    private String content;
    private String registrationId;
    private String alias;
    private String topic;
    private String userAccount;
    private String pushTag;
    private String pushExtra;
    private String acceptStartTime;
    private String acceptEndTime;
    /**
     * Values of the payload's "t" field; being final with constant initializers, they can serve as
     * case labels in onNotificationMessageClicked.
     */
    private final String typeOther = "0";
    private final String typeDetail = "1";
    private final String typeSearch = "2";
    private long lastMessageId = -1;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        content = message.getContent();
        // Only the first non-empty value among topic, alias and user account is recorded, checked
        // in that order.
        if (!TextUtils.isEmpty(message.getTopic())) {
            topic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            alias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            userAccount = message.getUserAccount();
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        // Cleared before parsing, so the flag is reset even when the payload is not valid JSON.
        AppSettings.setIsMiPushNewMessage(false);
        content = message.getContent();
        try {
            JSONObject jsonObject = new JSONObject(content);
            int type = -1;
            // getString throws JSONException when "t" or "u" is missing, which jumps to the catch,
            // so no activity starts.
            String t = jsonObject.getString("t");
            String url = jsonObject.getString("u");
            if (jsonObject.has("n")) {
                jsonObject.getString("n");
            }
            // "1" maps to 1 (detail), "2" to 2 (search), "0" to 0 and anything else to -1; only 1
            // and 2 start an activity.
            switch (t) {
                case typeDetail:
                    type = 1;
                    break;
                case typeSearch:
                    type = 2;
                    break;
                case typeOther:
                    type = 0;
                    break;
                default:
                    type = -1;
                    break;
            }
            switch (type) {
                case 0:
                    break;
                case 1:
                    Intent detailIntent = new Intent();
                    detailIntent.setClass(context, VerticalDetailActivity.class);
                    // The URL goes under "pushUrl" with a "push" marker extra; the search branch
                    // sends the same two extras.
                    detailIntent.putExtra("pushUrl", url);
                    detailIntent.putExtra("push", "push");
                    // NEW_TASK is required because a receiver's Context is not an Activity;
                    // CLEAR_TOP closes activities above an existing instance of the target.
                    detailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(detailIntent);
                    break;
                case 2:
                    Intent searchIntent = new Intent();
                    searchIntent.setClass(context, CommonSearchResultActivity.class);
                    searchIntent.putExtra("pushUrl", url);
                    searchIntent.putExtra("push", "push");
                    searchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(searchIntent);
                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        content = message.getContent();
        // Set before parsing, so it stays true even when the payload fails to parse and no row is
        // inserted.
        AppSettings.setIsMiPushNewMessage(true);
        // 到达的推送存为一条未读消息，"我的消息"列出它，"我的"页的红点跟着它
        try {
            // Title and description come from the push itself, url and type from the payload; a
            // missing "u" or "t" throws before insert, so nothing is stored.
            JSONObject jsonObject = new JSONObject(content);
            ContentValues values = new ContentValues();
            values.put("title", message.getTitle());
            values.put("content", message.getDescription());
            values.put("url", jsonObject.getString("u"));
            values.put("type", jsonObject.getString("t"));
            // Local time at minute precision, using a new formatter on each call.
            values.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
            values.put("isbrowsed", 0);
            context.getContentResolver().insert(WebURLContentProvider.MESSAGE_URI, values);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(message.getTopic())) {
            topic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            alias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            userAccount = message.getUserAccount();
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Arguments may be null or too short; missing positions become null instead of throwing.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // Each command changes its field only when the result code is 0, so a failed command keeps
        // the previous value.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0) {
                registrationId = cmdArg1;
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0) {
                alias = cmdArg1;
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0) {
                alias = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0) {
                topic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0) {
                topic = cmdArg1;
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0) {
                acceptStartTime = cmdArg1;
                acceptEndTime = cmdArg2;
            }
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // Only the register command is handled here; on success its first argument becomes
        // registrationId.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0) {
                registrationId = cmdArg1;
            }
        }
    }
}
