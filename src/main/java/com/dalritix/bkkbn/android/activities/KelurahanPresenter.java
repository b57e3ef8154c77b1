/*
 * Loads the kelurahan list of one kecamatan. kelurahan reports loading, builds a new Api service
 * and calls AllKelurahan with the token and kecamatan id. The call is enqueued through
 * NetworkCall, whose success, failure and loading callbacks are relayed unchanged to
 * KelurahanListener. Nothing is stored between calls.
 */
package com.dalritix.bkkbn.android.activities;

import com.dalritix.bkkbn.android.network.Api;
import com.dalritix.bkkbn.android.network.NetworkCall;
import com.dalritix.bkkbn.android.network.ResponseListener;
import com.dalritix.bkkbn.android.network.ServiceFactory;
import com.dalritix.bkkbn.android.network.dto.DtoKelurahan;

import retrofit2.Call;

/**
 * Sends the kelurahan request for one kecamatan (reference/ref_kelurahan/all, filter_kecamatan =
 * the kecamatan id) and forwards the outcome to the listener.
 */
public class KelurahanPresenter {
    private KelurahanListener kelurahanListener;

    public KelurahanPresenter(KelurahanListener kelurahanListener) {
        this.kelurahanListener = kelurahanListener;
    }

    public void kelurahan(boolean progress,
                          String token,
                          String id_kecamatan) {
        // Reported up front, before the service and call are created, so the caller's indicator
        // appears at once.
        kelurahanListener.onKelurahanLoading(true);
        Api service = new ServiceFactory().createService(Api.class);
        // id_kecamatan is the parent kecamatan, usually one chosen from an earlier kecamatan list.
        // It is sent as given.
        Call<DtoKelurahan> call = service.AllKelurahan(token, id_kecamatan);
        new NetworkCall<DtoKelurahan>(call).enqueue(progress, new ResponseListener<DtoKelurahan>() {
            @Override
            public void onResponse(DtoKelurahan data) {
                kelurahanListener.onKelurahanSucceed(data);
            }

            @Override
            public void onFailure(String message, int error) {
                kelurahanListener.onKelurahanFailure(message, error);
            }

            @Override
            public void onLoading(boolean loading) {
                kelurahanListener.onKelurahanLoading(loading);
            }
        });
    }
}
