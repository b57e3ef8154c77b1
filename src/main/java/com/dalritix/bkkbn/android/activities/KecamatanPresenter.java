/*
 * Loads the kecamatan list of one kota. kecamatan reports loading, creates a fresh Api service and
 * passes the token and kota id to AllKecamatan. It enqueues the call through NetworkCall, whose
 * callbacks go straight to KecamatanListener. The kota id is passed through unchecked, and each
 * call sends a new request.
 */
package com.dalritix.bkkbn.android.activities;

import com.dalritix.bkkbn.android.network.Api;
import com.dalritix.bkkbn.android.network.NetworkCall;
import com.dalritix.bkkbn.android.network.ResponseListener;
import com.dalritix.bkkbn.android.network.ServiceFactory;
import com.dalritix.bkkbn.android.network.dto.DtoKecamatan;

import retrofit2.Call;

/**
 * Sends the kecamatan request for one kota (reference/ref_kecamatan/all, filter_kota = the kota
 * id) and forwards the outcome to the listener.
 */
public class KecamatanPresenter {
    private KecamatanListener kecamatanListener;

    public KecamatanPresenter(KecamatanListener kecamatanListener) {
        this.kecamatanListener = kecamatanListener;
    }

    public void kecamatan(boolean progress,
                          String token,
                          String id_kota) {
        // Loading is reported before the call is built, so the caller's indicator shows straight
        // away.
        kecamatanListener.onKecamatanLoading(true);
        Api service = new ServiceFactory().createService(Api.class);
        // id_kota is the parent kota whose kecamatan are wanted. Picking a different kota means
        // calling kecamatan again with the new id.
        Call<DtoKecamatan> call = service.AllKecamatan(token, id_kota);
        new NetworkCall<DtoKecamatan>(call).enqueue(progress, new ResponseListener<DtoKecamatan>() {
            @Override
            public void onResponse(DtoKecamatan data) {
                kecamatanListener.onKecamatanSucceed(data);
            }

            @Override
            public void onFailure(String message, int error) {
                kecamatanListener.onKecamatanFailure(message, error);
            }

            @Override
            public void onLoading(boolean loading) {
                kecamatanListener.onKecamatanLoading(loading);
            }
        });
    }
}
