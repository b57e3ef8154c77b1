/*
 * Holds one chat message for both Realm and Gson, with plain getters and setters and no logic. The
 * fields come in sender and recipient pairs for id, name, status and image, plus the body, the
 * send time and the delivered flag.
 */
package com.dalritix.bkkbn.android.models;

import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/**
 * One chat message. Realm keeps it (the primary key lets copyToRealmOrUpdate replace a stored copy)
 * and Gson fills it from chat lists and push data, so the JSON keys are the field names. date is
 * the send time in milliseconds since the epoch.
 */
@RealmClass
public class Message implements RealmModel {
    /**
     * Writing a Message whose id is already stored with copyToRealmOrUpdate overwrites every field
     * of the stored copy, including with the null or default values the new object leaves unset.
     */
    @PrimaryKey
    private String id;
    private String senderId;
    private String recipientId;
    private String senderName;
    private String recipientName;
    private String senderStatus;
    private String recipientStatus;
    private String senderImage;
    private String recipientImage;
    private String body;
    /**
     * A long, so a JSON number in milliseconds fits without overflow; if it is missing from the
     * JSON, it stays 0.
     */
    private long date;
    /**
     * False unless it is set or present as true in the JSON.
     */
    private boolean delivered;

    /**
     * Realm requires a public no-argument constructor, and Gson uses it when present, so unset
     * fields keep their Java defaults.
     */
    public Message() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getRecipientId() {
        return recipientId;
    }

    public void setRecipientId(String recipientId) {
        this.recipientId = recipientId;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getRecipientName() {
        return recipientName;
    }

    public void setRecipientName(String recipientName) {
        this.recipientName = recipientName;
    }

    public String getSenderStatus() {
        return senderStatus;
    }

    public void setSenderStatus(String senderStatus) {
        this.senderStatus = senderStatus;
    }

    public String getRecipientStatus() {
        return recipientStatus;
    }

    public void setRecipientStatus(String recipientStatus) {
        this.recipientStatus = recipientStatus;
    }

    public String getSenderImage() {
        return senderImage;
    }

    public void setSenderImage(String senderImage) {
        this.senderImage = senderImage;
    }

    public String getRecipientImage() {
        return recipientImage;
    }

    public void setRecipientImage(String recipientImage) {
        this.recipientImage = recipientImage;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public boolean isDelivered() {
        return delivered;
    }

    public void setDelivered(boolean delivered) {
        this.delivered = delivered;
    }
}
