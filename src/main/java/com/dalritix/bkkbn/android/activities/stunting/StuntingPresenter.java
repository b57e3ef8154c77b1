/*
 * Sends the stunting requests to the Api service: a total count, a filtered paged list, a delete
 * by id, and an add or edit of one record. Each outcome goes to the single StuntingListener given
 * at construction. Every public method follows the same path: it reports loading as started,
 * builds a new Api service from ServiceFactory and makes the Retrofit Call. It then wraps the Call
 * in NetworkCall and enqueues it with a ResponseListener whose three callbacks forward to the
 * listener. No request state is kept between calls, so several requests may be in flight at once,
 * all reporting through the same listener.
 */
package com.dalritix.bkkbn.android.activities.stunting;

import com.google.gson.Gson;
import com.dalritix.bkkbn.android.network.Api;
import com.dalritix.bkkbn.android.network.NetworkCall;
import com.dalritix.bkkbn.android.network.ResponseListener;
import com.dalritix.bkkbn.android.network.ServiceFactory;
import com.dalritix.bkkbn.android.network.dto.DtoStunting;
import com.dalritix.bkkbn.android.network.dto.DtoStuntingData;
import com.dalritix.bkkbn.android.network.dto.DtoStuntingTotal;

import retrofit2.Call;

public class StuntingPresenter {

    /**
     * Receives every result, failure and loading change from all five requests; it must not be
     * null, since each method calls it before any network work starts.
     */
    private StuntingListener stuntingListener;

    public StuntingPresenter(StuntingListener stuntingListener) {
        this.stuntingListener = stuntingListener;
    }

    public void total(boolean loading, String token){
        // Loading is reported as started before the request is built, whatever the loading flag
        // holds; the flag itself is only passed on to enqueue.
        stuntingListener.onStuntingLoading(true);
        Api taskService = new ServiceFactory().createService(Api.class);
        Call<DtoStuntingTotal> call = taskService.AllStuntingTotal(token);

        NetworkCall<DtoStuntingTotal> networkCall = new NetworkCall<>(call);
        networkCall.enqueue(loading, new ResponseListener<DtoStuntingTotal>() {
            @Override
            public void onResponse(DtoStuntingTotal response) {
                stuntingListener.onStuntingTotalSucceed(response);
            }
            @Override public void onFailure(String message, int code) {
                stuntingListener.onStuntingTotalFailure(message, code);
            }
            // Loading changes go to both the shared loading callback and the total-specific one,
            // so listeners watching either callback see the change.
            @Override public void onLoading(boolean loading) {
                stuntingListener.onStuntingLoading(loading);
                stuntingListener.onStuntingTotalLoading(loading);
            }
        });
    }

    /**
     * The filter_type, region names and query go as strings and page as an int. Results come back
     * through the onStunting* callbacks.
     */
    public void stunting(boolean loading, String token, String filter_type, String filter_provinsi, String filter_kota, String query, int page){
        stuntingListener.onStuntingLoading(true);
        Api taskService = new ServiceFactory().createService(Api.class);
        // The filter values and query go to the Api call unchanged, and page is passed as given
        // with no check on its range.
        Call<DtoStunting> call = taskService.AllStunting(token, filter_type, filter_provinsi, filter_kota, query, page);

        NetworkCall<DtoStunting> networkCall = new NetworkCall<>(call);
        networkCall.enqueue(loading, new ResponseListener<DtoStunting>() {
            @Override
            public void onResponse(DtoStunting response) {
                stuntingListener.onStuntingSucceed(response);
            }
            @Override public void onFailure(String message, int code) {
                stuntingListener.onStuntingFailure(message, code);
            }
            // Unlike total, delete and add, the list request has no request-specific loading
            // callback; only the shared one is told.
            @Override public void onLoading(boolean loading) {
                stuntingListener.onStuntingLoading(loading);
            }
        });
    }

    public void delete(boolean loading, String token, String id){
        stuntingListener.onStuntingLoading(true);
        Api taskService = new ServiceFactory().createService(Api.class);
        // The delete response is parsed as DtoStunting, the same type the list request uses.
        Call<DtoStunting> call = taskService.AllStuntingDelete(token, id);

        NetworkCall<DtoStunting> networkCall = new NetworkCall<>(call);
        networkCall.enqueue(loading, new ResponseListener<DtoStunting>() {
            @Override
            public void onResponse(DtoStunting response) {
                stuntingListener.onStuntingDeleteSucceed(response);
            }
            @Override public void onFailure(String message, int code) {
                stuntingListener.onStuntingDeleteFailure(message, code);
            }
            @Override public void onLoading(boolean loading) {
                stuntingListener.onStuntingLoading(loading);
                stuntingListener.onStuntingDeleteLoading(loading);
            }
        });
    }

    public void add(boolean loading, String token, DtoStuntingData dtoStuntingData){
        stuntingListener.onStuntingLoading(true);
        Api taskService = new ServiceFactory().createService(Api.class);
        // The record is serialized to one JSON string with Gson and sent as a single argument
        // rather than as separate fields.
        String json = new Gson().toJson(dtoStuntingData);
        Call<DtoStunting> call = taskService.AllStuntingPostAdd(token, json);

        NetworkCall<DtoStunting> networkCall = new NetworkCall<>(call);
        networkCall.enqueue(loading, new ResponseListener<DtoStunting>() {
            @Override
            public void onResponse(DtoStunting response) {
                stuntingListener.onStuntingAddSucceed(response);
            }
            @Override public void onFailure(String message, int code) {
                stuntingListener.onStuntingAddFailure(message, code);
            }
            @Override public void onLoading(boolean loading) {
                stuntingListener.onStuntingLoading(loading);
                stuntingListener.onStuntingAddLoading(loading);
            }
        });
    }

    public void edit(boolean loading, String token, DtoStuntingData dtoStuntingData){
        stuntingListener.onStuntingLoading(true);
        Api taskService = new ServiceFactory().createService(Api.class);
        String json = new Gson().toJson(dtoStuntingData);
        // Edit posts the same Gson JSON form as add, but through AllStuntingPostEdit.
        Call<DtoStunting> call = taskService.AllStuntingPostEdit(token, json);

        NetworkCall<DtoStunting> networkCall = new NetworkCall<>(call);
        networkCall.enqueue(loading, new ResponseListener<DtoStunting>() {
            @Override
            public void onResponse(DtoStunting response) {
                stuntingListener.onStuntingAddSucceed(response);
            }
            @Override public void onFailure(String message, int code) {
                stuntingListener.onStuntingAddFailure(message, code);
            }
            @Override public void onLoading(boolean loading) {
                stuntingListener.onStuntingLoading(loading);
                stuntingListener.onStuntingAddLoading(loading);
            }
        });
    }

}
