// Stand-in for PRDownloader (com.downloader), which no registry serves: downloads over HTTP with
// HttpURLConnection on a background thread and reports to the listeners on the main thread.
package com.downloader;

/** Told, now and then while bytes arrive and once at the end, how far a download is. */
public interface OnProgressListener {
    void onProgress(Progress progress);
}
