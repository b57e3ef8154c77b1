// Stand-in for the rich text editor (com.onegravity.rteditor), which no registry serves: an
// EditText whose text is read and loaded as HTML, with bold/italic/underline and insert-picture
// toolbars (see RTManager).
package com.onegravity.rteditor;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import com.onegravity.rteditor.api.format.RTFormat;

/**
 * An EditText for rich text: its content, with the bold/italic/underline/image spans it holds,
 * is read as HTML by getText(RTFormat.HTML) (a picture as <img src="its path or URL">) and loaded
 * from HTML by setRichTextEditing.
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

    /** Puts the picture of the image file at the cursor (over the selection, if any). */
    void insertImage(String path) {
        Drawable picture = Drawable.createFromPath(path);
        Editable text = getText();
        if (picture == null || text == null) {
            return;
        }
        picture.setBounds(0, 0, picture.getIntrinsicWidth(), picture.getIntrinsicHeight());
        SpannableString image = new SpannableString("\uFFFC");
        image.setSpan(new ImageSpan(picture, path), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int start = getSelectionStart() < 0 ? text.length() : Math.min(getSelectionStart(), getSelectionEnd());
        text.replace(start, Math.max(start, getSelectionEnd()), image);
    }
}
