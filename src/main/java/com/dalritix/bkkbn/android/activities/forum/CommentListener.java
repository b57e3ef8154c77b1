package com.dalritix.bkkbn.android.activities.forum;

import com.dalritix.bkkbn.android.network.dto.DtoComment;

/**
 * Receives the results of the three comment operations: fetch, add and delete. Each has a success
 * callback with the returned DtoComment, a failure callback with error text and status code, and a
 * loading callback.
 */
public interface CommentListener {
    void onCommentSucceed(DtoComment dtoComment);
    void onCommentAddSucceed(DtoComment dtoComment);
    void onCommentDeleteSucceed(DtoComment dtoComment);
    void onCommentFailure(String error, int statusCode);
    void onCommentAddFailure(String error, int statusCode);
    void onCommentDeleteFailure(String error, int statusCode);

    void onCommentLoading(Boolean status);
    void onCommentAddLoading(Boolean status);
    void onCommentDeleteLoading(Boolean status);
}
