/*
 * Stand-in for the MiPush SDK's MiPushMessage, not the vendor's code: a pushed message with the
 * fields the app's receiver reads (title and description are what a notification shows).
 * "notified" marks a notification the reader tapped, as opposed to a pass-through message (see
 * PushMessageReceiver).
 */
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushMessage implements Serializable {

    private final String title;
    private final String description;
    private final String content;
    private final String topic;
    private final String alias;
    private final String userAccount;
    private final boolean notified;

    public MiPushMessage(String title, String description, String content, String topic, String alias,
                         String userAccount, boolean notified) {
        this.title = title;
        this.description = description;
        this.content = content;
        this.topic = topic;
        this.alias = alias;
        this.userAccount = userAccount;
        this.notified = notified;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getContent() {
        return content;
    }

    public String getTopic() {
        return topic;
    }

    public String getAlias() {
        return alias;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public boolean isNotified() {
        return notified;
    }
}
