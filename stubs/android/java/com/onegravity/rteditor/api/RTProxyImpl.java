// Stand-in for the rich text editor (com.onegravity.rteditor), which no registry serves: an
// EditText whose text is read and loaded as HTML, with bold/italic/underline toolbars (see RTManager).
package com.onegravity.rteditor.api;

import android.app.Activity;

/** The activity the editor works for (it would start pickers from it). */
public class RTProxyImpl {
    private final Activity activity;

    public RTProxyImpl(Activity activity) {
        this.activity = activity;
    }
}
