/*
 * Runs the activity-post network requests and reports their outcome to one AktivitasListener. Each
 * method first signals loading and builds an Api client through ServiceFactory. It then creates
 * the Retrofit call, wraps it in NetworkCall, enqueues it with the caller's online flag and
 * forwards the response, failure and loading changes to listener methods. The methods differ in
 * the callbacks they use: list and list_mine use the generic ones, delete its own, add and edit
 * share the add callbacks, and share and fav report success through their own. A screen must
 * implement the callback set of each method it calls.
 */
package com.dalritix.bkkbn.android.activities.aktivitas;

import com.google.gson.Gson;
import com.dalritix.bkkbn.android.network.Api;
import com.dalritix.bkkbn.android.network.NetworkCall;
import com.dalritix.bkkbn.android.network.ResponseListener;
import com.dalritix.bkkbn.android.network.ServiceFactory;
import com.dalritix.bkkbn.android.network.dto.DtoAktivitas;
import com.dalritix.bkkbn.android.network.dto.DtoAktivitasData;

import retrofit2.Call;

public class AktivitasPresenter {
    /**
     * Every result of every request goes to this one listener, set once in the constructor.
     */
    private AktivitasListener aktivitasListener;

    public AktivitasPresenter(AktivitasListener aktivitasListener) {
        this.aktivitasListener = aktivitasListener;
    }

    // Get Aktivitas from Server
    public void list(final boolean isOnline,String token, String filter_data, String query, int page) {
        // Loading is signalled before the request is even built, so the screen can show progress
        // at once.
        aktivitasListener.onAktivitasLoading(true);
        final ServiceFactory aktivitasFactory = new ServiceFactory();
        final Api aktivitasService = aktivitasFactory.createService(Api.class);
        // Builds the paged list request from the token, the filter, the query text and the page
        // number.
        Call<DtoAktivitas> call = aktivitasService.AllAktivitas(token, filter_data, query, page);
        NetworkCall<DtoAktivitas> networkCall = new NetworkCall<>(call);
        networkCall.enqueue(isOnline,new ResponseListener<DtoAktivitas>() {
            @Override
            public void onResponse(DtoAktivitas results) {
                aktivitasListener.onAktivitasSucceed(results);
            }

            @Override
            public void onFailure(String message, int code) {
                aktivitasListener.onAktivitasFailure(message, code);
            }

            @Override
            public void onLoading(boolean isLoading) {
                aktivitasListener.onAktivitasLoading(isLoading);
            }
        });
    }

    /**
     * Same flow as list, but requests one user's posts by user_id.
     */
    public void list_mine(final boolean isOnline,String token, String user_id, String query, int page) {
        aktivitasListener.onAktivitasLoading(true);
        final ServiceFactory aktivitasFactory = new ServiceFactory();
        final Api aktivitasService = aktivitasFactory.createService(Api.class);
        Call<DtoAktivitas> call = aktivitasService.AllAktivitasMine(token, user_id, query, page);
        NetworkCall<DtoAktivitas> networkCall = new NetworkCall<>(call);
        networkCall.enqueue(isOnline,new ResponseListener<DtoAktivitas>() {
            @Override
            public void onResponse(DtoAktivitas results) {
                aktivitasListener.onAktivitasSucceed(results);
            }

            @Override
            public void onFailure(String message, int code) {
                aktivitasListener.onAktivitasFailure(message, code);
            }

            @Override
            public void onLoading(boolean isLoading) {
                aktivitasListener.onAktivitasLoading(isLoading);
            }
        });
    }


    /**
     * Success and failure go to the delete callbacks. The first loading signal goes to the generic
     * onAktivitasLoading, while later ones from NetworkCall go to onAktivitasDeleteLoading.
     */
    public void delete(final boolean isOnline, String token, String id) {
        aktivitasListener.onAktivitasLoading(true);
        final ServiceFactory aktivitasFactory = new ServiceFactory();
        final Api aktivitasService = aktivitasFactory.createService(Api.class);
        Call<DtoAktivitas> call = aktivitasService.AllAktivitasDelete(token, id);
        NetworkCall<DtoAktivitas> networkCall = new NetworkCall<>(call);
        networkCall.enqueue(isOnline,new ResponseListener<DtoAktivitas>() {
            @Override
            public void onResponse(DtoAktivitas results) {
                aktivitasListener.onAktivitasDeleteSucceed(results);
            }

            @Override
            public void onFailure(String message, int code) {
                aktivitasListener.onAktivitasDeleteFailure(message, code);
            }

            @Override
            public void onLoading(boolean isLoading) {
                aktivitasListener.onAktivitasDeleteLoading(isLoading);
            }
        });
    }

