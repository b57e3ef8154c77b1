/*
 * Sends the provinsi and provinsi-kota requests and routes each one's response, failure and
 * loading callbacks to the matching ProvinsiListener methods. Both methods follow the same order:
 * report loading, build a new Api service, create the call, then enqueue it through NetworkCall
 * with the caller's progress flag. The two requests share only the listener, so both can be
 * pending at once and their callbacks arrive independently.
 */
package com.dalritix.bkkbn.android.activities;

import com.dalritix.bkkbn.android.network.Api;
import com.dalritix.bkkbn.android.network.NetworkCall;
import com.dalritix.bkkbn.android.network.ResponseListener;
import com.dalritix.bkkbn.android.network.ServiceFactory;
import com.dalritix.bkkbn.android.network.dto.DtoProvinsi;
import com.dalritix.bkkbn.android.network.dto.DtoProvinsiKota;

import retrofit2.Call;

public class ProvinsiPresenter {
    private ProvinsiListener provinsiListener;

    public ProvinsiPresenter(ProvinsiListener provinsiListener) {
        this.provinsiListener = provinsiListener;
    }

    /**
     * token is passed to AllProvinsi unchanged, as a string.
     */
    public void provinsi(boolean progress,
                         String token) {
        // Reported before the call is created. Later loading values come only from NetworkCall via
        // onLoading.
        provinsiListener.onProvinsiLoading(true);
        Api service = new ServiceFactory().createService(Api.class);
        Call<DtoProvinsi> call = service.AllProvinsi(token);
        new NetworkCall<DtoProvinsi>(call).enqueue(progress, new ResponseListener<DtoProvinsi>() {
            @Override
            public void onResponse(DtoProvinsi data) {
                provinsiListener.onProvinsiSucceed(data);
            }

            @Override
            public void onFailure(String message, int error) {
                provinsiListener.onProvinsiFailure(message, error);
            }

            @Override
            public void onLoading(boolean loading) {
                provinsiListener.onProvinsiLoading(loading);
            }
        });
    }

    /**
     * Loads the kota list; token is passed to AllProvinsiKota unchanged.
     */
    public void provinsi_kota(boolean progress,
                              String token) {
        // This uses the kota loading callback, not onProvinsiLoading, so the listener can track
        // this request apart from the provinsi one.
        provinsiListener.onProvinsiKotaLoading(true);
        Api service = new ServiceFactory().createService(Api.class);
        Call<DtoProvinsiKota> call = service.AllProvinsiKota(token);
        // progress is handed to NetworkCall unchanged. What it controls is decided there, not in
        // this presenter.
        new NetworkCall<DtoProvinsiKota>(call).enqueue(progress, new ResponseListener<DtoProvinsiKota>() {
            @Override
            public void onResponse(DtoProvinsiKota data) {
                provinsiListener.onProvinsiKotaSucceed(data);
            }

            @Override
            public void onFailure(String message, int error) {
                provinsiListener.onProvinsiKotaFailure(message, error);
            }

            @Override
            public void onLoading(boolean loading) {
                provinsiListener.onProvinsiKotaLoading(loading);
            }
        });
    }
}
