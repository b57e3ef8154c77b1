// Stand-in for the rich text editor (com.onegravity.rteditor), which no registry serves: an
// EditText whose text is read and loaded as HTML, with bold/italic/underline and insert-picture
// toolbars (see RTManager).
package com.onegravity.rteditor.api;

import android.content.Context;

import androidx.activity.result.ActivityResultCallback;

import java.io.File;

/** What RTManager needs from the app: a context, the activity proxy and the media factory. */
public class RTApi {
    private final Context context;
    private final RTProxyImpl proxy;
    private final RTMediaFactoryImpl mediaFactory;

    public RTApi(Context context, RTProxyImpl proxy, RTMediaFactoryImpl mediaFactory) {
        this.context = context;
        this.proxy = proxy;
        this.mediaFactory = mediaFactory;
    }

    /** The user picks an image; its local copy goes to the callback (null when none was kept). */
    public void pickImage(final ActivityResultCallback<File> callback) {
        proxy.pickImage(uri -> callback.onActivityResult(uri == null ? null : mediaFactory.keepImage(uri)));
    }
}
