package com.dalritix.bkkbn.android.berita;

import android.view.View;
import android.widget.TextView;

import com.dalritix.bkkbn.android.R;

/** The download counts of the media and video lists. */
final class Downloads {
    private Downloads() {
    }

    /** The count a media or video row shows in its "N download" label. */
    static int count(View row) {
        String label = ((TextView) row.findViewById(R.id.download)).getText().toString();
        return Integer.parseInt(label.substring(0, label.indexOf(' ')));
    }
}
