/*
 * Turns media list, picker, delete, add and edit requests into network calls and reports the
 * outcomes to a MediaListener. Each method builds a Retrofit call through a new ServiceFactory
 * service for Api, wraps it in NetworkCall together with the online flag, and maps the response,
 * failure and loading events onto listener callbacks. Each method also signals
 * onMediaLoading(true) itself before enqueueing. Add and edit report through the same onMediaAdd*
 * callbacks, so a listener cannot tell which of the two produced a result.
 */
package com.dalritix.bkkbn.android.activities.berita;

import com.dalritix.bkkbn.android.network.Api;
import com.dalritix.bkkbn.android.network.NetworkCall;
import com.dalritix.bkkbn.android.network.ResponseListener;
import com.dalritix.bkkbn.android.network.ServiceFactory;
import com.dalritix.bkkbn.android.network.dto.DtoMedia;
import com.dalritix.bkkbn.android.network.dto.DtoMediaData;

import retrofit2.Call;

public class MediaPresenter {
    /**
     * Every callback runs on this one listener, set once in the constructor.
     */
    private com.dalritix.bkkbn.android.activities.berita.MediaListener mediaListener;

    public MediaPresenter(com.dalritix.bkkbn.android.activities.berita.MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    /**
     * Loads the media feed with only the token, with no query or page, and reports through the
     * general onMedia* callbacks.
     */
    public void feed(boolean isOnline, String token) {
        mediaListener.onMediaLoading(true);
        Call<DtoMedia> call = new ServiceFactory().createService(Api.class).AllMediaFeed(token);
        // The online flag goes to NetworkCall along with the call, and the loading, response and
        // failure callbacks come back through this listener.
        new NetworkCall<>(call).enqueue(isOnline,new ResponseListener<DtoMedia>() {
            @Override
            public void onResponse(DtoMedia response) {
                mediaListener.onMediaSucceed(response);
            }

            @Override
            public void onFailure(String message, int code) {
                mediaListener.onMediaFailure(message, code);
            }

            @Override
            public void onLoading(boolean isLoading) {
                mediaListener.onMediaLoading(isLoading);
            }
        });
    }

    /**
     * query and page are passed to AllMedia as they are.
     */
    public void media(boolean isOnline, String token, String query, int page) {
        mediaListener.onMediaLoading(true);
        Call<DtoMedia> call = new ServiceFactory().createService(Api.class).AllMedia(token, query, page);
        new NetworkCall<>(call).enqueue(isOnline,new ResponseListener<DtoMedia>() {
            @Override
            public void onResponse(DtoMedia response) {
                mediaListener.onMediaSucceed(response);
            }

            @Override
            public void onFailure(String message, int code) {
                mediaListener.onMediaFailure(message, code);
            }

            @Override
            public void onLoading(boolean isLoading) {
                mediaListener.onMediaLoading(isLoading);
            }
        });
    }

    /**
     * Reports through the same general callbacks as feed and media, so a listener using both
     * cannot tell which request answered.
     */
    public void media_picker(boolean isOnline, String token, String keyword) {
        mediaListener.onMediaLoading(true);
        Call<DtoMedia> call = new ServiceFactory().createService(Api.class).AllMediaPicker(token, keyword);
        new NetworkCall<>(call).enqueue(isOnline,new ResponseListener<DtoMedia>() {
            @Override
            public void onResponse(DtoMedia response) {
                mediaListener.onMediaSucceed(response);
            }

            @Override
            public void onFailure(String message, int code) {
                mediaListener.onMediaFailure(message, code);
            }

            @Override
            public void onLoading(boolean isLoading) {
                mediaListener.onMediaLoading(isLoading);
            }
        });
    }

    /**
     * The start of loading goes to onMediaLoading, and later loading changes go to it and to
     * onMediaDeleteLoading.
     */
    public void delete(boolean isOnline, String token, String id) {
        mediaListener.onMediaLoading(true);
        // Only the id is sent to identify the item to delete.
        Call<DtoMedia> call = new ServiceFactory().createService(Api.class).AllMediaDelete(token, id);
        new NetworkCall<>(call).enqueue(isOnline,new ResponseListener<DtoMedia>() {
            @Override
            public void onResponse(DtoMedia response) {
                mediaListener.onMediaDeleteSucceed(response);
            }

            @Override
            public void onFailure(String message, int code) {
                mediaListener.onMediaDeleteFailure(message, code);
            }

            @Override
            public void onLoading(boolean isLoading) {
                mediaListener.onMediaLoading(isLoading);
                mediaListener.onMediaDeleteLoading(isLoading);
            }
        });
    }

    public void add(boolean isOnline, String token, DtoMediaData dto) {
        mediaListener.onMediaLoading(true);
        // The record's fields are passed one by one as title, file, filename and cover; no id is
        // sent, so the server treats it as a new item.
        Call<DtoMedia> call = new ServiceFactory().createService(Api.class).AllMediaPostAdd(token, dto.getTitle(), dto.getFile(), dto.getFilename(), dto.getCover());
        new NetworkCall<>(call).enqueue(isOnline,new ResponseListener<DtoMedia>() {
            @Override
            public void onResponse(DtoMedia response) {
                mediaListener.onMediaAddSucceed(response);
            }

            @Override
            public void onFailure(String message, int code) {
                mediaListener.onMediaAddFailure(message, code);
            }

            @Override
            public void onLoading(boolean isLoading) {
                mediaListener.onMediaLoading(isLoading);
                // Loading is reported both to the general callback and to the add-specific one;
                // MediaPostActivity drives its dialog from the latter.
                mediaListener.onMediaAddLoading(isLoading);
            }
        });
    }

    public void edit(boolean isOnline, String token, DtoMediaData dto) {
        mediaListener.onMediaLoading(true);
        // Same as add, except the online id is passed first to name the record being changed.
        Call<DtoMedia> call = new ServiceFactory().createService(Api.class).AllMediaPostEdit(token, dto.getId_online(), dto.getTitle(), dto.getFile(), dto.getFilename(), dto.getCover());
        new NetworkCall<>(call).enqueue(isOnline,new ResponseListener<DtoMedia>() {
            @Override
            public void onResponse(DtoMedia response) {
                // Edit results use the add callbacks too, so the listener handles both the same
                // way.
                mediaListener.onMediaAddSucceed(response);
            }

            @Override
            public void onFailure(String message, int code) {
                mediaListener.onMediaAddFailure(message, code);
            }

            @Override
            public void onLoading(boolean isLoading) {
                mediaListener.onMediaLoading(isLoading);
                mediaListener.onMediaAddLoading(isLoading);
            }
        });
    }
}
