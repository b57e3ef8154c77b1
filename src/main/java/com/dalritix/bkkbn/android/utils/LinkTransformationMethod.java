package com.dalritix.bkkbn.android.utils;

import android.graphics.Rect;
import android.text.SpannableString;
import android.text.method.TransformationMethod;
import android.text.util.Linkify;
import android.view.View;

/**
 * Shows web addresses, e-mail addresses and phone numbers in a TextView's text as links; the
 * caller sets a LinkMovementMethod to make them clickable.
 */
public class LinkTransformationMethod implements TransformationMethod {

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        if (source == null) {
            return null;
        }
        SpannableString text = new SpannableString(source);
        Linkify.addLinks(text, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
        return text;
    }

    @Override
    public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {
    }
}
