/*
 * Sends token, entry id and query to AllBeritaViewer and forwards the DtoUser result, failure and
 * loading changes to a BeritaViewerListener unchanged. Loading true is signalled before the
 * request is built; after that all events come from NetworkCall.
 */
package com.dalritix.bkkbn.android.activities.berita;

import com.dalritix.bkkbn.android.network.Api;
import com.dalritix.bkkbn.android.network.NetworkCall;
import com.dalritix.bkkbn.android.network.ResponseListener;
import com.dalritix.bkkbn.android.network.ServiceFactory;
import com.dalritix.bkkbn.android.network.dto.DtoUser;

import retrofit2.Call;

public class BeritaViewerPresenter {
    private BeritaViewerListener beritaListener;

    public BeritaViewerPresenter(BeritaViewerListener beritaListener) {
        this.beritaListener = beritaListener;
    }

    /**
     * id and query are passed as given; unlike the list requests there is no page argument.
     */
    public void all(boolean showing_progress, String token, String id, String query) {
        beritaListener.onBeritaViewerLoading(true);

        // A fresh service is built per call, so no state is shared between requests.
        Api service = new ServiceFactory().createService(Api.class);
        Call<DtoUser> call = service.AllBeritaViewer(token, id, query);

        NetworkCall<DtoUser> networkCall = new NetworkCall<>(call);
        networkCall.enqueue(showing_progress, new ResponseListener<DtoUser>() {
            @Override
            public void onResponse(DtoUser response) {
                beritaListener.onBeritaViewerSucceed(response);
            }

            @Override
            public void onFailure(String message, int code) {
                beritaListener.onBeritaViewerFailure(message, code);
            }

            @Override
            public void onLoading(boolean isLoading) {
                beritaListener.onBeritaViewerLoading(isLoading);
            }
        });
    }
}
