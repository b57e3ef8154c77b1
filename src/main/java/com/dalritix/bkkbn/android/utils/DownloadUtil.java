package com.dalritix.bkkbn.android.utils;

import android.content.Context;
import android.os.Environment;

import com.dalritix.bkkbn.android.network.ServiceFactory;
import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;

import java.io.File;

/**
 * Downloads attachments into the Documents folder of getMediaDirectory(), where the video and
 * PDF screens look for a local copy before streaming.
 */
public class DownloadUtil {

    /**
     * The media folder on external storage (the same one PdfViewerActivity uses), created if
     * absent.
     */
    public static String getMediaDirectory() {
        File outputDir = new File(Environment.getExternalStorageDirectory() + "/SILILI BKKBN", "MEDIA");
        if (!outputDir.exists()) {
            outputDir.mkdirs();
        }
        return outputDir.toString();
    }

    /**
     * Saves url as Documents/filename and toasts the start and the outcome. A file of the backend
     * is fetched with the user's token, as the upload URLs carry it: the backend counts that GET
     * as this user's download ("who downloaded").
     */
    public static void download(final Context context, String url, final String filename) {
        if (url.startsWith(ServiceFactory.getBaseUrl())) {
            url = url + (url.contains("?") ? "&" : "?") + "token=" + ServiceFactory.getToken();
        }
        final File dir = new File(getMediaDirectory(), "Documents");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        Toaster.show(context, "Downloading " + filename + "...");
        PRDownloader.download(url, dir.getPath(), filename)
                .build()
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        Toaster.show(context, "Download selesai: " + new File(dir, filename).getPath());
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        Toaster.show(context, "Download gagal");
                    }
                });
    }
}
