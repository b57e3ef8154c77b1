// Stand-in for PRDownloader (com.downloader), which no registry serves: downloads over HTTP with
// HttpURLConnection on a background thread and reports to the listeners on the main thread.
package com.downloader;

/** Told when a download pauses (nothing pauses downloads here, so it is never told). */
public interface OnPauseListener {
    void onPause();
}
