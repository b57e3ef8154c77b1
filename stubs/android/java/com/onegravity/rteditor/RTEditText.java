// Stand-in for the rich text editor (com.onegravity.rteditor), which no registry serves: an
// EditText whose text is read and loaded as HTML, with bold/italic/underline toolbars (see RTManager).
package com.onegravity.rteditor;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.EditText;

import com.onegravity.rteditor.api.format.RTFormat;

/**
 * An EditText for rich text: its content, with the bold/italic/underline/image spans it holds,
 * is read as HTML by getText(RTFormat.HTML) and loaded from HTML by setRichTextEditing.
 */
public class RTEditText extends EditText {

    public RTEditText(Context context) {
        super(context);
    }

    public RTEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RTEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The content as HTML ("" when empty). */
    public String getText(RTFormat format) {
        Editable text = getText();
        if (text == null || text.length() == 0) {
            return "";
        }
        return Html.toHtml(text, Html.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE);
    }

    /**
     * With rich text on, content is HTML and is shown with its formatting; with it off, content is
     * shown as plain text.
     */
    public void setRichTextEditing(boolean useRTFormatting, String content) {
        String value = content == null ? "" : content;
        if (!useRTFormatting) {
            setText(value);
            return;
        }
        SpannableStringBuilder text = new SpannableStringBuilder(Html.fromHtml(value, Html.FROM_HTML_MODE_LEGACY));
        // Paragraph ends become trailing line breaks; dropping them keeps HTML round trips stable.
        int end = text.length();
        while (end > 0 && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        text.delete(end, text.length());
        setText(text);
    }
}
