package com.dalritix.bkkbn.android;

import android.app.Application;

import com.downloader.PRDownloader;
import com.vanniktech.emoji.EmojiManager;
import com.vanniktech.emoji.google.GoogleEmojiProvider;

import io.realm.Realm;
import net.gotev.uploadservice.UploadService;

/**
 * App-wide set-up that no screen does itself: the emoji set used by EmojiTextView/EmojiEditText,
 * the namespace of the upload service's broadcasts, the downloader used by the PDF viewer and
 * DownloadUtil, and Realm (opened by screens and services that may start before SplashActivity
 * has run).
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        EmojiManager.install(new GoogleEmojiProvider());
        UploadService.NAMESPACE = "com.dalritix.bkkbn.android";
        PRDownloader.initialize(getApplicationContext());
        Realm.init(this);
    }
}
