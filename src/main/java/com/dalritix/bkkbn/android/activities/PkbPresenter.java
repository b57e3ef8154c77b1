/*
 * Builds a new Api service for each call and sends the pkb query with the caller's token and its
 * province, kota and kecamatan filters. NetworkCall's response, failure and loading callbacks go
 * to PkbListener one-to-one. The listener is the only state kept, so repeated calls run
 * independently of each other.
 */
package com.dalritix.bkkbn.android.activities;

import com.dalritix.bkkbn.android.network.Api;
import com.dalritix.bkkbn.android.network.NetworkCall;
import com.dalritix.bkkbn.android.network.ResponseListener;
import com.dalritix.bkkbn.android.network.ServiceFactory;
import com.dalritix.bkkbn.android.network.dto.DtoUser;

import retrofit2.Call;

/**
 * Starts the "pkb" list request and passes every outcome to the listener given at
 * construction.
 */
public class PkbPresenter {
    private PkbListener pkbListener;

    public PkbPresenter(PkbListener pkbListener) {
        this.pkbListener = pkbListener;
    }

    public void pkb(boolean progress,
                    String token,
                    String filter_province,
                    String filter_kota,
                    String filter_kecamatan) {
        // Loading is reported before the call is built. Any later loading state comes only from
        // NetworkCall through onLoading below.
        pkbListener.onPkbLoading(true);
        Api service = new ServiceFactory().createService(Api.class);
        // The three filters are passed on as given, with no check here for null or empty values.
        Call<DtoUser> call = service.AllPkb(token, filter_province, filter_kota, filter_kecamatan);
        new NetworkCall<DtoUser>(call).enqueue(progress, new ResponseListener<DtoUser>() {
            @Override
            public void onResponse(DtoUser data) {
                pkbListener.onPkbSucceed(data);
            }

            @Override
            public void onFailure(String message, int error) {
                pkbListener.onPkbFailure(message, error);
            }

            @Override
            public void onLoading(boolean loading) {
                pkbListener.onPkbLoading(loading);
            }
        });
    }
}
