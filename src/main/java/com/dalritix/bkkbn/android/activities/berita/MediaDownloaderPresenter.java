/*
 * Asks the Api service for AllMediaDownloader with a token, a media id and a query. It relays each
 * outcome of the NetworkCall to the listener given at construction: a DtoUser on success, a
 * message and status code on failure, and changes in loading state.
 */
package com.dalritix.bkkbn.android.activities.berita;

import com.dalritix.bkkbn.android.network.Api;
import com.dalritix.bkkbn.android.network.NetworkCall;
import com.dalritix.bkkbn.android.network.ResponseListener;
import com.dalritix.bkkbn.android.network.ServiceFactory;
import com.dalritix.bkkbn.android.network.dto.DtoUser;

import retrofit2.Call;

public class MediaDownloaderPresenter {
    private MediaDownloaderListener downloaderListener;
    public MediaDownloaderPresenter(MediaDownloaderListener listener) {
        this.downloaderListener = listener;
    }

    public void all(final boolean online, String token, String media_id, String query) {
        // Loading is reported as started before the service call is built. After that,
        // NetworkCall's own onLoading updates are passed through as they arrive.
        downloaderListener.onMediaDownloaderLoading(true);
        Call<DtoUser> call = new ServiceFactory().createService(Api.class).AllMediaDownloader(token, media_id, query);
        // The online flag goes to NetworkCall unchanged. Each callback forwards its values to the
        // matching listener method without change.
        new NetworkCall<DtoUser>(call).enqueue(online, new ResponseListener<DtoUser>() {
            @Override
            public void onResponse(DtoUser response) {
                downloaderListener.onMediaDownloaderSucceed(response);
            }
            @Override
            public void onFailure(String error, int statusCode) {
                downloaderListener.onMediaDownloaderFailure(error, statusCode);
            }
            @Override
            public void onLoading(boolean loading) {
                downloaderListener.onMediaDownloaderLoading(loading);
            }
        });
    }
}
