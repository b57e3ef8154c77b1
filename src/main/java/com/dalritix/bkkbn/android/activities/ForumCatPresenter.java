/*
 * Runs one round trip of the forum category request. cat first tells the listener loading has
 * started, then creates a new Api service and enqueues the call with NetworkCall. The three
 * callbacks of the ResponseListener are relayed one-to-one to ForumCatListener. No result is kept
 * here, so each call asks the server again.
 */
package com.dalritix.bkkbn.android.activities;

import com.dalritix.bkkbn.android.network.Api;
import com.dalritix.bkkbn.android.network.NetworkCall;
import com.dalritix.bkkbn.android.network.ResponseListener;
import com.dalritix.bkkbn.android.network.ServiceFactory;
import com.dalritix.bkkbn.android.network.dto.DtoForumCat;

import retrofit2.Call;

/**
 * Sends the forum category request (reference/ref_forum_cat/all) and forwards the outcome to the
 * listener.
 */
public class ForumCatPresenter {
    private ForumCatListener forumCatListener;

    public ForumCatPresenter(ForumCatListener forumCatListener) {
        this.forumCatListener = forumCatListener;
    }

    public void cat(boolean progress,
                    String token) {
        // Raised before the request exists, so the caller's indicator shows even while the call is
        // being set up.
        forumCatListener.onForumCatLoading(true);
        Api service = new ServiceFactory().createService(Api.class);
        Call<DtoForumCat> call = service.AllForumCat(token);
        new NetworkCall<DtoForumCat>(call).enqueue(progress, new ResponseListener<DtoForumCat>() {
            @Override
            public void onResponse(DtoForumCat data) {
                forumCatListener.onForumCatSucceed(data);
            }

            // The message and code are relayed exactly as NetworkCall gives them.
            @Override
            public void onFailure(String message, int error) {
                forumCatListener.onForumCatFailure(message, error);
            }

            @Override
            public void onLoading(boolean loading) {
                forumCatListener.onForumCatLoading(loading);
            }
        });
    }
}
