package com.dalritix.bkkbn.android.activities;

import com.dalritix.bkkbn.android.network.dto.DtoKota;

/**
 * Callbacks for the kab/kota list request: success, failure and loading.
 */
public interface KotaListener {
    void onKotaSucceed(DtoKota data);

    void onKotaFailure(String message, int error);

    void onKotaLoading(Boolean loading);
}
