// Stand-in for the rich text editor (com.onegravity.rteditor), which no registry serves: an
// EditText whose text is read and loaded as HTML, with bold/italic/underline and insert-picture
// toolbars (see RTManager).
package com.onegravity.rteditor.api.format;

/** The format RTEditText.getText(format) answers in. */
public final class RTFormat {
    public static final RTFormat HTML = new RTFormat();

    private RTFormat() {
    }
}
