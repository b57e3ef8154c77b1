/*
 * Fetches the full kab/kota list. kota reports loading, creates a fresh Api service with only the
 * token, and enqueues AllKota through NetworkCall. Each outcome is forwarded unchanged to
 * KotaListener. Nothing is remembered, so every call sends a new request.
 */
package com.dalritix.bkkbn.android.activities;

import com.dalritix.bkkbn.android.network.Api;
import com.dalritix.bkkbn.android.network.NetworkCall;
import com.dalritix.bkkbn.android.network.ResponseListener;
import com.dalritix.bkkbn.android.network.ServiceFactory;
import com.dalritix.bkkbn.android.network.dto.DtoKota;

import retrofit2.Call;

/**
 * Sends the kab/kota list request (reference/ref_kab_kota/all) and forwards the outcome to the
 * listener.
 */
public class KotaPresenter {
    private KotaListener kotaListener;

    public KotaPresenter(KotaListener kotaListener) {
        this.kotaListener = kotaListener;
    }

    public void kota(boolean progress,
                     String token) {
        // Sent before the request is built, so the caller shows its indicator immediately.
        kotaListener.onKotaLoading(true);
        Api service = new ServiceFactory().createService(Api.class);
        Call<DtoKota> call = service.AllKota(token);
        new NetworkCall<DtoKota>(call).enqueue(progress, new ResponseListener<DtoKota>() {
            @Override
            public void onResponse(DtoKota data) {
                kotaListener.onKotaSucceed(data);
            }

            @Override
            public void onFailure(String message, int error) {
                kotaListener.onKotaFailure(message, error);
            }

            @Override
            public void onLoading(boolean loading) {
                kotaListener.onKotaLoading(loading);
            }
        });
    }
}
