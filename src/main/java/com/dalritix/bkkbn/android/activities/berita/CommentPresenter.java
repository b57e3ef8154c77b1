/*
 * Sends comment network requests and passes their outcomes to one CommentListener. Each request
 * method builds a Retrofit Call from a new ServiceFactory's Api service, wraps it in NetworkCall,
 * and maps the response, failure and loading callbacks onto the matching listener methods for that
 * operation. The listener is fixed at construction and shared, so requests running at the same
 * time all report to the same object.
 */
package com.dalritix.bkkbn.android.activities.berita;

import com.dalritix.bkkbn.android.network.Api;
import com.dalritix.bkkbn.android.network.NetworkCall;
import com.dalritix.bkkbn.android.network.ResponseListener;
import com.dalritix.bkkbn.android.network.ServiceFactory;
import com.dalritix.bkkbn.android.network.dto.DtoComment;

import retrofit2.Call;

public class CommentPresenter {

    private CommentListener beritaListener;

    /**
     * The listener is called without null checks in every request, so it must be non-null.
     */
    public CommentPresenter(CommentListener beritaListener) {
        this.beritaListener = beritaListener;
    }

    /**
     * berita_id and query are sent to AllComment as strings, exactly as given.
     */
    public void comment(boolean showLoading, String token, String berita_id, String query) {
        // Loading is reported, when shown, before the request is queued; later loading changes
        // come from NetworkCall through onLoading.
        if (showLoading) beritaListener.onCommentLoading(true);

        // A new factory and service are created for every request; nothing is cached between
        // calls.
        Call<DtoComment> call = new ServiceFactory()
                .createService(Api.class)
                .AllComment(token, berita_id, query);

        new NetworkCall(call).enqueue(showLoading, new ResponseListener<DtoComment>() {
            @Override
            public void onResponse(DtoComment data) {
                beritaListener.onCommentSucceed(data);
            }

            @Override
            public void onFailure(String message, int code) {
                beritaListener.onCommentFailure(message, code);
            }

            @Override
            public void onLoading(boolean show) {
                beritaListener.onCommentLoading(show);
            }
        });
    }

    /**
     * Adds a comment through AllCommentPostAdd with the given id and content, reporting through
     * the onCommentAdd callbacks in the same order as comment().
     */
    public void post(boolean showLoading, String token, String id, String content) {
        if (showLoading) beritaListener.onCommentAddLoading(true);

        Call<DtoComment> call = new ServiceFactory()
                .createService(Api.class)
                .AllCommentPostAdd(token, id, content);

        new NetworkCall(call).enqueue(showLoading, new ResponseListener<DtoComment>() {
            @Override
            public void onResponse(DtoComment data) {
                beritaListener.onCommentAddSucceed(data);
            }

            @Override
            public void onFailure(String message, int code) {
                beritaListener.onCommentAddFailure(message, code);
            }

            @Override
            public void onLoading(boolean show) {
                beritaListener.onCommentAddLoading(show);
            }
        });
    }

    /**
     * Deletes the comment with the given id through AllCommentDelete, reporting through the
     * onCommentDelete callbacks.
     */
    public void delete(boolean showLoading, String token, String commentid) {
        if (showLoading) beritaListener.onCommentDeleteLoading(true);

        Call<DtoComment> call = new ServiceFactory()
                .createService(Api.class)
                .AllCommentDelete(token, commentid);

        new NetworkCall(call).enqueue(showLoading, new ResponseListener<DtoComment>() {
            @Override
            public void onResponse(DtoComment data) {
                // The server's DtoComment from the delete call is passed straight through, so the
                // listener decides how to refresh the list.
                beritaListener.onCommentDeleteSucceed(data);
            }

            @Override
            public void onFailure(String message, int code) {
                beritaListener.onCommentDeleteFailure(message, code);
            }

            @Override
            public void onLoading(boolean show) {
                beritaListener.onCommentDeleteLoading(show);
            }
        });
    }
}
