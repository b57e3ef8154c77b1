/*
 * Callback contract for three comment operations (load, add and delete), each with a loading
 * toggle, a failure carrying a message and code, and a success carrying the DtoComment response.
 */
package com.dalritix.bkkbn.android.activities.berita;

import com.dalritix.bkkbn.android.network.dto.DtoComment;

public interface CommentListener {
    void onCommentLoading(Boolean show);
    void onCommentFailure(String message, int code);
    void onCommentSucceed(DtoComment data);

    void onCommentAddLoading(Boolean show);
    void onCommentAddFailure(String message, int code);
    void onCommentAddSucceed(DtoComment data);

    void onCommentDeleteLoading(Boolean show);
    void onCommentDeleteFailure(String message, int code);
    void onCommentDeleteSucceed(DtoComment data);
}
