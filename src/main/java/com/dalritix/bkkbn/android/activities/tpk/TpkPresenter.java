/*
 * Wraps the TPK endpoints of Api. Each public method first fires a loading callback with true,
 * then builds a Retrofit call through a new ServiceFactory and enqueues it on a NetworkCall. The
 * call's ResponseListener forwards the response, failure and loading changes to the TpkListener
 * given to the constructor. Operations share callback groups: import_file and tpk_switch both
 * report through the Add callbacks, while tpk, import_file and verify send their first loading
 * signal to onTpkLoading.
 */
package com.dalritix.bkkbn.android.activities.tpk;

import com.dalritix.bkkbn.android.network.Api;
import com.dalritix.bkkbn.android.network.NetworkCall;
import com.dalritix.bkkbn.android.network.ResponseListener;
import com.dalritix.bkkbn.android.network.ServiceFactory;
import com.dalritix.bkkbn.android.network.dto.DtoTpk;

import retrofit2.Call;

public class TpkPresenter {
    /**
     * The only state the presenter keeps; it is set once by the constructor and receives every
     * callback.
     */
    private TpkListener tpkListener;

    public TpkPresenter(TpkListener tpkListener) {
        this.tpkListener = tpkListener;
    }


    /**
     * Fetches one page of TPK records filtered by the given filters and query; page is passed through
     * unchanged.
     */
    public void tpk(boolean withLoading, String token, String filter_provinsi, String filter_kota, String filter_install, String filter_verified, String query, int page) {
        // Sent before the call is built and regardless of withLoading. Later onLoading changes
        // come back to this same callback.
        tpkListener.onTpkLoading(true);
        // The filters, query and token are passed to Api.AllTpk in exactly this order.
        Call<DtoTpk> call = new ServiceFactory().createService(Api.class).AllTpk(token, filter_provinsi, filter_kota, filter_install, filter_verified, query, page);
        NetworkCall networkCall = new NetworkCall<>(call);
        networkCall.enqueue(withLoading, new ResponseListener<DtoTpk>() {
            @Override
            public void onResponse(final DtoTpk response) {
                tpkListener.onTpkSucceed(response);
            }

            @Override
            public void onFailure(String message, int code) {
                tpkListener.onTpkFailure(message, code);
            }

            @Override
            public void onLoading(boolean show) {
                tpkListener.onTpkLoading(show);
            }
        });
    }

    /**
     * Sends the file string to the import endpoint. The first loading signal goes to onTpkLoading,
     * but later loading updates and the result go to the Add callbacks, so a caller that starts
     * imports must listen on both loading callbacks.
     */
    public void import_file(boolean withLoading, String token, String file) {
        tpkListener.onTpkLoading(true);
        Call<DtoTpk> call = new ServiceFactory().createService(Api.class).AllTpkImport(token, file);
        NetworkCall networkCall = new NetworkCall<>(call);
        networkCall.enqueue(withLoading, new ResponseListener<DtoTpk>() {
            @Override
            public void onResponse(final DtoTpk response) {
                tpkListener.onTpkAddSucceed(response);
            }

            @Override
            public void onFailure(String message, int code) {
                tpkListener.onTpkAddFailure(message, code);
            }

            @Override
            public void onLoading(boolean show) {
                tpkListener.onTpkAddLoading(show);
            }
        });
    }

    /**
     * Deletes the record with the given id; success and failure go to the Delete callbacks.
     */
    public void delete(boolean withLoading, String token, String id) {
        // The first show and the later loading updates all go to onTpkDeleteLoading.
        tpkListener.onTpkDeleteLoading(true);
        Call<DtoTpk> call = new ServiceFactory().createService(Api.class).AllTpkDelete(token, id);
        NetworkCall networkCall = new NetworkCall<>(call);
        networkCall.enqueue(withLoading, new ResponseListener<DtoTpk>() {
            @Override
            public void onResponse(final DtoTpk response) {
                tpkListener.onTpkDeleteSucceed(response);
            }

            @Override
            public void onFailure(String message, int code) {
                tpkListener.onTpkDeleteFailure(message, code);
            }

            @Override
            public void onLoading(boolean show) {
                tpkListener.onTpkDeleteLoading(show);
            }
        });
    }

    /**
     * Verifies the record with the given id; the result goes to onTpkVerifySucceed or
     * onTpkVerifyFailure.
     */
    public void verify(boolean withLoading, String token, String id) {
        // The first show goes to onTpkLoading, later updates to onTpkVerifyLoading.
        tpkListener.onTpkLoading(true);
        Call<DtoTpk> call = new ServiceFactory().createService(Api.class).AllTpkVerify(token, id);
        NetworkCall networkCall = new NetworkCall<>(call);
        networkCall.enqueue(withLoading, new ResponseListener<DtoTpk>() {
            @Override
            public void onResponse(final DtoTpk response) {
                tpkListener.onTpkVerifySucceed(response);
            }

            @Override
            public void onFailure(String message, int code) {
                tpkListener.onTpkVerifyFailure(message, code);
            }

            @Override
            public void onLoading(boolean show) {
                tpkListener.onTpkVerifyLoading(show);
            }
        });
    }


    /**
     * Calls the switch-access endpoint for the given id and reports through the same Add callbacks
     * as import_file, so a listener cannot tell the two apart by callback alone.
     */
    public void tpk_switch(boolean withLoading, String token, String id) {
        tpkListener.onTpkAddLoading(true);
        Call<DtoTpk> call = new ServiceFactory().createService(Api.class).AllTpkSwitchAccess(token, id);
        NetworkCall networkCall = new NetworkCall<>(call);
        networkCall.enqueue(withLoading, new ResponseListener<DtoTpk>() {
            @Override
            public void onResponse(final DtoTpk response) {
                tpkListener.onTpkAddSucceed(response);
            }

            @Override
            public void onFailure(String message, int code) {
                tpkListener.onTpkAddFailure(message, code);
            }

            @Override
            public void onLoading(boolean show) {
                tpkListener.onTpkAddLoading(show);
            }
        });
    }


}
