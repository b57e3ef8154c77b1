/*
 * Sends token, entry id and query to AllBeritaSharer and forwards the DtoUser result, failure and
 * loading changes to a BeritaSharerListener unchanged. Loading true is signalled before the
 * request is built; after that all events come from NetworkCall.
 */
package com.dalritix.bkkbn.android.activities.berita;

import com.dalritix.bkkbn.android.network.Api;
import com.dalritix.bkkbn.android.network.NetworkCall;
import com.dalritix.bkkbn.android.network.ResponseListener;
import com.dalritix.bkkbn.android.network.ServiceFactory;
import com.dalritix.bkkbn.android.network.dto.DtoUser;

import retrofit2.Call;

public class BeritaSharerPresenter {
    private BeritaSharerListener beritaListener;

    public BeritaSharerPresenter(BeritaSharerListener beritaListener) {
        this.beritaListener = beritaListener;
    }

    /**
     * id and query are passed as given; unlike the list requests there is no page argument.
     */
    public void all(boolean showing_progress, String token, String id, String query) {
        beritaListener.onBeritaSharerLoading(true);

        // A fresh service is built per call, so no state is shared between requests.
        Api service = new ServiceFactory().createService(Api.class);
        Call<DtoUser> call = service.AllBeritaSharer(token, id, query);

        NetworkCall<DtoUser> networkCall = new NetworkCall<>(call);
        networkCall.enqueue(showing_progress, new ResponseListener<DtoUser>() {
            @Override
            public void onResponse(DtoUser response) {
                beritaListener.onBeritaSharerSucceed(response);
            }

            @Override
            public void onFailure(String message, int code) {
                beritaListener.onBeritaSharerFailure(message, code);
            }

            @Override
            public void onLoading(boolean isLoading) {
                beritaListener.onBeritaSharerLoading(isLoading);
            }
        });
    }
}
