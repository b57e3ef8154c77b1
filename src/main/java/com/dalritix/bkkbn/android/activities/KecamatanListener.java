package com.dalritix.bkkbn.android.activities;

import com.dalritix.bkkbn.android.network.dto.DtoKecamatan;

/**
 * Callbacks for one kota's kecamatan list: success, failure and loading.
 */
public interface KecamatanListener {
    void onKecamatanSucceed(DtoKecamatan data);

    void onKecamatanFailure(String message, int error);

    void onKecamatanLoading(Boolean loading);
}
