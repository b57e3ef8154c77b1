// Stand-in for the rich text editor (com.onegravity.rteditor), which no registry serves: an
// EditText whose text is read and loaded as HTML, with bold/italic/underline and insert-picture
// toolbars (see RTManager).
package com.onegravity.rteditor;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of B / I / U buttons and an IMG button; once registered with RTManager, each of the first
 * toggles its style on the selected text of the editor being edited, and IMG inserts a picture.
 */
public class RTToolbar extends LinearLayout {
    private static final int IMAGE = -1;
    private RTManager manager;

    public RTToolbar(Context context) {
        this(context, null);
    }

    public RTToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        addButton("B", new StyleSpan(Typeface.BOLD), RTManager.BOLD);
        addButton("I", new StyleSpan(Typeface.ITALIC), RTManager.ITALIC);
        addButton("U", new UnderlineSpan(), RTManager.UNDERLINE);
        addButton("IMG", new StyleSpan(Typeface.BOLD), IMAGE);
    }

    void setManager(RTManager rtManager) {
        manager = rtManager;
    }

    private void addButton(String label, Object span, final int style) {
        TextView button = new TextView(getContext());
        SpannableString text = new SpannableString(label);
        text.setSpan(span, 0, label.length(), 0);
        button.setText(text);
        button.setTextSize(18);
        button.setGravity(Gravity.CENTER);
        int size = Math.round(40 * getResources().getDisplayMetrics().density);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (manager != null && style == IMAGE) {
                    manager.insertImage();
                } else if (manager != null) {
                    manager.toggle(style);
                }
            }
        });
        addView(button, new LayoutParams(style == IMAGE ? LayoutParams.WRAP_CONTENT : size, size));
    }
}
