/*
 * Receives the outcome of three comment operations, listing, adding and deleting, each with a
 * loading flag, a success carrying the response, and a failure with message and code.
 */
package com.dalritix.bkkbn.android.activities.shop;

import com.dalritix.bkkbn.android.network.dto.DtoComment;

public interface CommentListener {

    void onCommentLoading(Boolean bool);

    void onCommentSucceed(DtoComment dtoComment);

    void onCommentFailure(String msg, int code);

    void onCommentAddLoading(Boolean bool);

    void onCommentAddSucceed(DtoComment dtoComment);

    void onCommentAddFailure(String msg, int code);

    void onCommentDeleteLoading(Boolean bool);

    void onCommentDeleteSucceed(DtoComment dtoComment);

    void onCommentDeleteFailure(String msg, int code);

}
