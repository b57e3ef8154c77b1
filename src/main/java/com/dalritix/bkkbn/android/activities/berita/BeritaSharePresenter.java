/*
 * Fetches a single entry through AllBeritaDetail and reports to a BeritaShareListener. Like the
 * other presenters it signals loading at once, builds a fresh Api service and runs the call
 * through NetworkCall; unlike them, it sends loading false itself before passing a successful
 * result on.
 */
package com.dalritix.bkkbn.android.activities.berita;

import com.dalritix.bkkbn.android.network.Api;
import com.dalritix.bkkbn.android.network.NetworkCall;
import com.dalritix.bkkbn.android.network.ResponseListener;
import com.dalritix.bkkbn.android.network.ServiceFactory;
import com.dalritix.bkkbn.android.network.dto.DtoBerita;

import retrofit2.Call;

public class BeritaSharePresenter {
    private BeritaShareListener beritaShareListener;

    public BeritaSharePresenter(BeritaShareListener beritaShareListener) {
        this.beritaShareListener = beritaShareListener;
    }

    /**
     * The argument order here is token then berita_id, as in the other presenters. Both are
     * passed to AllBeritaDetail in that order.
     */
    public void berita(boolean showing_progress, String token, String berita_id) {
        beritaShareListener.onBeritaShareLoading(true);

        Api service = new ServiceFactory().createService(Api.class);
        Call<DtoBerita> call = service.AllBeritaDetail(token, berita_id);

        NetworkCall<DtoBerita> networkCall = new NetworkCall<>(call);
        networkCall.enqueue(showing_progress, new ResponseListener<DtoBerita>() {
            @Override
            public void onResponse(DtoBerita response) {
                // Loading false is sent before the result, so the screen leaves its loading state
                // before handling the entry; loading events from NetworkCall's onLoading still
                // pass through as well.
                beritaShareListener.onBeritaShareLoading(false);
                beritaShareListener.onBeritaShareSucceed(response);
            }

            @Override
            public void onFailure(String message, int code) {
                // No loading change is sent here on failure; any end of loading then comes only
                // from NetworkCall's onLoading.
                beritaShareListener.onBeritaShareFailure(message, code);
            }

            @Override
            public void onLoading(boolean isLoading) {
                beritaShareListener.onBeritaShareLoading(isLoading);
            }
        });
    }
}
