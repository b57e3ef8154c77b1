/*
 * Callbacks a screen implements to hear from MediaPresenter. The list, delete and add requests
 * each report success with a DtoMedia, failure with a message and code, or loading state; share
 * and view report success only.
 */
package com.dalritix.bkkbn.android.activities.berita;

import com.dalritix.bkkbn.android.network.dto.DtoMedia;

public interface MediaListener {
    void onMediaSucceed(DtoMedia data);
    void onMediaFailure(String message, int code);
    void onMediaLoading(Boolean loading);
    void onMediaDeleteSucceed(DtoMedia data);
    void onMediaDeleteFailure(String message, int code);
    void onMediaDeleteLoading(Boolean loading);
    void onMediaAddSucceed(DtoMedia data);
    void onMediaAddFailure(String message, int code);
    void onMediaAddLoading(Boolean loading);
    void onMediaShareSucceed(DtoMedia data);
    void onMediaViewSucceed(DtoMedia data);
}
