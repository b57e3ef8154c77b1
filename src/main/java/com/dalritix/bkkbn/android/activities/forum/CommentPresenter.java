package com.dalritix.bkkbn.android.activities.forum;

import com.google.gson.Gson;
import com.dalritix.bkkbn.android.network.Api;
import com.dalritix.bkkbn.android.network.NetworkCall;
import com.dalritix.bkkbn.android.network.ResponseListener;
import com.dalritix.bkkbn.android.network.ServiceFactory;
import com.dalritix.bkkbn.android.network.dto.DtoComment;
import com.dalritix.bkkbn.android.network.dto.DtoCommentData;

import retrofit2.Call;

/**
 * Runs the forum comment requests and routes each outcome to the matching CommentListener
 * callbacks.
 */
public class CommentPresenter {
    private CommentListener forumListener;

    public CommentPresenter(CommentListener loginListener) {
        this.forumListener = loginListener;
    }

    /**
     * Fetches the comments of forum_id. The no_replay value is sent to the API as given.
     */
    public void comment(boolean showRepeaticLoadingLayout, String token, String forum_id, String no_replay) {
        if (showRepeaticLoadingLayout) forumListener.onCommentLoading(true);

        ServiceFactory serviceFactory = new ServiceFactory();
        Api api = serviceFactory.createService(Api.class);

        Call<DtoComment> call = api.ForumAllComment(token, forum_id, no_replay);
        NetworkCall<DtoComment> commentCall = new NetworkCall<DtoComment>(call);
        commentCall.enqueue(showRepeaticLoadingLayout, new ResponseListener<DtoComment>() {
            @Override
            public void onResponse(DtoComment dtoComment) {
                forumListener.onCommentSucceed(dtoComment);
            }

            @Override
            public void onFailure(String error, int statusCode) {
                forumListener.onCommentFailure(error, statusCode);
            }

            @Override
            public void onLoading(boolean isLoading) {
                forumListener.onCommentLoading(isLoading);
            }
        });
    }

    /**
     * The comment is serialized to one JSON string with Gson and sent as a single argument. Field
     * names on the wire follow the DtoCommentData fields.
     */
    public void post(boolean showRepeaticLoadingLayout, String token, DtoCommentData comment) {
        if (showRepeaticLoadingLayout) forumListener.onCommentAddLoading(true);

        ServiceFactory serviceFactory = new ServiceFactory();
        Api api = serviceFactory.createService(Api.class);

        Call<DtoComment> call = api.ForumAllCommentPostAdd(token, new Gson().toJson(comment));
        NetworkCall<DtoComment> commentCall = new NetworkCall<DtoComment>(call);
        commentCall.enqueue(showRepeaticLoadingLayout, new ResponseListener<DtoComment>() {
            @Override
            public void onResponse(DtoComment dtoComment) {
                forumListener.onCommentAddSucceed(dtoComment);
            }

            @Override
            public void onFailure(String error, int statusCode) {
                forumListener.onCommentAddFailure(error, statusCode);
            }

            @Override
            public void onLoading(boolean isLoading) {
                forumListener.onCommentAddLoading(isLoading);
            }
        });
    }

    /**
     * The id is passed straight to ForumAllCommentDelete.
     */
    public void delete(boolean showRepeaticLoadingLayout, String token, String user_id) {
        if (showRepeaticLoadingLayout) forumListener.onCommentDeleteLoading(true);

        ServiceFactory serviceFactory = new ServiceFactory();
        Api api = serviceFactory.createService(Api.class);

        Call<DtoComment> call = api.ForumAllCommentDelete(token, user_id);
        NetworkCall<DtoComment> commentCall = new NetworkCall<DtoComment>(call);
        commentCall.enqueue(showRepeaticLoadingLayout, new ResponseListener<DtoComment>() {
            @Override
            public void onResponse(DtoComment dtoComment) {
                forumListener.onCommentDeleteSucceed(dtoComment);
            }

            @Override
            public void onFailure(String error, int statusCode) {
                forumListener.onCommentDeleteFailure(error, statusCode);
            }

            @Override
            public void onLoading(boolean isLoading) {
                forumListener.onCommentDeleteLoading(isLoading);
            }
        });
    }
}
