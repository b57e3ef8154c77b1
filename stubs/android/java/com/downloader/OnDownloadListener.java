// Stand-in for PRDownloader (com.downloader), which no registry serves: downloads over HTTP with
// HttpURLConnection on a background thread and reports to the listeners on the main thread.
package com.downloader;

/** Told once a download has ended: the file is in place, or it failed. */
public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
