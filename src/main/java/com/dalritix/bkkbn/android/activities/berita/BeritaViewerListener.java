/*
 * Callbacks for a viewer request: loading state, DtoUser result, or failure message with its code.
 */
package com.dalritix.bkkbn.android.activities.berita;

import com.dalritix.bkkbn.android.network.dto.DtoUser;

public interface BeritaViewerListener {
    void onBeritaViewerLoading(Boolean loading);
    void onBeritaViewerSucceed(DtoUser data);
    void onBeritaViewerFailure(String message, int code);
}
