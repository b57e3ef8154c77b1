/*
 * When a push message arrives and a user is logged in, this logs the message data and sets an
 * alarm that starts FirebaseChatService about half a second later.
 */
package com.dalritix.bkkbn.android.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.dalritix.bkkbn.android.utils.Helper;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Log.e("FCM","onMessageReceived");
        Helper helper = new Helper(this);
        if (helper.isLoggedIn()) {
            Log.e("FCM",new Gson().toJson(remoteMessage.getData()));
            int notificationId = 99;
            Intent intent = new Intent(this,FirebaseChatService.class);
            // The fixed request code 99 and FLAG_UPDATE_CURRENT make every message reuse one
            // matching PendingIntent, so setting the alarm again replaces an alarm that has not
            // fired yet instead of adding another.
            PendingIntent pendingIntent = PendingIntent.getService(this,notificationId,intent,PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 500, pendingIntent);
            Log.e("FCM","scheduled");
        }
    }
}
