/*
 * Exercises chat against the live backend: the conversation list, sending and deleting messages,
 * read marks, deleting a conversation and an expired session. It also covers the OneSignal push
 * path (NotificationExtender) and the FCM path (MyFirebaseMessagingService handing off to
 * FirebaseChatService). Logging in switches the stored user that me() reads, so login order
 * decides whose token each step uses. sendAs leaves the recipient logged in, so later me() and
 * onServer calls act as the recipient. Pushes are built from the message as the server returns it.
 * Results are checked in Realm through Helper.getChat and in the shadowed NotificationManager.
 */
package com.dalritix.bkkbn.android.chat;

import static com.dalritix.bkkbn.android.Ui.confirm;
import static com.dalritix.bkkbn.android.Ui.dialog;
import static com.dalritix.bkkbn.android.Ui.loginAs;
import static com.dalritix.bkkbn.android.Ui.open;
import static com.dalritix.bkkbn.android.Ui.row;
import static com.dalritix.bkkbn.android.Ui.rowTexts;
import static com.dalritix.bkkbn.android.Ui.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalritix.bkkbn.android.AppTest;
import com.dalritix.bkkbn.android.R;
import com.dalritix.bkkbn.android.activities.ChatActivity;
import com.dalritix.bkkbn.android.activities.MainActivity;
import com.dalritix.bkkbn.android.activities.misc.ChartActivity;
import com.dalritix.bkkbn.android.models.Chat;
import com.dalritix.bkkbn.android.models.Message;
import com.dalritix.bkkbn.android.models.User;
import com.dalritix.bkkbn.android.network.Api;
import com.dalritix.bkkbn.android.network.ServiceFactory;
import com.dalritix.bkkbn.android.services.FirebaseChatService;
import com.dalritix.bkkbn.android.services.MyFirebaseMessagingService;
import com.dalritix.bkkbn.android.services.NotificationExtender;
import com.dalritix.bkkbn.android.utils.Helper;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OSNotificationReceivedResult;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.lang.reflect.Method;

/** Chat: the list, a conversation, incoming pushes. */
public class ChatTest extends AppTest {
    /**
     * The application context is shared by the Helper lookups, system services and conversation
     * intents below.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Reads the stored user on every call, so it always reflects the most recent login rather than
     * a cached value.
     */
    private User me() {
        return new Helper(app).getLoggedInUser();
    }

    /** Logs in and returns the user's id. */
    private String idOf(String username) {
        // The login is a side effect: the named user stays logged in after this returns.
        loginAs(username);
        return me().getId();
    }

    private static boolean listed(Activity screen, String text) {
        // Containment over the joined row text, so a partial string such as a name or a tick also
        // matches.
        return rows(screen.findViewById(R.id.recycler_view)).contains(text);
    }

    private ChatActivity chatWith(String userId, String name) {
        // Opens the conversation as whoever is currently logged in; userId and name describe the
        // other party.
        return start(ChatActivity.class, ChatActivity.newIntent(app, null, userId, name));
    }

