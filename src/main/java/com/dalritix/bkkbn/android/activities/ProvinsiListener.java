/*
 * Receives the results of two separate requests, provinsi and provinsi-kota, each with its own
 * success, failure and loading callbacks so one implementer can tell them apart.
 */
package com.dalritix.bkkbn.android.activities;

import com.dalritix.bkkbn.android.network.dto.DtoProvinsi;
import com.dalritix.bkkbn.android.network.dto.DtoProvinsiKota;

public interface ProvinsiListener {
    void onProvinsiSucceed(DtoProvinsi data);

    void onProvinsiFailure(String message, int error);

    void onProvinsiLoading(Boolean loading);

    void onProvinsiKotaSucceed(DtoProvinsiKota data);

    void onProvinsiKotaFailure(String message, int error);

    void onProvinsiKotaLoading(Boolean loading);
}
