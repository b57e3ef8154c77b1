// Stand-in for the rich text editor (com.onegravity.rteditor), which no registry serves: an
// EditText whose text is read and loaded as HTML, with bold/italic/underline and insert-picture
// toolbars.
package com.onegravity.rteditor;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;

import com.onegravity.rteditor.api.RTApi;

import java.util.ArrayList;
import java.util.List;

/**
 * Joins toolbars and editors: a toolbar button toggles its style on the selection of the focused
 * editor (or the last registered one), or lets the user pick a picture that is kept locally (see
 * RTApi) and put at its cursor; the toolbars show as setToolbarVisibility says (AUTOMATIC: while
 * an editor has focus).
 */
public class RTManager {
    static final int BOLD = 0;
    static final int ITALIC = 1;
    static final int UNDERLINE = 2;

    public enum ToolbarVisibility {
        AUTOMATIC,
        SHOW,
        HIDE
    }

    private final List<RTEditText> editors = new ArrayList<>();
    private final List<View> toolbarViews = new ArrayList<>();
    private ToolbarVisibility visibility = ToolbarVisibility.AUTOMATIC;
    private final RTApi api;

    public RTManager(RTApi rtApi, Bundle savedInstanceState) {
        api = rtApi;
    }

    public void setToolbarVisibility(ToolbarVisibility toolbarVisibility) {
        visibility = toolbarVisibility;
        updateToolbars();
    }

    /** The container (or, without one, the toolbar itself) is what shows and hides. */
    public void registerToolbar(ViewGroup toolbarContainer, RTToolbar toolbar) {
        toolbar.setManager(this);
        View shown = toolbarContainer != null ? toolbarContainer : toolbar;
        if (!toolbarViews.contains(shown)) {
            toolbarViews.add(shown);
        }
        updateToolbars();
    }

    public void registerEditor(RTEditText editor, boolean useRichTextEditing) {
        editors.add(editor);
        editor.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                updateToolbars();
            }
        });
        updateToolbars();
    }

    /** The editors' text, spans included, is saved by the EditTexts themselves. */
    public void onSaveInstanceState(Bundle outState) {
    }

    private void updateToolbars() {
        boolean show = visibility == ToolbarVisibility.SHOW;
        if (visibility == ToolbarVisibility.AUTOMATIC) {
            for (RTEditText editor : editors) {
                show |= editor.hasFocus();
            }
        }
        for (View view : toolbarViews) {
            view.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    private RTEditText editor() {
        RTEditText editor = editors.isEmpty() ? null : editors.get(editors.size() - 1);
        for (RTEditText e : editors) {
            if (e.hasFocus()) {
                editor = e;
            }
        }
        return editor;
    }

    /** The user picks an image; its local copy goes in at the editor's cursor. */
    void insertImage() {
        final RTEditText editor = editor();
        if (editor != null) {
            api.pickImage(image -> {
                if (image != null) {
                    editor.insertImage(image.getPath());
                }
            });
        }
    }

    /** Removes the style from the selection where it has it, else puts it on the selection. */
    void toggle(int style) {
        RTEditText editor = editor();
        if (editor == null) {
            return;
        }
        Editable text = editor.getText();
        int start = Math.min(editor.getSelectionStart(), editor.getSelectionEnd());
        int end = Math.max(editor.getSelectionStart(), editor.getSelectionEnd());
        if (text == null || start < 0 || start == end) {
            return;
        }
        boolean had = false;
        for (Object span : text.getSpans(start, end, Object.class)) {
            if (!isStyle(span, style)) {
                continue;
            }
            int spanStart = text.getSpanStart(span);
            int spanEnd = text.getSpanEnd(span);
            if (spanEnd <= start || spanStart >= end) {
                continue;
            }
            had = true;
            text.removeSpan(span);
            if (spanStart < start) {
                text.setSpan(newSpan(style), spanStart, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (spanEnd > end) {
                text.setSpan(newSpan(style), end, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        if (!had) {
            text.setSpan(newSpan(style), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private static boolean isStyle(Object span, int style) {
        if (style == UNDERLINE) {
            return span.getClass() == UnderlineSpan.class;
        }
        return span instanceof StyleSpan
                && ((StyleSpan) span).getStyle() == (style == BOLD ? Typeface.BOLD : Typeface.ITALIC);
    }

    private static Object newSpan(int style) {
        if (style == UNDERLINE) {
            return new UnderlineSpan();
        }
        return new StyleSpan(style == BOLD ? Typeface.BOLD : Typeface.ITALIC);
    }
}