    private void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_message)).setText(text);
        chat.findViewById(R.id.action_send).performClick();
        // Looking up the new row confirms the sent text reached the conversation's list before the
        // caller moves on.
        row(chat, text);
    }

    /** As `from`, sends the messages to `to` on the conversation screen; returns from's id, with `to` logged in. */
    private String sendAs(String from, String to, String toName, String... bodies) {
        // The recipient's id is fetched first because fetching it requires logging in as them. The
        // sender logs in second, so chatWith and send run as the sender.
        String toId = idOf(to);
        String fromId = idOf(from);
        ChatActivity chat = chatWith(toId, toName);
        for (String body : bodies) {
            send(chat, body);
        }
        // Switching back means callers see the recipient's side. For example, sendAs("kota",
        // "kecamatan", ...) returns kota's id while kecamatan is logged in.
        loginAs(to);
        return fromId;
    }

    /** The logged-in user's message with that body, as the server holds it (chat/list/all_chat). */
    private Message onServer(String body) {
        try {
            // A blocking call with the logged-in user's token. The first message whose body
            // matches exactly is returned, so test bodies must be unique within that user's
            // messages.
            for (Message m : new ServiceFactory<Api>().createService(Api.class).AllChatDetail(me().getToken()).execute().body().getData()) {
                if (m.getBody().equals(body)) {
                    return m;
                }
            }
        } catch (IOException e) {
            // Wrapping the IOException means callers need not declare it.
            throw new AssertionError(e);
        }
        // A missing message fails the test here instead of returning null to the caller.
        throw new AssertionError("no message " + body);
    }

    /** Hands a OneSignal push with that data to the app's NotificationExtender. */
    private boolean push(String type, Message message) throws Exception {
        // The Message is serialised with Gson into the push's additional data, with a "type" field
        // such as "CHAT" added alongside its own fields.
        JsonObject data = new Gson().toJsonTree(message).getAsJsonObject();
        data.addProperty("type", type);
        OSNotificationReceivedResult received = new OSNotificationReceivedResult();
        received.payload = new OSNotificationPayload();
        received.payload.additionalData = new JSONObject(data.toString());
        // A new service instance is created for each push through Robolectric's lifecycle.
        NotificationExtender extender = Robolectric.buildService(NotificationExtender.class).create().get();
        // The handler is called directly through reflection, skipping OneSignal's delivery.
        // setAccessible lets it run whatever its visibility. Its boolean result reports whether
        // the app took the push.
        Method processing = NotificationExtender.class.getDeclaredMethod("onNotificationProcessing", OSNotificationReceivedResult.class);
        processing.setAccessible(true);
        return (Boolean) processing.invoke(extender, received);
    }

    /** The notification with that title, or null. */
    private Notification notification(String title) {
        // Scans every notification posted to the shadow manager. String.valueOf turns a missing
        // title into "null" rather than throwing.
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            if (title.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) {
                return n;
            }
        }
        return null;
    }

    /** The text of the notification with that title, or null. */
    private String notified(String title) {
        Notification n = notification(title);
        // Yields null only when no notification has that title; a notification without text yields
        // the string "null".
        return n == null ? null : String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    /** The list shows each conversation's latest line; a row opens it to send and delete. */
    @Test
    public void chatListOpensTheConversationToSendAndDelete() {
        MainActivity list = open(loginAs("kader"), "CHATTING", MainActivity.class);
        // The seeded conversation with Budi Santoso must show kader's own latest line, marked by
        // the "Anda: " prefix.
        View budi = row(list, "Budi Santoso");
        assertTrue(texts(budi).contains("Anda: Baik Pak, laporan saya kirim besok."));
        budi.performClick();
        // Opening a row also starts FirebaseChatService; the shadow records it as the next started
        // service.
        assertEquals(FirebaseChatService.class.getName(), shadowOf(list).getNextStartedService().getComponent().getClassName());
        ChatActivity chat = next(list, ChatActivity.class);
        assertEquals("Budi Santoso", chat.getTitle().toString());
        row(chat, "Selamat pagi Bu Siti, jangan lupa laporan pendampingan bulan ini.");

        send(chat, "Laporan sudah saya unggah, Pak.");
        // The input box must be emptied once the message is sent.
        assertEquals("", ((EditText) chat.findViewById(R.id.et_message)).getText().toString());
        // A fresh list screen must show the new message as the latest line, with the own-message
        // prefix.
        row(start(MainActivity.class, null), "Anda: Laporan sudah saya unggah, Pak.");

        // A long press on the message bubble is what brings up the delete confirmation.
        row(chat, "Laporan sudah saya unggah, Pak.").findViewById(R.id.bubble).performLongClick();
        confirm(dialog("Hapus pesan ini?"));
        waitFor("the message to go", () -> !listed(chat, "Laporan sudah saya unggah, Pak."));
        // Once the message is deleted, the list falls back to the previous latest line of the
        // conversation.
        row(start(MainActivity.class, null), "Anda: Baik Pak, laporan saya kirim besok.");
    }

    /** Opening a conversation marks the other's messages read: the sender then sees two ticks. */
    @Test
    public void openingAConversationMarksItRead() {
        String kader2 = idOf("kader2");
        loginAs("penyuluh2");
        ChatActivity chat = chatWith(kader2, "Nur Halimah");
        send(chat, "Bu Nur, posyandu besok jam delapan.");
        // The first row must end in a single tick and no double tick may appear anywhere, meaning
        // the message was sent but not yet read.
        assertTrue(rowTexts(chat).toString(), rowTexts(chat).get(0).endsWith("\u2713\n") && !listed(chat, "\u2713\u2713"));

        // The recipient opens the conversation from the list, which is what triggers the read
        // mark.
        MainActivity list = open(loginAs("kader2"), "CHATTING", MainActivity.class);
        row(list, "Bu Nur, posyandu besok jam delapan.").performClick();
        ChatActivity read = next(list, ChatActivity.class);
        row(read, "Bu Nur, posyandu besok jam delapan.");
        // The progress view going away is taken as the read request having finished, before the
        // sender checks.
        waitFor("the read mark", () -> read.findViewById(R.id.progress).getVisibility() != View.VISIBLE);

        loginAs("penyuluh2");
        // Back as the sender, reopening the conversation must show the double tick.
        row(chatWith(kader2, "Nur Halimah"), "\u2713\u2713");
    }

    /** Deleting a conversation empties it for the one who deletes it; the other still has it. */
    @Test
    public void deletingAConversationHidesItOnlyForTheDeleter() {
        String bidan = idOf("bidan");
        loginAs("pkk");
        ChatActivity chat = chatWith(bidan, "Bidan Maria Ulfa");
        send(chat, "Bu Bidan, jadwal imunisasi bulan depan?");
        // The delete-conversation action is triggered through the shadow's menu click, then
        // confirmed.
        shadowOf(chat).clickMenuItem(R.id.action_delete_chat);
        confirm(dialog("Hapus semua pesan dengan Bidan Maria Ulfa?"));
        waitFor("an empty conversation", () -> chat.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
        MainActivity list = start(MainActivity.class, null);
        // The absence check below waits until the list has stopped refreshing, so an unloaded list
        // cannot pass it by accident.
        waitFor("the list", () -> !((SwipeRefreshLayout) list.findViewById(R.id.swipe_refresh)).isRefreshing());
        assertFalse(listed(list, "Bidan Maria Ulfa"));

        MainActivity other = open(loginAs("bidan"), "CHATTING", MainActivity.class);
        // The recipient still sees the conversation, listed under the sender's name with the
        // deleted message as its latest line.
        assertTrue(texts(row(other, "Ratna Sari")).contains("Bu Bidan, jadwal imunisasi bulan depan?"));
    }

    /** A session the server no longer knows shows its message on the chat list and the statistics. */
    @Test
    public void expiredSessionShowsTheServersMessage() {
        loginAs("user");
        User user = me();
        // Prefixing the token makes it one the server does not recognise. Saving it back makes the
        // app use it on the next request.
        user.setToken("expired-" + user.getToken());
        new Helper(app).setLoggedInUser(user);
        start(MainActivity.class, null);
        waitFor("the message", () -> dialogTexts().contains("Sesi Anda telah berakhir, silakan login kembali"));
        // The statistics screen must report the same server message as the chat list.
        start(ChartActivity.class, null);
        waitFor("the message", () -> dialogTexts().contains("Sesi Anda telah berakhir, silakan login kembali"));
    }

    /** A OneSignal chat push is stored, shown as a notification and reported delivered. */
    @Test
    public void chatPushIsStoredNotifiedAndDelivered() throws Exception {
        String kota = sendAs("kota", "kecamatan", "Koordinator KB Tebet", "Rapat evaluasi hari Senin pukul sembilan.");
        String kecamatan = me().getId();
        Message message = onServer("Rapat evaluasi hari Senin pukul sembilan.");
        // The message starts undelivered, so the delivered flag checked later can only come from
        // handling the push.
        assertFalse(message.isDelivered());
        assertTrue(push("CHAT", message));
        // Realm holds the conversation keyed by the recipient's own id first, then the sender's
        // id.
        Chat chat = Helper.getChat(Helper.getRealmInstance(), kecamatan, kota).findFirst();
        assertEquals("Rapat evaluasi hari Senin pukul sembilan.", chat.getLastMessage());
        // The stored chat name is the sender's own name, not the label the sender gave the
        // recipient in sendAs.
        assertEquals("Dinas PPKB Jakarta Selatan", chat.getChatName());
        assertEquals("Rapat evaluasi hari Senin pukul sembilan.", notified("Dinas PPKB Jakarta Selatan"));
        // Delivery is reported to the server asynchronously, so the flag is polled through the
        // chat detail list.
        waitFor("the delivery", () -> onServer("Rapat evaluasi hari Senin pukul sembilan.").isDelivered());
    }

    /** No notification while that conversation is open, one after; logged out, pushes are left to OneSignal. */
    @Test
    public void chatPushNotifiesOnlyOutsideTheOpenConversation() throws Exception {
        String provinsi = sendAs("provinsi", "juken", "Rahmat Hidayat", "Mohon data juken diperbarui.", "Terima kasih.");
        String juken = me().getId();
        Message first = onServer("Mohon data juken diperbarui.");
        Message second = onServer("Terima kasih.");
        ActivityController<ChatActivity> open = Robolectric.buildActivity(ChatActivity.class,
                ChatActivity.newIntent(app, null, provinsi, "Perwakilan Provinsi DKI Jakarta")).setup();
        assertTrue(push("CHAT", first));
        // While that conversation is in the foreground, the push is handled but no notification is
        // posted.
        assertNull(notified("Perwakilan Provinsi DKI Jakarta"));
        // Pausing the activity takes the conversation out of the foreground, so the next push must
        // notify.
        open.pause();
        assertTrue(push("CHAT", second));
        assertEquals("Terima kasih.", notified("Perwakilan Provinsi DKI Jakarta"));
        // Both messages are stored whether or not a notification was shown.
        assertEquals(2, Helper.getChat(Helper.getRealmInstance(), juken, provinsi).findFirst().getMessages().size());

        new Helper(app).logout();
        // Once logged out, the handler returns false, leaving the push to OneSignal.
        assertFalse(push("CHAT", second));
    }

    /** An FCM push starts FirebaseChatService, which stores the user's new messages and notifies. */
    @Test
    public void firebasePushFetchesNewMessages() throws Exception {
        String masyarakat = sendAs("masyarakat", "user", "Admin Pusat", "Pak, kapan penyuluhan KB di Manggarai?");
        String user = me().getId();
        MyFirebaseMessagingService fcm = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // An FCM data message with type CHAT; the sender address is only a label for the builder.
        fcm.onMessageReceived(new RemoteMessage.Builder("bkkbn@fcm.googleapis.com").addData("type", "CHAT").build());
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The FCM service does not fetch messages itself: it schedules an alarm whose
        // PendingIntent carries the FirebaseChatService intent, read back here from the shadow
        // AlarmManager.
        Intent scheduled = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(FirebaseChatService.class.getName(), scheduled.getComponent().getClassName());

        // The scheduled intent is run by hand: the service is created and given a start command
        // with flags 0 and start id 1.
        Robolectric.buildService(FirebaseChatService.class, scheduled).create().startCommand(0, 1);
        // The notification title is the sender's name, and its text is the new message.
        waitFor("the notification", () -> notified("Dewi Lestari") != null);
        assertEquals("Pak, kapan penyuluhan KB di Manggarai?", notified("Dewi Lestari"));
        assertEquals("Pak, kapan penyuluhan KB di Manggarai?",
                Helper.getChat(Helper.getRealmInstance(), user, masyarakat).findFirst().getLastMessage());
        // Storing and notifying is followed by reporting the message delivered to the server.
        waitFor("the delivery", () -> onServer("Pak, kapan penyuluhan KB di Manggarai?").isDelivered());
    }

    /** Notifications from two senders each open that sender's conversation. */
    @Test
    public void eachSendersNotificationOpensTheirConversation() throws Exception {
        String masyarakat = sendAs("masyarakat", "user", "Admin Pusat", "Pak, kapan penyuluhan KB di Manggarai?");
        String kader = sendAs("kader", "user", "Admin Pusat", "Laporan posyandu sudah saya kirim.");
        // Started with no intent, the service still fetches every new message for the logged-in
        // user.
        Robolectric.buildService(FirebaseChatService.class).create().startCommand(0, 1);
        waitFor("both notifications", () -> notified("Dewi Lestari") != null && notified("Siti Aminah") != null);
        for (String[] sender : new String[][]{{"Dewi Lestari", masyarakat}, {"Siti Aminah", kader}}) {
            // Each notification's content PendingIntent keeps the intents it launches; the last
            // one must carry that sender's id, so the two notifications open different
            // conversations.
            Intent[] opened = shadowOf(notification(sender[0]).contentIntent).getSavedIntents();
            assertEquals(sender[1], opened[opened.length - 1].getStringExtra("extra_user_id"));
        }
    }
}
