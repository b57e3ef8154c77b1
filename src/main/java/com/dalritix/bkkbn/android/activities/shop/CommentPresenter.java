/*
 * Runs the comment network calls for a shop ad and forwards their outcome to a CommentListener.
 * Each method builds a fresh Api service and Call, hands it to NetworkCall with the caller's
 * loading flag, and maps the ResponseListener's three callbacks onto the matching list, add or
 * delete callbacks. The calls are independent of each other and share only the listener.
 */
package com.dalritix.bkkbn.android.activities.shop;

import com.dalritix.bkkbn.android.network.Api;
import com.dalritix.bkkbn.android.network.NetworkCall;
import com.dalritix.bkkbn.android.network.ResponseListener;
import com.dalritix.bkkbn.android.network.ServiceFactory;
import com.dalritix.bkkbn.android.network.dto.DtoComment;

import retrofit2.Call;

public class CommentPresenter {

    /**
     * Receives every callback from all three operations and is held for the presenter's lifetime.
     */
    private CommentListener shopListener;

    public CommentPresenter(CommentListener shopListener) {
        this.shopListener = shopListener;
    }


    public void comment(boolean loading, String api_token, String ad_id, String query) {
        // Unlike post and delete, the loading start is signalled whatever the loading argument is;
        // the argument still decides what is passed to NetworkCall.
        shopListener.onCommentLoading(true);
        Call<DtoComment> call = new ServiceFactory().createService(Api.class).AllCommentShop(api_token, ad_id, query);

        // The anonymous listener routes a response, a failure or a loading change each to one of
        // the list callbacks.
        new NetworkCall(call).enqueue(loading, new ResponseListener<DtoComment>() {
            @Override
            public void onResponse(DtoComment response) {
                shopListener.onCommentSucceed(response);
            }

            @Override
            public void onFailure(String msg, int code) {
                shopListener.onCommentFailure(msg, code);

            }

            @Override
            public void onLoading(boolean status) {
                shopListener.onCommentLoading(status);
            }

        });

    }

    /**
     * Posts a comment on ad_id. Results and loading changes go to the add callbacks.
     */
    public void post(boolean loading, String api_token, String ad_id, String comment) {
        // The start signal is sent only when the caller asks for loading; later status changes
        // arrive through onLoading below.
        if (loading) shopListener.onCommentAddLoading(true);
        Call<DtoComment> call = new ServiceFactory().createService(Api.class).AllCommentShopPostAdd(api_token, ad_id, comment);

        new NetworkCall(call).enqueue(loading, new ResponseListener<DtoComment>() {
            @Override
            public void onResponse(DtoComment response) {
                shopListener.onCommentAddSucceed(response);
            }

            @Override
            public void onFailure(String msg, int code) {
                shopListener.onCommentAddFailure(msg, code);

            }

            @Override
            public void onLoading(boolean status) {
                shopListener.onCommentAddLoading(status);
            }

        });

    }

    /**
     * Deletes by comment_id. As with post, results and loading changes go to the delete callbacks.
     */
    public void delete(boolean loading, String api_token, String comment_id) {
        // Same rule as post: no start signal is sent when loading is false.
        if (loading) shopListener.onCommentDeleteLoading(true);
        Call<DtoComment> call = new ServiceFactory().createService(Api.class).AllCommentShopDelete(api_token, comment_id);

        new NetworkCall(call).enqueue(loading, new ResponseListener<DtoComment>() {
            @Override
            public void onResponse(DtoComment response) {
                shopListener.onCommentDeleteSucceed(response);
            }

            @Override
            public void onFailure(String msg, int code) {
                shopListener.onCommentDeleteFailure(msg, code);

            }

            @Override
            public void onLoading(boolean status) {
                shopListener.onCommentDeleteLoading(status);
            }

        });

    }

}
