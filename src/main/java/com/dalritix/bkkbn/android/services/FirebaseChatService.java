/*
 * Runs one sync per start: onStartCommand reads the user, builds a ChatPresenter whose listener
 * does all the work, and calls listAll, which answers later through onChatSucceed or
 * onChatFailure. The fields are shared state: helper and userMe are set before the fetch begins,
 * and rChatDb is open only while onChatSucceed loops, which is the only time saveMessage can use
 * it. For each fetched message, saveMessage runs first, then notifyMessage and deliver run only
 * for new incoming ones.
 */
package com.dalritix.bkkbn.android.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.dalritix.bkkbn.android.R;
import com.dalritix.bkkbn.android.activities.ChatActivity;
import com.dalritix.bkkbn.android.activities.chat.ChatListenerAdapter;
import com.dalritix.bkkbn.android.activities.chat.ChatPresenter;
import com.dalritix.bkkbn.android.models.Chat;
import com.dalritix.bkkbn.android.models.Message;
import com.dalritix.bkkbn.android.models.User;
import com.dalritix.bkkbn.android.network.dto.DtoChat;
import com.dalritix.bkkbn.android.utils.ConnectivityUtil;
import com.dalritix.bkkbn.android.utils.Helper;

import io.realm.Realm;
import io.realm.RealmList;

import timber.log.Timber;

/**
 * Fetches the logged-in user's messages (chat/list/all_chat) into the local chat store, as
 * NotificationExtender does for a single pushed message: each message not stored yet is filed
 * under its conversation, and an incoming one not yet delivered raises a notification (unless
 * that conversation is open) and is reported delivered. Stops itself when the fetch is done.
 */
public class FirebaseChatService extends Service {
    /**
     * The same id both creates the channel and builds the notification, so the two must match.
     */
    private static final String CHANNEL_ID_USER = "my_channel_03";
    private Helper helper;
    private User userMe;
    /**
     * Null or closed outside the loop in onChatSucceed; saveMessage assumes it is open.
     */
    private Realm rChatDb;
    private ChatPresenter chatPresenter;

    @Override
    public IBinder onBind(Intent intent) {
        // Only started, never bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Building a Helper also records the application context that Helper.getAppContext
        // returns.
        helper = new Helper(this);
        userMe = helper.getLoggedInUser();
        // With nobody logged in there is nothing to fetch; START_NOT_STICKY keeps the system from
        // restarting the service after it is killed.
        if (userMe == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        chatPresenter = new ChatPresenter(new ChatListenerAdapter() {
            @Override
            public void onChatSucceed(DtoChat data) {
                // An error answer or absent data stores nothing, but the service still stops
                // below.
                if (!data.isError() && data.getData() != null) {
                    // Open only while the answer is stored: a sync can still land after the
                    // service is stopped and started again.
                    rChatDb = Helper.getRealmInstance();
                    for (Message message : data.getData()) {
                        // Messages this user sent are stored but never notified or delivered.
                        boolean incoming = userMe.getId().equals(message.getRecipientId());
                        // saveMessage runs for every message before the other tests, and returns
                        // false for an id already stored, so a re-fetched message is not notified
                        // twice: of 3 fetched messages with 1 already stored, at most 2 notify.
                        if (saveMessage(message) && incoming && !message.isDelivered()) {
                            notifyMessage(message);
                            // Delivery is reported even when notifyMessage showed nothing (muted
                            // sender or open chat).
                            chatPresenter.deliver(ConnectivityUtil.isOnline(FirebaseChatService.this), userMe.getToken(), message.getId());
                        }
                    }
                    rChatDb.close();
                }
                stopSelf();
            }

            @Override
            public void onChatFailure(String error, int code) {
                Timber.e("CHAT SYNC " + error);
                stopSelf();
            }
        });
        // Returns at once; the listener above gets the answer later.
        chatPresenter.listAll(ConnectivityUtil.isOnline(this), userMe.getToken());
        return START_NOT_STICKY;
    }

    /**
     * Files a message under its conversation. Returns false when it was stored already.
     */
    private boolean saveMessage(Message message) {
        // Duplicates are found by id before any transaction starts.
        if (rChatDb.where(Message.class).equalTo("id", message.getId()).findFirst() != null) {
            return false;
        }
        String myId = userMe.getId();
        boolean isSent = myId.equals(message.getSenderId());
        // The chat is keyed by the other party: with myId "u1", sender "u1" and recipient "u2"
        // give chat "u2"; sender "u3" and recipient "u1" give chat "u3".
        String userOrGroupId = isSent ? message.getRecipientId() : message.getSenderId();

        // Keyed on myId too, so two accounts on one device keep separate chats.
        Chat chat = Helper.getChat(rChatDb, myId, userOrGroupId).findFirst();
        rChatDb.beginTransaction();
        if (chat == null) {
            chat = rChatDb.createObject(Chat.class);
            chat.setChatId(userOrGroupId);
            // Chats created here are never groups.
            chat.setGroup(false);
            chat.setMyId(myId);
            chat.setMessages(new RealmList<Message>());
        }
        // Name, status and image are refreshed from each message, so the last one saved in a pass
        // sets them.
        chat.setChatName(isSent ? message.getRecipientName() : message.getSenderName());
        chat.setChatStatus(isSent ? message.getRecipientStatus() : message.getSenderStatus());
        chat.setChatImage(isSent ? message.getRecipientImage() : message.getSenderImage());
        // Only a received message marks the chat unread; a sent one leaves the flag as it was.
        if (!isSent) {
            chat.setRead(false);
        }
        chat.setTimeUpdated(message.getDate());
        // The list gets the Realm-managed copy returned by copyToRealmOrUpdate, not the detached
        // message object.
        chat.getMessages().add(rChatDb.copyToRealmOrUpdate(message));
        chat.setLastMessage(message.getBody());
        rChatDb.commitTransaction();
        return true;
    }

    private void notifyMessage(Message message) {
        String senderId = message.getSenderId();
        if (helper.isUserMute(senderId) || senderId.equals(Helper.CURRENT_CHAT_ID)) {
            return;
        }
        Intent intent = ChatActivity.newIntent(this, null, senderId, message.getSenderName());
        // TaskStackBuilder adds ChatActivity's parent screens, so Back from the chat leads into
        // the app rather than out of it.
        PendingIntent pendingIntent = TaskStackBuilder.create(this)
                .addNextIntentWithParentStack(intent)
                .getPendingIntent(senderId.hashCode(), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android 8.0; creating an existing channel again does not change
        // its settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID_USER,
                    "BKKBN new message notification", NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID_USER)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(message.getSenderName())
                .setContentText(message.getBody())
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        // One notification per sender: a newer message replaces the older one.
        notificationManager.notify(senderId.hashCode(), builder.build());
    }
}
