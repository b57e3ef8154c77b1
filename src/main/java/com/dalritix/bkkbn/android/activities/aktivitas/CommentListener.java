/*
 * Callbacks through which CommentPresenter reports its list, add and delete requests, each as a
 * success with the DtoComment, a failure with message and code, and a loading flag.
 */
package com.dalritix.bkkbn.android.activities.aktivitas;

import com.dalritix.bkkbn.android.network.dto.DtoComment;

public interface CommentListener {
    void onCommentSucceed(DtoComment dtoComment);
    void onCommentFailure(String message, int code);
    void onCommentLoading(Boolean loading);

    void onCommentAddSucceed(DtoComment dtoComment);
    void onCommentAddFailure(String message, int code);
    void onCommentAddLoading(Boolean loading);

    void onCommentDeleteSucceed(DtoComment dtoComment);
    void onCommentDeleteFailure(String message, int code);
    void onCommentDeleteLoading(Boolean loading);
}
