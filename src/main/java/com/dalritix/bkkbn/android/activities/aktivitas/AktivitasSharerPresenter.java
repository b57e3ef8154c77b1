/*
 * Requests the sharer list for a given id and search text and relays the outcome to an
 * AktivitasSharerListener. Each call to all builds a fresh Api service, wraps the Retrofit call in
 * NetworkCall and forwards its three ResponseListener callbacks one-to-one to the listener.
 */
package com.dalritix.bkkbn.android.activities.aktivitas;

import com.dalritix.bkkbn.android.network.Api;
import com.dalritix.bkkbn.android.network.NetworkCall;
import com.dalritix.bkkbn.android.network.ResponseListener;
import com.dalritix.bkkbn.android.network.ServiceFactory;
import com.dalritix.bkkbn.android.network.dto.DtoUser;

import retrofit2.Call;

public class AktivitasSharerPresenter {
    private AktivitasSharerListener aktivitasListener;

    public AktivitasSharerPresenter(final AktivitasSharerListener listener) {
        this.aktivitasListener = listener;
    }

    public void all(boolean online, String accessToken, String id, String search) {
        // Loading is signalled before the service and call are built, so the listener can show
        // progress even if NetworkCall later reports a failure; the online flag is passed to
        // NetworkCall unchanged.
        aktivitasListener.onAktivitasSharerLoading(true);
        ServiceFactory serviceFactory = new ServiceFactory();
        Api api = serviceFactory.createService(Api.class);
        Call<DtoUser> call = api.AllAktivitasSharer(accessToken, id, search);
        NetworkCall<DtoUser> networkCall = new NetworkCall<>(call);
        networkCall.enqueue(online, new ResponseListener<DtoUser>() {
            @Override
            public void onResponse(DtoUser response) {
                aktivitasListener.onAktivitasSharerSucceed(response);
            }

            @Override
            public void onFailure(String message, int code) {
                aktivitasListener.onAktivitasSharerFailure(message, code);
            }

            @Override
            public void onLoading(boolean isLoading) {
                aktivitasListener.onAktivitasSharerLoading(isLoading);
            }
        });
    }
}
