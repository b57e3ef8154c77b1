/*
 * Fetches a page of entries without a token and forwards each outcome to a BeritaNoLoginListener.
 * The request goes through ServiceFactory to the Api interface and is run by NetworkCall, whose
 * response, failure and loading events reach the matching listener methods unchanged.
 */
package com.dalritix.bkkbn.android.activities.berita;

import com.dalritix.bkkbn.android.network.Api;
import com.dalritix.bkkbn.android.network.NetworkCall;
import com.dalritix.bkkbn.android.network.ResponseListener;
import com.dalritix.bkkbn.android.network.ServiceFactory;
import com.dalritix.bkkbn.android.network.dto.DtoBerita;

import retrofit2.Call;

public class BeritaNoLoginPresenter {
    private BeritaNoLoginListener beritaListener;

    public BeritaNoLoginPresenter(BeritaNoLoginListener beritaListener) {
        this.beritaListener = beritaListener;
    }

    /**
     * query and page go straight to AllBeritaNoLogin, and showing_progress goes to
     * NetworkCall.enqueue.
     */
    public void berita(boolean showing_progress, String query, int page) {
        // Loading true is sent before the request is built, so the screen reacts at once; later
        // loading changes come from NetworkCall through onLoading.
        beritaListener.onBeritaLoading(true);

        // A new service is built for each call; nothing is kept between requests.
        Api service = new ServiceFactory().createService(Api.class);
        Call<DtoBerita> call = service.AllBeritaNoLogin(query, page);

        NetworkCall<DtoBerita> networkCall = new NetworkCall<>(call);
        networkCall.enqueue(showing_progress, new ResponseListener<DtoBerita>() {
            @Override
            public void onResponse(DtoBerita response) {
                beritaListener.onBeritaSucceed(response);
            }

            @Override
            public void onFailure(String message, int code) {
                beritaListener.onBeritaFailure(message, code);
            }

            @Override
            public void onLoading(boolean isLoading) {
                beritaListener.onBeritaLoading(isLoading);
            }
        });
    }
}
