// Stand-in for PRDownloader (com.downloader), which no registry serves: downloads over HTTP with
// HttpURLConnection on a background thread and reports to the listeners on the main thread.
package com.downloader;

public class DownloadRequestBuilder {
    final String url;
    final String dirPath;
    final String fileName;
    int readTimeout;
    int connectTimeout;

    DownloadRequestBuilder(String url, String dirPath, String fileName, int readTimeout, int connectTimeout) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
        this.readTimeout = readTimeout;
        this.connectTimeout = connectTimeout;
    }

    /** In milliseconds. */
    public DownloadRequestBuilder setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
        return this;
    }

    /** In milliseconds. */
    public DownloadRequestBuilder setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    public DownloadRequest build() {
        return new DownloadRequest(this);
    }
}
