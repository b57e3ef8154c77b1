/*
 * Sends video feed, listing, add, edit and delete requests as Retrofit calls and reports each
 * outcome to the VideoListener given at construction. Every method builds a new Api service
 * through ServiceFactory and wraps the Call in NetworkCall. It passes the caller's loading flag to
 * enqueue unchanged. Each method calls onVideoLoading(true) itself before the call is built, and
 * NetworkCall's later loading changes are forwarded to onVideoLoading as well. The presenter holds
 * no state beyond the listener, and nothing orders the requests against each other.
 */
package com.dalritix.bkkbn.android.activities.berita;

import com.dalritix.bkkbn.android.network.Api;
import com.dalritix.bkkbn.android.network.NetworkCall;
import com.dalritix.bkkbn.android.network.ResponseListener;
import com.dalritix.bkkbn.android.network.ServiceFactory;
import com.dalritix.bkkbn.android.network.dto.DtoVideo;
import com.dalritix.bkkbn.android.network.dto.DtoVideoData;

import retrofit2.Call;

public class VideoPresenter {

    /**
     * Receives every callback from every request; it must be non-null, since each method calls it
     * before anything is sent.
     */
    private VideoListener videoListener;

    public VideoPresenter(VideoListener videoListener) {this.videoListener = videoListener;}

    /**
     * Fetches the feed for auth with no query or page. It reports through the same onVideoSucceed
     * and onVideoFailure as video, so the listener cannot tell the two results apart by callback.
     */
    public void feed(boolean loading, String auth) {
        videoListener.onVideoLoading(true);

        Call<DtoVideo> call = new ServiceFactory().createService(Api.class).AllVideoFeed(auth);
        new NetworkCall(call).enqueue(loading, new ResponseListener<DtoVideo>() {
            @Override
            public void onResponse(DtoVideo data) {
                videoListener.onVideoSucceed(data);
            }

            @Override
            public void onFailure(String e, int code) {
                videoListener.onVideoFailure(e, code);
            }

            @Override
            public void onLoading(boolean isLoading) {
                videoListener.onVideoLoading(isLoading);
            }
        });
    }

    /**
     * Videos filtered by query for one page; both values go to the API unchanged.
     */
    public void video(boolean loading, String auth, String query, int page) {
        videoListener.onVideoLoading(true);

        Call<DtoVideo> call = new ServiceFactory().createService(Api.class).AllVideo(auth, query, page);
        new NetworkCall(call).enqueue(loading, new ResponseListener<DtoVideo>() {
            @Override
            public void onResponse(DtoVideo data) {
                videoListener.onVideoSucceed(data);
            }

            @Override
            public void onFailure(String e, int code) {
                videoListener.onVideoFailure(e, code);
            }

            @Override
            public void onLoading(boolean isLoading) {
                videoListener.onVideoLoading(isLoading);
            }
        });
    }

    /**
     * Start is signalled through onVideoLoading(true). Later loading state goes to it and the
     * delete callbacks; the result and failures arrive through the delete callbacks.
     */
    public void delete(boolean loading, String auth, String id_feed) {
        videoListener.onVideoLoading(true);

        Call<DtoVideo> call = new ServiceFactory().createService(Api.class).AllVideoDelete(auth, id_feed);
        new NetworkCall(call).enqueue(loading, new ResponseListener<DtoVideo>() {
            @Override
            public void onResponse(DtoVideo data) {
                videoListener.onVideoDeleteSucceed(data);
            }

            @Override
            public void onFailure(String e, int code) {
                videoListener.onVideoDeleteFailure(e, code);
            }

            @Override
            public void onLoading(boolean isLoading) {
                // On each loading change the general callback runs before the delete-specific one.
                videoListener.onVideoLoading(isLoading);
                videoListener.onVideoDeleteLoading(isLoading);
            }
        });
    }

    /**
     * Sends data's title, file, filename and cover as separate arguments but not its id_online,
     * which is what separates it from edit. Outcomes go to the add callbacks, and loading state
     * goes to both onVideoLoading and onVideoAddLoading.
     */
    public void add(boolean loading, String auth, DtoVideoData data) {
        videoListener.onVideoLoading(true);

        // data must be non-null, because its getters are read here to build the request.
        Call<DtoVideo> call = new ServiceFactory().createService(Api.class).AllVideoPostAdd(auth, data.getTitle(), data.getFile(), data.getFilename(), data.getCover());
        new NetworkCall(call).enqueue(loading, new ResponseListener<DtoVideo>() {
            @Override
            public void onResponse(DtoVideo data) {
                // Here data is the server's DtoVideo response, which shadows the DtoVideoData
                // parameter of add.
                videoListener.onVideoAddSucceed(data);
            }

            @Override
            public void onFailure(String e, int code) {
                videoListener.onVideoAddFailure(e, code);
            }

            @Override
            public void onLoading(boolean isLoading) {
                videoListener.onVideoLoading(isLoading);
                videoListener.onVideoAddLoading(isLoading);
            }
        });
    }

    /**
     * Sends data's id_online ahead of the same four fields that add sends. It reports through the
     * add callbacks rather than separate edit callbacks, so the listener handles add and edit
     * results in one place.
     */
    public void edit(boolean loading, String auth, DtoVideoData data) {
        videoListener.onVideoLoading(true);

        Call<DtoVideo> call = new ServiceFactory().createService(Api.class).AllVideoPostEdit(auth, data.getId_online(), data.getTitle(), data.getFile(), data.getFilename(), data.getCover());
        new NetworkCall(call).enqueue(loading, new ResponseListener<DtoVideo>() {
            @Override
            public void onResponse(DtoVideo data) {
                videoListener.onVideoAddSucceed(data);
            }

            @Override
            public void onFailure(String e, int code) {
                videoListener.onVideoAddFailure(e, code);
            }

            @Override
            public void onLoading(boolean isLoading) {
                videoListener.onVideoLoading(isLoading);
                videoListener.onVideoAddLoading(isLoading);
            }
        });
    }
}
