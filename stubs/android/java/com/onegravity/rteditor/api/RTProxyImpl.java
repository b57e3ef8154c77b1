// Stand-in for the rich text editor (com.onegravity.rteditor), which no registry serves: an
// EditText whose text is read and loaded as HTML, with bold/italic/underline and insert-picture
// toolbars (see RTManager).
package com.onegravity.rteditor.api;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

/** The activity the editor works for: it starts the picker for a picture to insert. */
public class RTProxyImpl {
    private final Activity activity;
    private int picks;

    public RTProxyImpl(Activity activity) {
        this.activity = activity;
    }

    /**
     * Opens the system's document picker for an image from the activity; the picked document (null
     * when the user cancels) goes to the callback.
     */
    void pickImage(final ActivityResultCallback<Uri> callback) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        final ActivityResultLauncher<?>[] launcher = new ActivityResultLauncher<?>[1];
        ActivityResultLauncher<Intent> picker = ((ComponentActivity) activity).getActivityResultRegistry().register(
                "rteditor.image." + ++picks, new ActivityResultContracts.StartActivityForResult(), result -> {
                    launcher[0].unregister();
                    Intent data = result.getData();
                    callback.onActivityResult(result.getResultCode() == Activity.RESULT_OK && data != null ? data.getData() : null);
                });
        launcher[0] = picker;
        picker.launch(intent);
    }
}
