/*
 * Callbacks through which ForumPresenter reports results, failures and loading state. View, list
 * and sub share onForumFailure, while delete, add and edit also use their own failure and loading
 * methods.
 */
package com.dalritix.bkkbn.android.activities.forum;

import com.dalritix.bkkbn.android.network.dto.DtoForum;

public interface ForumListener {

    void onForumSucceed(DtoForum dtoForum);

    void onForumFailure(String message, int errorCode);

    void onForumLoading(Boolean isLoading);

    void onForumViewSucceed(DtoForum dtoForum);

    void onForumDeleteSucceed(DtoForum dtoForum);

    void onForumDeleteFailure(String message, int errorCode);

    void onForumDeleteLoading(Boolean isLoading);

    void onForumAddSucceed(DtoForum dtoForum);

    void onForumSubSucceed(DtoForum dtoForum);

    void onForumAddFailure(String message, int errorCode);

    void onForumAddLoading(Boolean isLoading);

}
