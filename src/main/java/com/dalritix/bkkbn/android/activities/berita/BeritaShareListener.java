/*
 * Callbacks for one entry fetched for sharing: loading state, DtoBerita result, or failure message
 * with its code.
 */
package com.dalritix.bkkbn.android.activities.berita;

import com.dalritix.bkkbn.android.network.dto.DtoBerita;

public interface BeritaShareListener {
    void onBeritaShareLoading(Boolean loading);
    void onBeritaShareSucceed(DtoBerita data);
    void onBeritaShareFailure(String message, int code);
}
