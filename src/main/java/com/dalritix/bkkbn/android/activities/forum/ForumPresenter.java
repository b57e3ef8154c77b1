/*
 * Sends forum requests to the server API and routes each outcome to a ForumListener. Each public
 * method builds a retrofit Call from a new Api service, wraps it in NetworkCall and enqueues it
 * with an anonymous ResponseListener. That listener maps response, failure and loading to listener
 * methods. View, list and sub report only through the general callbacks. Delete, add and edit also
 * feed their own failure and loading callbacks, and add and edit share the Add callbacks, so the
 * listener cannot tell those two apart by callback. The presenter keeps no state besides the
 * listener.
 */
package com.dalritix.bkkbn.android.activities.forum;

import com.google.gson.Gson;
import com.dalritix.bkkbn.android.network.Api;
import com.dalritix.bkkbn.android.network.NetworkCall;
import com.dalritix.bkkbn.android.network.ResponseListener;
import com.dalritix.bkkbn.android.network.ServiceFactory;
import com.dalritix.bkkbn.android.network.dto.DtoForum;
import com.dalritix.bkkbn.android.network.dto.DtoForumData;

import retrofit2.Call;

public class ForumPresenter {

    /**
     * Every enqueued anonymous callback refers back to this presenter, so the listener stays
     * reachable while a request's callback is held.
     */
    private ForumListener forumListener;

    public ForumPresenter(ForumListener forumListener) {
        this.forumListener = forumListener;
    }

    public void view(boolean showLoading, String token, String forum_id) {
        // onForumLoading(true) is sent, when shown, before the request, so the listener must
        // expect it immediately.
        if (showLoading) forumListener.onForumLoading(true);
        // A new factory and service are created for each request; nothing is cached here.
        Call<DtoForum> call = new ServiceFactory().createService(Api.class).AllForumView(token, forum_id);
        new NetworkCall<DtoForum>(call)
                .enqueue(showLoading, new ResponseListener<DtoForum>() {
                    @Override
                    public void onResponse(DtoForum response) {
                        // The view result has its own success callback, separate from list's
                        // onForumSucceed, so one screen can handle both.
                        forumListener.onForumViewSucceed(response);
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        // Failures here share onForumFailure with list and sub.
                        forumListener.onForumFailure(message, code);
                    }

                    @Override
                    public void onLoading(boolean isLoading) {
                        forumListener.onForumLoading(isLoading);
                    }
                });
    }
    
    /**
     * Later result updates go to the Delete callbacks, later loading updates go to both, and the
     * first loading signal above goes to onForumLoading.
     */
    public void delete(boolean showLoading, String token, String forum_id) {
        if (showLoading) forumListener.onForumLoading(true);
        Call<DtoForum> call = new ServiceFactory().createService(Api.class).AllForumDelete(token, forum_id);
        new NetworkCall<DtoForum>(call)
                .enqueue(showLoading, new ResponseListener<DtoForum>() {
                    @Override
                    public void onResponse(DtoForum response) {
                        forumListener.onForumDeleteSucceed(response);
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        forumListener.onForumDeleteFailure(message, code);
                    }

                    @Override
                    public void onLoading(boolean isLoading) {
                        forumListener.onForumLoading(isLoading);
                        // The general loading callback runs before the delete-specific one.
                        forumListener.onForumDeleteLoading(isLoading);
                    }
                });
    }

    public void sub(boolean showLoading, String token, String forum_id) {
        if (showLoading) forumListener.onForumLoading(true);
        Call<DtoForum> call = new ServiceFactory().createService(Api.class).AllForumSub(token, forum_id);
        new NetworkCall<DtoForum>(call)
                .enqueue(showLoading, new ResponseListener<DtoForum>() {
                    @Override
                    public void onResponse(DtoForum response) {
                        // A subscribe result has its own success callback, but its failures and
                        // loading go through the general ones.
                        forumListener.onForumSubSucceed(response);
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        forumListener.onForumFailure(message, code);
                    }

                    @Override
                    public void onLoading(boolean isLoading) {
                        forumListener.onForumLoading(isLoading);
                    }
                });
    }

    public void list(boolean showLoading, String token, String filter_data, String filter_sub, String filter_provinsi, String filter_kabupaten, String filter_kecamatan, String filter_kelurahan, String query, int page) {
        if (showLoading) forumListener.onForumLoading(true);
        // Every filter is a String passed by position, so swapping two arguments still compiles;
        // the order must match AllForum's parameter order.
        Call<DtoForum> call = new ServiceFactory().createService(Api.class).AllForum(token, filter_data, filter_sub, filter_provinsi, filter_kabupaten, filter_kecamatan, filter_kelurahan, query, page);
        new NetworkCall<DtoForum>(call)
        .enqueue(showLoading, new ResponseListener<DtoForum>() {
            @Override
            public void onResponse(DtoForum response) {
                forumListener.onForumSucceed(response);
            }

            @Override
            public void onFailure(String message, int code) {
                forumListener.onForumFailure(message, code);
            }

            @Override
            public void onLoading(boolean isLoading) {
                forumListener.onForumLoading(isLoading);
            }
        });
    }

    public void add(boolean showLoading, String token, DtoForumData data) {
        if (showLoading) forumListener.onForumLoading(true);
        // The whole DtoForumData is serialized by Gson into one JSON string argument; default Gson
        // omits fields that are null.
        Call<DtoForum> call = new ServiceFactory().createService(Api.class).ForumAdd(token, new Gson().toJson(data));
        new NetworkCall<DtoForum>(call)
                .enqueue(showLoading, new ResponseListener<DtoForum>() {
                    @Override
                    public void onResponse(DtoForum response) {
                        forumListener.onForumAddSucceed(response);
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        forumListener.onForumAddFailure(message, code);
                    }

                    @Override
                    public void onLoading(boolean isLoading) {
                        forumListener.onForumLoading(isLoading);
                        forumListener.onForumAddLoading(isLoading);
                    }
                });
    }

    /**
     * Does the same as add but calls ForumEdit.
     */
    public void edit(boolean showLoading, String token, DtoForumData data) {
        if (showLoading) forumListener.onForumLoading(true);
        Call<DtoForum> call = new ServiceFactory().createService(Api.class).ForumEdit(token, new Gson().toJson(data));
        new NetworkCall<DtoForum>(call)
                .enqueue(showLoading, new ResponseListener<DtoForum>() {
                    @Override
                    public void onResponse(DtoForum response) {
                        // Reports through the Add callbacks, so the listener treats an edit result
                        // like an add result.
                        forumListener.onForumAddSucceed(response);
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        forumListener.onForumAddFailure(message, code);
                    }

                    @Override
                    public void onLoading(boolean isLoading) {
                        forumListener.onForumLoading(isLoading);
                        forumListener.onForumAddLoading(isLoading);
                    }
                });
    }

}
