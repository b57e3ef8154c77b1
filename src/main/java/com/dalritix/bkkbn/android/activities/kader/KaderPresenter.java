/*
 * Turns each kader operation into a Retrofit call built from Api through ServiceFactory, runs it
 * with NetworkCall, and forwards the outcome to one KaderListener. Every method sends one
 * loading(true) itself before enqueuing. It then maps NetworkCall's response, failure and loading
 * callbacks onto a listener group. The mapping is not one to one: non_aktif reports through the
 * delete callbacks and kader_switch through the add callbacks. No state is kept except the
 * listener, so nothing stops calls from overlapping and their callbacks from interleaving.
 */
package com.dalritix.bkkbn.android.activities.kader;

import com.dalritix.bkkbn.android.network.Api;
import com.dalritix.bkkbn.android.network.NetworkCall;
import com.dalritix.bkkbn.android.network.ResponseListener;
import com.dalritix.bkkbn.android.network.ServiceFactory;
import com.dalritix.bkkbn.android.network.dto.DtoKader;

import retrofit2.Call;

// Relationship between Views and Presenter
public class KaderPresenter {

    /**
     * Set once in the constructor, it receives every callback from every request this presenter
     * starts.
     */
    private KaderListener kaderListener;

    public KaderPresenter(KaderListener kaderListener) {
        this.kaderListener = kaderListener;
    }



    /**
     * List query: the filters, search text and page go straight into AllKader, and every signal
     * uses the generic onKader callbacks.
     */
    public void kader(boolean online, String token, String filter_provinsi, String filter_kota, String filter_install,String filter_verified,String query,int page) {
        kaderListener.onKaderLoading(true);
        // A new service is created per call, and nothing is cached in the presenter.
        Call<DtoKader> call = new ServiceFactory().createService(Api.class).AllKader(token,filter_provinsi,filter_kota,filter_install,filter_verified,query,page);
        NetworkCall<DtoKader> networkCall = new NetworkCall<>(call);
        networkCall.enqueue(online, new ResponseListener<DtoKader>() {
            @Override
            public void onResponse(DtoKader dto) {
                kaderListener.onKaderSucceed(dto);
            }

            @Override
            public void onFailure(String message, int action_type) {
                kaderListener.onKaderFailure(message,action_type);
            }

            @Override
            public void onLoading(boolean loading) {
                kaderListener.onKaderLoading(loading);
            }
        });
    }


    /**
     * Submits an uploaded file reference for import. The first loading signal goes to
     * onKaderLoading, later loading updates to it and the onKaderAdd callbacks, the result to the
     * onKaderAdd callbacks.
     */
    public void import_file(boolean online, String token,String file) {
        // This first signal skips onKaderAddLoading, so a listener that shows progress only there,
        // as KaderImportPostActivity does, waits for NetworkCall's own loading signals.
        kaderListener.onKaderLoading(true);
        Call<DtoKader> call = new ServiceFactory().createService(Api.class).AllKaderImport(token,file);
        NetworkCall<DtoKader> networkCall = new NetworkCall<>(call);
        networkCall.enqueue(online, new ResponseListener<DtoKader>() {
            @Override
            public void onResponse(DtoKader dto) {
                kaderListener.onKaderAddSucceed(dto);
            }

            @Override
            public void onFailure(String message, int action_type) {
                kaderListener.onKaderAddFailure(message,action_type);
            }

            @Override
            public void onLoading(boolean loading) {
                kaderListener.onKaderLoading(loading);
                // Both loading callbacks fire, the generic one first.
                kaderListener.onKaderAddLoading(loading);
            }
        });
    }


    /**
     * Deletes one kader. The first loading signal goes to onKaderLoading, and everything after it
     * goes to the delete callbacks, later loading signals to onKaderLoading too.
     */
    public void delete(boolean online, String token,String kader_id) {
        kaderListener.onKaderLoading(true);
        Call<DtoKader> call = new ServiceFactory().createService(Api.class).AllKaderDelete(token,kader_id);
        NetworkCall<DtoKader> networkCall = new NetworkCall<>(call);
        networkCall.enqueue(online, new ResponseListener<DtoKader>() {
            @Override
            public void onResponse(DtoKader dto) {
                kaderListener.onKaderDeleteSucceed(dto);
            }

            @Override
            public void onFailure(String message, int action_type) {
                kaderListener.onKaderDeleteFailure(message,action_type);
            }

            @Override
            public void onLoading(boolean loading) {
                kaderListener.onKaderLoading(loading);
                kaderListener.onKaderDeleteLoading(loading);
            }
        });
    }

    /**
     * Verifies one kader. Its result and later loading updates use the verify callbacks, and
     * later loading updates onKaderLoading too.
     */
    public void verify(boolean online, String token,String kader_id) {
        kaderListener.onKaderLoading(true);
        Call<DtoKader> call = new ServiceFactory().createService(Api.class).AllKaderVerify(token,kader_id);
        NetworkCall<DtoKader> networkCall = new NetworkCall<>(call);
        networkCall.enqueue(online, new ResponseListener<DtoKader>() {
            @Override
            public void onResponse(DtoKader dto) {
                kaderListener.onKaderVerifySucceed(dto);
            }

            @Override
            public void onFailure(String message, int action_type) {
                kaderListener.onKaderVerifyFailure(message,action_type);
            }

            @Override
            public void onLoading(boolean loading) {
                kaderListener.onKaderLoading(loading);
                kaderListener.onKaderVerifyLoading(loading);
            }
        });
    }

    /**
     * Deactivates one kader by id through AllKaderNonAktif and shares every callback with delete,
     * so a listener using both cannot tell which one answered.
     */
    public void non_aktif(boolean online, String token,String kader_id) {
        kaderListener.onKaderLoading(true);
        Call<DtoKader> call = new ServiceFactory().createService(Api.class).AllKaderNonAktif(token,kader_id);
        NetworkCall<DtoKader> networkCall = new NetworkCall<>(call);
        networkCall.enqueue(online, new ResponseListener<DtoKader>() {
            @Override
            public void onResponse(DtoKader dto) {
                kaderListener.onKaderDeleteSucceed(dto);
            }

            @Override
            public void onFailure(String message, int action_type) {
                kaderListener.onKaderDeleteFailure(message,action_type);
            }

            @Override
            public void onLoading(boolean loading) {
                kaderListener.onKaderLoading(loading);
                kaderListener.onKaderDeleteLoading(loading);
            }
        });
    }

    /**
     * Switches access for one kader by id through AllKaderSwitchAccess and reports only through
     * the add callbacks. Unlike the other single-kader methods, it never calls onKaderLoading.
     */
    public void kader_switch(boolean online, String token,String kader_id) {
        kaderListener.onKaderAddLoading(true);
        Call<DtoKader> call = new ServiceFactory().createService(Api.class).AllKaderSwitchAccess(token,kader_id);
        NetworkCall<DtoKader> networkCall = new NetworkCall<>(call);
        networkCall.enqueue(online, new ResponseListener<DtoKader>() {
            @Override
            public void onResponse(DtoKader dto) {
                kaderListener.onKaderAddSucceed(dto);

            }

            @Override
            public void onFailure(String message, int action_type) {
                kaderListener.onKaderAddFailure(message,action_type);
            }

            @Override
            public void onLoading(boolean loading) {
                kaderListener.onKaderAddLoading(loading);
            }
        });
    }

}
