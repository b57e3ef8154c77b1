/*
 * Runs the three comment requests for an activity: list, add and delete. Each builds an Api
 * service from ServiceFactory, creates a Retrofit Call and hands it to NetworkCall together with
 * the caller's online flag. Each method sends NetworkCall's response, failure and loading events
 * to its own trio of CommentListener callbacks, so the listener given to the constructor receives
 * every result. The listener is the only state the presenter keeps, and each request builds a
 * fresh service.
 */
package com.dalritix.bkkbn.android.activities.aktivitas;

import com.dalritix.bkkbn.android.network.Api;
import com.dalritix.bkkbn.android.network.NetworkCall;
import com.dalritix.bkkbn.android.network.ResponseListener;
import com.dalritix.bkkbn.android.network.ServiceFactory;
import com.dalritix.bkkbn.android.network.dto.DtoComment;

import retrofit2.Call;

public class CommentPresenter {
    private CommentListener aktivitasListener;

    public CommentPresenter(CommentListener aktivitasListener){
        this.aktivitasListener = aktivitasListener;
    }

    /**
     * The query is sent as a string; results arrive through the plain comment callbacks.
     */
    public void comment(boolean isOnline,String token,String activity_id,String query) {
        // The list request signals loading before the call is built, whatever isOnline is, while
        // post and delete do so only when online.
        aktivitasListener.onCommentLoading(true);

        Api service = new ServiceFactory().createService(Api.class);

        Call<DtoComment> call = service.AllCommentAktivitas(token,activity_id,query);

        new NetworkCall<DtoComment>(call).enqueue(isOnline, new ResponseListener<DtoComment>() {
            @Override
            public void onResponse(DtoComment response) {
                aktivitasListener.onCommentSucceed(response);
            }

            @Override
            public void onFailure(String message, int code) {
                aktivitasListener.onCommentFailure(message,code);
            }

            @Override
            public void onLoading(boolean isLoading) {
                aktivitasListener.onCommentLoading(isLoading);
            }
        });
    }


    public void post(boolean isOnline,String token,String activity_id,String comment) {
        // Unlike comment(), this sends the first loading signal only when online. Any later
        // loading state comes from NetworkCall's onLoading.
        if (isOnline) aktivitasListener.onCommentAddLoading(true);

        Api service = new ServiceFactory().createService(Api.class);

        Call<DtoComment> call = service.AllCommentAktivitasPostAdd(token,activity_id,comment);

        new NetworkCall<DtoComment>(call).enqueue(isOnline, new ResponseListener<DtoComment>() {
            @Override
            public void onResponse(DtoComment response) {
                // The server's DtoComment is forwarded unchanged; updating the list is left to the
                // listener.
                aktivitasListener.onCommentAddSucceed(response);
            }

            @Override
            public void onFailure(String message, int code) {
                aktivitasListener.onCommentAddFailure(message,code);
            }

            @Override
            public void onLoading(boolean isLoading) {
                aktivitasListener.onCommentAddLoading(isLoading);
            }
        });
    }


    /**
     * Needs only the comment id besides the token; the DtoComment returned by the server goes
     * unchanged to onCommentDeleteSucceed.
     */
    public void delete(boolean isOnline,String token,String comment_id) {
        if (isOnline) aktivitasListener.onCommentDeleteLoading(true);

        Api service = new ServiceFactory().createService(Api.class);

        Call<DtoComment> call = service.AllCommentAktivitasDelete(token,comment_id);

        new NetworkCall<DtoComment>(call).enqueue(isOnline, new ResponseListener<DtoComment>() {
            @Override
            public void onResponse(DtoComment response) {
                aktivitasListener.onCommentDeleteSucceed(response);
            }

            @Override
            public void onFailure(String message, int code) {
                aktivitasListener.onCommentDeleteFailure(message,code);
            }

            @Override
            public void onLoading(boolean isLoading) {
                aktivitasListener.onCommentDeleteLoading(isLoading);
            }
        });
    }
}
