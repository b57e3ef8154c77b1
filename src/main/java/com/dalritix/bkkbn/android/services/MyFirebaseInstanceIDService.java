/*
 * Logs each new messaging registration token under the NEW_TOKEN tag, passes it on to the base
 * service, and ignores incoming messages.
 */
package com.dalritix.bkkbn.android.services;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseInstanceIDService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String s) {
        Log.e("NEW_TOKEN",s);
        super.onNewToken(s);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {


    }

}
