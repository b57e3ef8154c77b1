/*
 * Runs the forum comment requests and reports each one back through a CommentListener. All three
 * methods follow one pattern: they optionally raise that operation's loading flag, build a fresh
 * Api from ServiceFactory and wrap the Retrofit call in NetworkCall. They then route its response,
 * failure and loading callbacks to that operation's own trio of listener methods, so a screen can
 * tell a failed delete from a failed fetch.
 */
package com.dalritix.bkkbn.android.activities.forum;

import com.google.gson.Gson;
import com.dalritix.bkkbn.android.network.Api;
import com.dalritix.bkkbn.android.network.NetworkCall;
import com.dalritix.bkkbn.android.network.ResponseListener;
import com.dalritix.bkkbn.android.network.ServiceFactory;
import com.dalritix.bkkbn.android.network.dto.DtoComment;
import com.dalritix.bkkbn.android.network.dto.DtoCommentData;

import retrofit2.Call;

public class CommentPresenter {
    /**
     * Every callback of every request goes to this one listener, fixed at construction.
     */
    private CommentListener commentListener;

    public CommentPresenter(CommentListener commentListener) {
        this.commentListener = commentListener;
    }

    /**
     * Fetches the comments of forum_id. The query value is sent to the API as given.
     */
    public void comment(boolean showLoading, String token, String forum_id, String query) {
        // With showLoading false nothing is signalled here; loading updates then come only from
        // NetworkCall, which also receives the flag.
        if (showLoading) commentListener.onCommentLoading(true);

        ServiceFactory serviceFactory = new ServiceFactory();
        Api api = serviceFactory.createService(Api.class);

        Call<DtoComment> call = api.ForumAllComment(token, forum_id, query);
        NetworkCall<DtoComment> commentCall = new NetworkCall<DtoComment>(call);
        commentCall.enqueue(showLoading, new ResponseListener<DtoComment>() {
            @Override
            public void onResponse(DtoComment dtoComment) {
                commentListener.onCommentSucceed(dtoComment);
            }

            @Override
            public void onFailure(String error, int statusCode) {
                commentListener.onCommentFailure(error, statusCode);
            }

            @Override
            public void onLoading(boolean isLoading) {
                commentListener.onCommentLoading(isLoading);
            }
        });
    }

    /**
     * Posts a new comment; its outcome and loading changes go to the Add variants of the listener
     * callbacks.
     */
    public void post(boolean showLoading, String token, DtoCommentData comment) {
        if (showLoading) commentListener.onCommentAddLoading(true);

        ServiceFactory serviceFactory = new ServiceFactory();
        Api api = serviceFactory.createService(Api.class);

        // The whole comment is serialized with Gson into one JSON string and sent as a single
        // argument, so the server receives whatever fields DtoCommentData holds, with null fields
        // left out as Gson does by default.
        Call<DtoComment> call = api.ForumAllCommentPostAdd(token, new Gson().toJson(comment));
        NetworkCall<DtoComment> commentCall = new NetworkCall<DtoComment>(call);
        commentCall.enqueue(showLoading, new ResponseListener<DtoComment>() {
            @Override
            public void onResponse(DtoComment dtoComment) {
                commentListener.onCommentAddSucceed(dtoComment);
            }

            @Override
            public void onFailure(String error, int statusCode) {
                commentListener.onCommentAddFailure(error, statusCode);
            }

            @Override
            public void onLoading(boolean isLoading) {
                commentListener.onCommentAddLoading(isLoading);
            }
        });
    }

    /**
     * Removes the comment with the given id; the server's DtoComment reply goes to
     * onCommentDeleteSucceed.
     */
    public void delete(boolean showLoading, String token, String comment_id) {
        if (showLoading) commentListener.onCommentDeleteLoading(true);

        ServiceFactory serviceFactory = new ServiceFactory();
        Api api = serviceFactory.createService(Api.class);

        Call<DtoComment> call = api.ForumAllCommentDelete(token, comment_id);
        NetworkCall<DtoComment> commentCall = new NetworkCall<DtoComment>(call);
        commentCall.enqueue(showLoading, new ResponseListener<DtoComment>() {
            @Override
            public void onResponse(DtoComment dtoComment) {
                commentListener.onCommentDeleteSucceed(dtoComment);
            }

            @Override
            public void onFailure(String error, int statusCode) {
                commentListener.onCommentDeleteFailure(error, statusCode);
            }

            @Override
            public void onLoading(boolean isLoading) {
                commentListener.onCommentDeleteLoading(isLoading);
            }
        });
    }
}
