/*
 * Runs the entry requests that take a token (list, feed, view, share, delete, add and edit) and
 * passes each outcome to one BeritaListener. Each method sends onBeritaLoading(true) at once,
 * builds a fresh Api service, and enqueues the call through NetworkCall with the caller's
 * showing_progress flag. Results reach the listener by kind: list and feed use onBeritaSucceed,
 * view and share have their own success callbacks, delete has its own success, failure and loading
 * callbacks, and add and edit share the Add callbacks. onBeritaLoading receives NetworkCall's
 * loading changes in every method, so one loading view can follow all requests.
 */
package com.dalritix.bkkbn.android.activities.berita;

import com.google.gson.Gson;
import com.dalritix.bkkbn.android.network.Api;
import com.dalritix.bkkbn.android.network.NetworkCall;
import com.dalritix.bkkbn.android.network.ResponseListener;
import com.dalritix.bkkbn.android.network.ServiceFactory;
import com.dalritix.bkkbn.android.network.dto.DtoBerita;
import com.dalritix.bkkbn.android.network.dto.DtoBeritaData;

import retrofit2.Call;

public class BeritaPresenter {
    /**
     * Single receiver of every callback, set once in the constructor.
     */
    private BeritaListener beritaListener;

    public BeritaPresenter(BeritaListener beritaListener) {
        this.beritaListener = beritaListener;
    }

    /**
     * Token, query and page go to AllBerita in that order; success and failure use the general
     * callbacks.
     */
    public void berita(boolean showing_progress, String token, String query, int page) {
        beritaListener.onBeritaLoading(true);

        Api service = new ServiceFactory().createService(Api.class);
        Call<DtoBerita> call = service.AllBerita(token, query, page);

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

    /**
     * Same flow as berita but without a page, so the feed endpoint gets only token and query.
     */
    public void berita_feed(boolean showing_progress, String token, String query) {
        beritaListener.onBeritaLoading(true);

        Api service = new ServiceFactory().createService(Api.class);
        Call<DtoBerita> call = service.AllBeritaFeed(token, query);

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

    /**
     * Success goes to onBeritaViewSucceed while failure uses the general onBeritaFailure, so a
     * view failure reaches the same callback as a list failure.
     */
    public void view(boolean showing_progress, String token, String id) {
        beritaListener.onBeritaLoading(true);

        Api service = new ServiceFactory().createService(Api.class);
        Call<DtoBerita> call = service.AllBeritaView(token, id);

        NetworkCall<DtoBerita> networkCall = new NetworkCall<>(call);
        networkCall.enqueue(showing_progress, new ResponseListener<DtoBerita>() {
            @Override
            public void onResponse(DtoBerita response) {
                beritaListener.onBeritaViewSucceed(response);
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

    /**
     * Same split as view: success uses onBeritaShareSucceed and failure the general
     * onBeritaFailure.
     */
    public void share(boolean showing_progress, String token, String id) {
        beritaListener.onBeritaLoading(true);

        Api service = new ServiceFactory().createService(Api.class);
        Call<DtoBerita> call = service.AllBeritaShare(token, id);

        NetworkCall<DtoBerita> networkCall = new NetworkCall<>(call);
        networkCall.enqueue(showing_progress, new ResponseListener<DtoBerita>() {
            @Override
            public void onResponse(DtoBerita response) {
                beritaListener.onBeritaShareSucceed(response);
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

    /**
     * The first loading signal goes through onBeritaLoading, and later ones go through it and
     * onBeritaDeleteLoading.
     */
    public void delete(boolean showing_progress, String token, String id) {
        beritaListener.onBeritaLoading(true);

        Api service = new ServiceFactory().createService(Api.class);
        Call<DtoBerita> call = service.AllBeritaDelete(token, id);

        NetworkCall<DtoBerita> networkCall = new NetworkCall<>(call);
        networkCall.enqueue(showing_progress, new ResponseListener<DtoBerita>() {
            @Override
            public void onResponse(DtoBerita response) {
                // Delete results go to their own callbacks, unlike view and share, whose failures
                // go to onBeritaFailure.
                beritaListener.onBeritaDeleteSucceed(response);
            }

            @Override
            public void onFailure(String message, int code) {
                beritaListener.onBeritaDeleteFailure(message, code);
            }

            @Override
            public void onLoading(boolean isLoading) {
                beritaListener.onBeritaLoading(isLoading);
                beritaListener.onBeritaDeleteLoading(isLoading);
            }
        });
    }

    /**
     * The media list and the photo list travel as JSON strings made by Gson. An empty list is sent
     * as "[]" and a null list as "null". The first loading signal uses onBeritaLoading, and later
     * ones use it and the Add callbacks.
     */
    public void add(boolean showing_progress, String token, DtoBeritaData data) {
        beritaListener.onBeritaLoading(true);

        Api service = new ServiceFactory().createService(Api.class);
        // Title, content and cover are sent as the entry holds them, followed by the two lists as
        // JSON.
        Call<DtoBerita> call = service.AllBeritaPostAdd(token,
                data.getTitle(),
                data.getContent(),
                data.getCover(),
                new Gson().toJson(data.getData()),
                new Gson().toJson(data.getAll_photo())
        );

        NetworkCall<DtoBerita> networkCall = new NetworkCall<>(call);
        networkCall.enqueue(showing_progress, new ResponseListener<DtoBerita>() {
            @Override
            public void onResponse(DtoBerita response) {
                beritaListener.onBeritaAddSucceed(response);
            }

            @Override
            public void onFailure(String message, int code) {
                beritaListener.onBeritaAddFailure(message, code);
            }

            @Override
            public void onLoading(boolean isLoading) {
                beritaListener.onBeritaLoading(isLoading);
                beritaListener.onBeritaAddLoading(isLoading);
            }
        });
    }

    /**
     * Sends the same fields as add with getId_online placed first to name the entry being changed.
     */
    public void edit(boolean showing_progress, String token, DtoBeritaData data) {
        beritaListener.onBeritaLoading(true);

        Api service = new ServiceFactory().createService(Api.class);
        Call<DtoBerita> call = service.AllBeritaPostEdit(token,
                data.getId_online(),
                data.getTitle(),
                data.getContent(),
                data.getCover(),
                new Gson().toJson(data.getData()),
                new Gson().toJson(data.getAll_photo())
        );


        NetworkCall<DtoBerita> networkCall = new NetworkCall<>(call);
        networkCall.enqueue(showing_progress, new ResponseListener<DtoBerita>() {
            @Override
            public void onResponse(DtoBerita response) {
                // Edit results reuse the Add callbacks, so a screen handles add and edit outcomes
                // in one place and cannot tell them apart there.
                beritaListener.onBeritaAddSucceed(response);
            }

            @Override
            public void onFailure(String message, int code) {
                beritaListener.onBeritaAddFailure(message, code);
            }

            @Override
            public void onLoading(boolean isLoading) {
                beritaListener.onBeritaLoading(isLoading);
                beritaListener.onBeritaAddLoading(isLoading);
            }
        });
    }
}
