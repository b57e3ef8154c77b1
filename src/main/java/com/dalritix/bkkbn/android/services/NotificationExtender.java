/*
 * Intercepts OneSignal push notifications for a logged-in user and acts on the "type" field of
 * their additional data. For CHAT, the payload is parsed into a Message and stored in the local
 * Realm chat for that conversation. A custom notification may then be posted, and the server is
 * told the message was delivered. For CHAT_DELIVERED, the stored copy of the message is marked
 * delivered. Both handled types return true to suppress OneSignal's own display, and every other
 * case returns false. The Realm instance opened at the start is closed before each return.
 */
package com.dalritix.bkkbn.android.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.google.gson.Gson;
import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationReceivedResult;
import com.dalritix.bkkbn.android.R;
import com.dalritix.bkkbn.android.activities.ChatActivity;
import com.dalritix.bkkbn.android.activities.chat.ChatListener;
import com.dalritix.bkkbn.android.activities.chat.ChatPresenter;
import com.dalritix.bkkbn.android.models.Chat;
import com.dalritix.bkkbn.android.models.Message;
import com.dalritix.bkkbn.android.models.User;
import com.dalritix.bkkbn.android.network.dto.DtoChat;
import com.dalritix.bkkbn.android.utils.ConnectivityUtil;
import com.dalritix.bkkbn.android.utils.Helper;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmQuery;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class NotificationExtender extends NotificationExtenderService {
    private static final String CHANNEL_ID_MAIN = "my_channel_01";
    private static final String CHANNEL_ID_GROUP = "my_channel_02";
    private static final String CHANNEL_ID_USER = "my_channel_03";
    /**
     * These fields are assigned afresh on each call to onNotificationProcessing and shared with
     * saveMessage, which relies on userMe being set and rChatDb still being open.
     */
    private User userMe;
    private Helper helper;
    private Realm rChatDb;

    @Override
    protected boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult) {
        helper = new Helper(this);
        rChatDb = Helper.getRealmInstance();
        userMe = helper.getLoggedInUser();

        // Without a logged-in user nothing is handled, and the notification is left for OneSignal
        // to show.
        if (userMe != null) {
            JSONObject data = receivedResult.payload.additionalData;
            Timber.e("DATA OS " + data);
            if (data != null) {
                try {
                    // getString throws JSONException when the type key is absent, which lands in
                    // the catch and ends in the return-false path.
                    String type = data.getString("type");
                    Timber.e("OS TYPE " + type);
                    switch (type) {
                        case "CHAT":
                            Timber.e("SEND BROADCAST");
                            Gson gson = new Gson();
                            // Gson maps the whole additional-data object onto Message, so its keys
                            // must match Message's serialized field names.
                            Message message = gson.fromJson(data.toString(), Message.class);
                            saveMessage(message);
                            // The Realm is closed here because saveMessage is done with it and
                            // this branch returns before the shared close below.
                            rChatDb.close();
                            ChatPresenter chatPresenter = new ChatPresenter(new ChatListener() {
                                @Override
                                public void onChatLoading(Boolean loading) { }

                                @Override
                                public void onChatSucceed(DtoChat dtoChatResult) { }

                                @Override
                                public void onChatFailure(String errorMessage, int errorCode) { }

                                @Override
                                public void onChatAddLoading(Boolean loading) { }

                                @Override
                                public void onChatAddSucceed(DtoChat dtoChatResult, Message message) { }

                                @Override
                                public void onChatAddFailure(String errorMessage, int errorCode) { }

                                @Override
                                public void onChatDeleteLoading(Boolean loading) { }

                                @Override
                                public void onChatDeleteSucceed(DtoChat dtoChatResult) { }

                                @Override
                                public void onChatDeleteFailure(String errorMessage, int errorCode) { }

                                @Override
                                public void onChatDeliveredLoading(Boolean loading) { }

                                @Override
                                public void onChatDeliveredSucceed(DtoChat dtoChatResult) {
                                    Timber.e("DELIVERED ");
                                }

                                @Override
                                public void onChatDeliveredFailure(String errorMessage, int errorCode) { }

                                @Override
                                public void onChatReadedLoading(Boolean loading) { }

                                @Override
                                public void onChatReadedSucceed(DtoChat dtoChatResult) { }

                                @Override
                                public void onChatReadedFailure(String errorMessage, int errorCode) { }
                            });
                            // Reports to the server that this message reached the device, passing
                            // the current connectivity and the user's token.
                            chatPresenter.deliver(ConnectivityUtil.isOnline(this),userMe.getToken(),message.getId());
                            // Returning true tells OneSignal not to show its own notification,
                            // since saveMessage may already have posted one.
                            return true;
                        case "CHAT_DELIVERED":
                            // The payload is a delivery receipt; copyToRealmOrUpdate overwrites
                            // the stored message that has the same primary key, now flagged
                            // delivered.
                            Message deliveredMessage = new Gson().fromJson(data.toString(), Message.class);
                            deliveredMessage.setDelivered(true);

                            rChatDb.beginTransaction();
                            rChatDb.copyToRealmOrUpdate(deliveredMessage);
                            rChatDb.commitTransaction();
                            rChatDb.close();
                            return true;
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        }
        // Reached for an unknown type, missing data, a JSON error or no logged-in user; false lets
        // OneSignal display the notification as usual.
        rChatDb.close();
        return false;
    }

    /**
     * Files the message in the chat keyed by myId and the other party, creating the chat if
     * needed. It then posts a notification for an incoming message unless it is already delivered,
     * the sender is muted, or that chat is open.
     */
    private void saveMessage(Message message) {
        String myId = userMe.getId();
        String userOrGroupId;
        Timber.e("Save Message " + new Gson().toJson(message));
        Timber.e("My ID" + myId);
        // A message sent by this user is filed under the recipient's id; any other message is
        // filed under the sender's id.
        boolean isSent = myId.equals(message.getSenderId());
        if (isSent) {
            userOrGroupId = message.getRecipientId();
        } else {
            userOrGroupId = message.getSenderId();
        }

        Timber.e("userOrGroupId " + userOrGroupId);

        final RealmQuery<Chat> chats = Helper.getChat(rChatDb, myId, userOrGroupId);
        Chat chat = chats.findFirst();

        // Creation, header updates and the append run in one transaction, so the chat and its
        // message list change together.
        rChatDb.beginTransaction();
        if (chat == null) {
            chat = rChatDb.createObject(Chat.class);
            chat.setChatId(userOrGroupId);
            chat.setGroup(false);
            chat.setMyId(myId);
            chat.setMessages(new RealmList<>());
        }

        message.setSenderName(message.getSenderName());
        message.setRecipientName(message.getRecipientName());
        chat.setChatName(isSent ? message.getRecipientName() : message.getSenderName());
        chat.setChatStatus(isSent ? message.getRecipientStatus() : message.getSenderStatus());
        chat.setChatImage(isSent ? message.getRecipientImage() : message.getSenderImage());
        // Only an incoming message marks the chat unread; a sent message never clears an existing
        // unread flag.
        if (!isSent) {
            chat.setRead(false);
        }
        chat.setTimeUpdated(message.getDate());



        // Adding to the managed list copies the message into Realm, and lastMessage mirrors its
        // body.
        chat.getMessages().add(message);
        chat.setLastMessage(message.getBody());
        rChatDb.commitTransaction();

        if (!message.isDelivered() && !message.getSenderId().equals(myId) && !helper.isUserMute(message.getSenderId())) {
            // No notification is shown while the user is viewing this conversation, as recorded in
            // Helper.CURRENT_CHAT_ID.
            if (Helper.CURRENT_CHAT_ID == null || !Helper.CURRENT_CHAT_ID.equals(userOrGroupId)) {
                if (!isSent) {
                    message.setDelivered(true);
                }
                Intent intent = ChatActivity.newIntent(this, null, userOrGroupId, chat.getChatName());
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
                // Adds the back stack
                stackBuilder.addNextIntentWithParentStack(intent);
                // Gets a PendingIntent containing the entire back stack
                PendingIntent resultPendingIntent =
                        stackBuilder.getPendingIntent(userOrGroupId.hashCode(), PendingIntent.FLAG_UPDATE_CURRENT);

                NotificationManager notificationManager =
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                NotificationCompat.Builder builder;
                // Android O and later require a channel; creating one whose id already exists does
                // not make a duplicate.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID_USER, "BKKBN new message notification", NotificationManager.IMPORTANCE_DEFAULT);
                    notificationManager.createNotificationChannel(notificationChannel);
                    builder = new NotificationCompat.Builder(this, CHANNEL_ID_USER);
                } else {
                    builder = new NotificationCompat.Builder(this);
                }
                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                builder.setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(chat.getChatName())
                        .setContentText(message.getBody())
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(resultPendingIntent);


                // The id comes from the sender, so a newer message from the same sender replaces
                // the earlier notification. A numeric id such as 12345 is used as is. One that
                // fails to parse, such as the 11-digit 12345678901 which overflows int, retries
                // with its second half from index 5, giving 678901. If that also fails, the
                // string's hash is used.
                int NOTIFICATION_ID = 0;
                try {
                    NOTIFICATION_ID = Integer.parseInt(message.getSenderId());
                } catch (NumberFormatException e) {
                    try {
                        NOTIFICATION_ID = Integer.parseInt(message.getSenderId().substring(message.getSenderId().length() / 2));
                    } catch (NumberFormatException e1) {
                        NOTIFICATION_ID = message.getSenderId().hashCode();
                    }
                }
                notificationManager.notify(NOTIFICATION_ID, builder.build());
            }
        }
    }


}
