// Stand-in for PRDownloader (com.downloader), which no registry serves: downloads over HTTP with
// HttpURLConnection on a background thread and reports to the listeners on the main thread.
package com.downloader;

/** Told when a download is cancelled; the partial file is gone by then. */
public interface OnCancelListener {
    void onCancel();
}
