/*
 * Callbacks for a sharer request: loading state, DtoUser result, or failure message with its code.
 */
package com.dalritix.bkkbn.android.activities.berita;

import com.dalritix.bkkbn.android.network.dto.DtoUser;

public interface BeritaSharerListener {
    void onBeritaSharerLoading(Boolean loading);
    void onBeritaSharerSucceed(DtoUser data);
    void onBeritaSharerFailure(String message, int code);
}
