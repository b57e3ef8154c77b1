/*
 * Callbacks a news presenter uses to report results to a screen. Load, delete and add each have a
 * loading, success and failure call, while share and view report success only.
 */
package com.dalritix.bkkbn.android.activities.berita;

import com.dalritix.bkkbn.android.network.dto.DtoBerita;

public interface BeritaListener {
    void onBeritaLoading(Boolean isLoading);
    void onBeritaSucceed(DtoBerita data);
    void onBeritaFailure(String message, int code);

    void onBeritaDeleteLoading(Boolean isLoading);
    void onBeritaDeleteSucceed(DtoBerita data);
    void onBeritaDeleteFailure(String message, int code);

    void onBeritaAddLoading(Boolean isLoading);
    void onBeritaAddSucceed(DtoBerita data);
    void onBeritaAddFailure(String message, int code);

    void onBeritaShareSucceed(DtoBerita data);
    void onBeritaViewSucceed(DtoBerita data);
}
