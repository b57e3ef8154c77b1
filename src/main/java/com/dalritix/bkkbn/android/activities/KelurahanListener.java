package com.dalritix.bkkbn.android.activities;

import com.dalritix.bkkbn.android.network.dto.DtoKelurahan;

/**
 * Callbacks for one kecamatan's kelurahan list: success, failure and loading.
 */
public interface KelurahanListener {
    void onKelurahanSucceed(DtoKelurahan data);

    void onKelurahanFailure(String message, int error);

    void onKelurahanLoading(Boolean loading);
}
