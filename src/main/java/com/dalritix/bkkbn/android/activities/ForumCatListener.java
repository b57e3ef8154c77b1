package com.dalritix.bkkbn.android.activities;

import com.dalritix.bkkbn.android.network.dto.DtoForumCat;

/**
 * Callbacks for the forum category request: success, failure and loading.
 */
public interface ForumCatListener {
    void onForumCatSucceed(DtoForumCat data);

    void onForumCatFailure(String message, int error);

    void onForumCatLoading(Boolean loading);
}
