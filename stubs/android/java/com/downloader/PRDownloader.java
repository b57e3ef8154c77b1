// Stand-in for PRDownloader (com.downloader), which no registry serves: downloads over HTTP with
// HttpURLConnection on a background thread and reports to the listeners on the main thread.
package com.downloader;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * PRDownloader.download(url, dirPath, fileName)...build()...start(listener) saves the answer's body
 * as dirPath/fileName (written to fileName + ".temp" first, then renamed, so the file only exists
 * once complete). Without setReadTimeout/setConnectTimeout, both timeouts are 20 seconds.
 * initialize is optional here: downloads need no set-up.
 */
public final class PRDownloader {
    static final int DEFAULT_TIMEOUT = 20000;

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "PRDownloader");
            t.setDaemon(true);
            return t;
        }
    });
    private static final Map<Integer, DownloadRequest> RUNNING = new HashMap<>();
    private static int lastId;

    private PRDownloader() {
    }

    public static void initialize(Context context) {
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName, DEFAULT_TIMEOUT, DEFAULT_TIMEOUT);
    }

    /** Cancels the download that start returned this id for, if it has not ended yet. */
    public static void cancel(int downloadId) {
        DownloadRequest request;
        synchronized (PRDownloader.class) {
            request = RUNNING.get(downloadId);
        }
        if (request != null) {
            request.cancel();
        }
    }

    /** Cancels every download that has not ended yet. */
    public static void cancelAll() {
        List<DownloadRequest> running;
        synchronized (PRDownloader.class) {
            running = new ArrayList<>(RUNNING.values());
        }
        for (DownloadRequest request : running) {
            request.cancel();
        }
    }

    static synchronized int enqueue(final DownloadRequest request) {
        final int id = ++lastId;
        RUNNING.put(id, request);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    request.run();
                } finally {
                    synchronized (PRDownloader.class) {
                        RUNNING.remove(id);
                    }
                }
            }
        });
        return id;
    }
}