    /**
     * Sends the whole record as one JSON string made by Gson rather than as separate fields; by
     * default Gson leaves out fields that are null.
     */
    public void add(final boolean isOnline, String token, DtoAktivitasData dtoAktivitasData) {
        aktivitasListener.onAktivitasLoading(true);
        final ServiceFactory aktivitasFactory = new ServiceFactory();
        final Api aktivitasService = aktivitasFactory.createService(Api.class);

        Gson gson = new Gson();
        String dataPost = gson.toJson(dtoAktivitasData);

        Call<DtoAktivitas> call = aktivitasService.AktivitasAdd(token, dataPost);
        NetworkCall<DtoAktivitas> networkCall = new NetworkCall<>(call);
        networkCall.enqueue(isOnline,new ResponseListener<DtoAktivitas>() {
            @Override
            public void onResponse(DtoAktivitas results) {
                aktivitasListener.onAktivitasAddSucceed(results);
            }

            @Override
            public void onFailure(String message, int code) {
                aktivitasListener.onAktivitasAddFailure(message, code);
            }

            @Override
            public void onLoading(boolean isLoading) {
                // Loading changes go to both the generic and the add loading callback, so a screen
                // may react through either one.
                aktivitasListener.onAktivitasLoading(isLoading);
                aktivitasListener.onAktivitasAddLoading(isLoading);
            }
        });
    }

    /**
     * Works like add but calls the edit endpoint. Results come back through the add callbacks, so
     * a screen that edits handles them in onAktivitasAddSucceed and onAktivitasAddFailure.
     */
    public void edit(final boolean isOnline, String token, DtoAktivitasData dtoAktivitasData) {
        aktivitasListener.onAktivitasLoading(true);
        final ServiceFactory aktivitasFactory = new ServiceFactory();
        final Api aktivitasService = aktivitasFactory.createService(Api.class);
        Gson gson = new Gson();
        String dataPost = gson.toJson(dtoAktivitasData);
        Call<DtoAktivitas> call = aktivitasService.AktivitasEdit(token, dataPost);
        NetworkCall<DtoAktivitas> networkCall = new NetworkCall<>(call);
        networkCall.enqueue(isOnline,new ResponseListener<DtoAktivitas>() {
            @Override
            public void onResponse(DtoAktivitas results) {
                aktivitasListener.onAktivitasAddSucceed(results);
            }

            @Override
            public void onFailure(String message, int code) {
                aktivitasListener.onAktivitasAddFailure(message, code);
            }

            @Override
            public void onLoading(boolean isLoading) {
                aktivitasListener.onAktivitasLoading(isLoading);
                aktivitasListener.onAktivitasAddLoading(isLoading);
            }
        });
    }

    /**
     * Share reports success through its own callback, but failure and loading through the generic
     * ones.
     */
    public void share(final boolean isOnline, String token, String id) {
        aktivitasListener.onAktivitasLoading(true);
        final ServiceFactory aktivitasFactory = new ServiceFactory();
        final Api aktivitasService = aktivitasFactory.createService(Api.class);
        Call<DtoAktivitas> call = aktivitasService.AllAktivitasShare(token, id);
        NetworkCall<DtoAktivitas> networkCall = new NetworkCall<>(call);
        networkCall.enqueue(isOnline,new ResponseListener<DtoAktivitas>() {
            @Override
            public void onResponse(DtoAktivitas results) {
                aktivitasListener.onAktivitasShareSucceed(results);
            }

            @Override
            public void onFailure(String message, int code) {
                aktivitasListener.onAktivitasFailure(message, code);
            }

            @Override
            public void onLoading(boolean isLoading) {
                aktivitasListener.onAktivitasLoading(isLoading);
            }
        });
    }

    /**
     * Uses the same callback split as share: its own success callback, and the generic failure and
     * loading callbacks.
     */
    public void fav(final boolean isOnline, String token, String id) {
        aktivitasListener.onAktivitasLoading(true);
        final ServiceFactory aktivitasFactory = new ServiceFactory();
        final Api aktivitasService = aktivitasFactory.createService(Api.class);
        Call<DtoAktivitas> call = aktivitasService.AllAktivitasFav(token, id);
        NetworkCall<DtoAktivitas> networkCall = new NetworkCall<>(call);
        networkCall.enqueue(isOnline,new ResponseListener<DtoAktivitas>() {
            @Override
            public void onResponse(DtoAktivitas results) {
                aktivitasListener.onAktivitasFavSucceed(results);
            }

            @Override
            public void onFailure(String message, int code) {
                aktivitasListener.onAktivitasFailure(message, code);
            }

            @Override
            public void onLoading(boolean isLoading) {
                aktivitasListener.onAktivitasLoading(isLoading);
            }
        });
    }
}
