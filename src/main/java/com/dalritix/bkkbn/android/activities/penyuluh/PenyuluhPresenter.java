/*
 * Wraps Retrofit calls on the Api service for listing, access switching, import and delete, and
 * routes each outcome to the listener given at construction. Each method first signals loading,
 * builds the call from a fresh service created by ServiceFactory, and hands it to NetworkCall
 * along with the online flag. The ResponseListener callbacks are then forwarded to the listener
 * methods of the matching group. The listener is used from every callback, so it has to stay valid
 * for as long as requests can still complete.
 */
package com.dalritix.bkkbn.android.activities.penyuluh;

import com.dalritix.bkkbn.android.network.Api;
import com.dalritix.bkkbn.android.network.NetworkCall;
import com.dalritix.bkkbn.android.network.ResponseListener;
import com.dalritix.bkkbn.android.network.ServiceFactory;
import com.dalritix.bkkbn.android.network.dto.DtoPenyuluh;

import retrofit2.Call;

public class PenyuluhPresenter {
    private PenyuluhListener penyuluhListener;

    public PenyuluhPresenter(PenyuluhListener penyuluhListener) {
        this.penyuluhListener = penyuluhListener;
    }

    /**
     * Passes filter_provinsi, filter_kota, filter_install, query and page unchanged to
     * AllPenyuluh; loading, result and failure all use the general group.
     */
    public void penyuluh(boolean online, String token, final String filter_provinsi, final String filter_kota, final String filter_install, final String query, final int page) {
        penyuluhListener.onPenyuluhLoading(true);
        final Call<DtoPenyuluh> call = new ServiceFactory<Api>().createService(Api.class).AllPenyuluh(token, filter_provinsi, filter_kota, filter_install, query, page);
        new NetworkCall<>(call).enqueue(online, new ResponseListener<DtoPenyuluh>() {
            @Override
            public void onResponse(DtoPenyuluh poll) {
                penyuluhListener.onPenyuluhSucceed(poll);
            }

            @Override
            public void onFailure(String errorMessage, int code) {
                penyuluhListener.onPenyuluhFailure(errorMessage, code);
            }

            @Override
            public void onLoading(boolean loading) {
                penyuluhListener.onPenyuluhLoading(loading);
            }
        });
    }

    /**
     * Loading, success and failure all use the add group, so a screen that handles adds also
     * receives switch results there.
     */
    public void penyuluh_switch(boolean online, String token, final String penyuluh_id) {
        penyuluhListener.onPenyuluhAddLoading(true);
        final Call<DtoPenyuluh> call = new ServiceFactory<Api>().createService(Api.class).AllPenyuluhSwitchAccess(token, penyuluh_id);
        new NetworkCall<>(call).enqueue(online, new ResponseListener<DtoPenyuluh>() {
            @Override
            public void onResponse(DtoPenyuluh poll) {
                penyuluhListener.onPenyuluhAddSucceed(poll);
            }

            @Override
            public void onFailure(String errorMessage, int code) {
                penyuluhListener.onPenyuluhAddFailure(errorMessage, code);
            }

            @Override
            public void onLoading(boolean loading) {
                penyuluhListener.onPenyuluhAddLoading(loading);
            }
        });
    }

    /**
     * The first loading signal goes to onPenyuluhLoading, NetworkCall's later loading states to
     * it and the add channels, and the result to the add channels.
     */
    public void import_file(boolean online, String token, final String importFile) {
        penyuluhListener.onPenyuluhLoading(true);
        final Call<DtoPenyuluh> call = new ServiceFactory<Api>().createService(Api.class).AllPenyuluhImport(token, importFile);
        new NetworkCall<>(call).enqueue(online, new ResponseListener<DtoPenyuluh>() {
            @Override
            public void onResponse(DtoPenyuluh poll) {
                penyuluhListener.onPenyuluhAddSucceed(poll);
            }

            @Override
            public void onFailure(String errorMessage, int code) {
                penyuluhListener.onPenyuluhAddFailure(errorMessage, code);
            }

            @Override
            public void onLoading(boolean loading) {
                // Both groups receive each state, so a screen that listens on only one of them
                // still sees it; the import screen shows its dialog from the add group.
                penyuluhListener.onPenyuluhLoading(loading);
                penyuluhListener.onPenyuluhAddLoading(loading);
            }
        });
    }

    /**
     * The first loading signal goes to onPenyuluhLoading, and NetworkCall's later states go to it
     * and onPenyuluhDeleteLoading.
     */
    public void delete(boolean online, String token, String id) {
        penyuluhListener.onPenyuluhLoading(true);
        final Call<DtoPenyuluh> call = new ServiceFactory<Api>().createService(Api.class).AllPenyuluhDelete(token, id);
        new NetworkCall<>(call).enqueue(online, new ResponseListener<DtoPenyuluh>() {
            @Override
            public void onResponse(DtoPenyuluh poll) {
                // The result and any failure go only to the delete callbacks, never to the general
                // ones.
                penyuluhListener.onPenyuluhDeleteSucceed(poll);
            }

            @Override
            public void onFailure(String errorMessage, int code) {
                penyuluhListener.onPenyuluhDeleteFailure(errorMessage, code);
            }

            @Override
            public void onLoading(boolean loading) {
                penyuluhListener.onPenyuluhLoading(loading);
                penyuluhListener.onPenyuluhDeleteLoading(loading);
            }
        });
    }
}
