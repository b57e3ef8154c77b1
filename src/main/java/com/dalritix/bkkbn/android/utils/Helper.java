package com.dalritix.bkkbn.android.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import com.dalritix.bkkbn.android.models.Chat;
import com.dalritix.bkkbn.android.models.User;
import com.google.gson.Gson;

import io.realm.Realm;
import io.realm.RealmQuery;

/**
 * Keeps the logged-in user in SharedPreferences as Gson JSON, so every read gives a fresh,
 * detached copy and setLoggedInUser is seen by the next read. The screens copy the user into
 * Realm themselves. Also holds a few app-wide helpers (Realm instance, chat lookup, store and share
 * intents).
 */
public class Helper {
    private static final String PREFS = "helper";
    private static final String KEY_USER = "logged_in_user";
    private static final String KEY_MUTE = "mute_";

    /**
     * The id of the chat open in ChatActivity, or null; a push for that chat shows no notification.
     */
    public static String CURRENT_CHAT_ID;

    private static Context appContext;

    private final SharedPreferences sharedPreferences;
    private final Gson gson = new Gson();

    public Helper(Context context) {
        Context application = context.getApplicationContext();
        appContext = application != null ? application : context;
        sharedPreferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The context the last Helper was made with (its application context), for code that has
     * none, such as ServiceFactory.getToken; null before any Helper exists.
     */
    public static Context getAppContext() {
        return appContext;
    }

    /**
     * A new copy of the stored user, which the caller may change freely, or null when nobody is
     * logged in.
     */
    public User getLoggedInUser() {
        String json = sharedPreferences.getString(KEY_USER, null);
        if (json == null) {
            return null;
        }
        return gson.fromJson(json, User.class);
    }

    public void setLoggedInUser(User user) {
        sharedPreferences.edit().putString(KEY_USER, gson.toJson(user)).commit();
    }

    public void logout() {
        sharedPreferences.edit().remove(KEY_USER).commit();
    }

    public boolean isLoggedIn() {
        return getLoggedInUser() != null;
    }

    /**
     * True when notifications from this user are muted; nothing mutes anyone yet, so it is false.
     */
    public boolean isUserMute(String userId) {
        return sharedPreferences.getBoolean(KEY_MUTE + userId, false);
    }

    /**
     * The default Realm; Realm.init must have run first.
     */
    public static Realm getRealmInstance() {
        return Realm.getDefaultInstance();
    }

    /**
     * The stored chat of user myId with chatId (a user or group id).
     */
    public static RealmQuery<Chat> getChat(Realm realm, String myId, String chatId) {
        return realm.where(Chat.class).equalTo("myId", myId).equalTo("chatId", chatId);
    }

    /**
     * Opens this app's store page.
     */
    public static void openPlayStore(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
    }

    /**
     * Opens the share chooser for text. Every caller passes a null view; it is not used.
     */
    public static void openShareIntent(Context context, View itemView, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, "Share"));
    }
}
