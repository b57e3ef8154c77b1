/*
 * Callbacks a screen implements to get the loading state, the DtoBerita result, or a failure
 * message with its code.
 */
package com.dalritix.bkkbn.android.activities.berita;

import com.dalritix.bkkbn.android.network.dto.DtoBerita;

public interface BeritaNoLoginListener {
    void onBeritaLoading(Boolean loading);
    void onBeritaSucceed(DtoBerita data);
    void onBeritaFailure(String message, int code);
}
