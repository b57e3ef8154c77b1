/*
 * Holds one conversation as a Realm object with plain getters and setters and no logic of its own.
 * messages links the Message objects, and the other fields describe the other side, the read state
 * and the latest message.
 */
package com.dalritix.bkkbn.android.models;

import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.annotations.RealmClass;

/**
 * One conversation as Realm keeps it: the owner (myId), the other side (chatId) and its messages.
 * It has no primary key; Helper.getChat finds it by myId and chatId. timeUpdated is the date of
 * the latest message (milliseconds since the epoch).
 */
@RealmClass
public class Chat implements RealmModel {
    /**
     * Together with myId, this pair identifies a conversation, but with no primary key Realm does
     * not stop two Chat objects from having the same pair.
     */
    private String chatId;
    private boolean group;
    private String myId;
    /**
     * Holds links to stored Message objects, and each message keeps its own primary key.
     */
    private RealmList<Message> messages;
    private String chatName;
    private String chatStatus;
    private String chatImage;
    /**
     * False until set, as Java defaults a boolean.
     */
    private boolean read;
    private long timeUpdated;
    private String lastMessage;

    /**
     * Realm needs a public no-argument constructor to build the objects it reads.
     */
    public Chat() {
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    public String getMyId() {
        return myId;
    }

    public void setMyId(String myId) {
        this.myId = myId;
    }

    public RealmList<Message> getMessages() {
        return messages;
    }

    public void setMessages(RealmList<Message> messages) {
        this.messages = messages;
    }

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public String getChatStatus() {
        return chatStatus;
    }

    public void setChatStatus(String chatStatus) {
        this.chatStatus = chatStatus;
    }

    public String getChatImage() {
        return chatImage;
    }

    public void setChatImage(String chatImage) {
        this.chatImage = chatImage;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public long getTimeUpdated() {
        return timeUpdated;
    }

    public void setTimeUpdated(long timeUpdated) {
        this.timeUpdated = timeUpdated;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }
}
