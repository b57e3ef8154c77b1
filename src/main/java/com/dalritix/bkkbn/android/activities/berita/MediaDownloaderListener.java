/*
 * Receives MediaDownloaderPresenter's loading state, its DtoUser result, or a failure message with
 * a status code.
 */
package com.dalritix.bkkbn.android.activities.berita;

import com.dalritix.bkkbn.android.network.dto.DtoUser;

public interface MediaDownloaderListener {
    void onMediaDownloaderSucceed(DtoUser data);
    void onMediaDownloaderFailure(String message, int code);
    void onMediaDownloaderLoading(Boolean loading);
}
