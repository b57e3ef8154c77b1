/*
 * Sends the profile-info and follow requests for a given user id and forwards their outcomes to an
 * AktivitasUserProfileListener. Each method creates a new Api service, wraps the Retrofit call in
 * NetworkCall and maps its three ResponseListener callbacks onto the listener. The two requests
 * differ only in endpoint, reply type and success callback: loading and failure go to the same
 * listener methods for both, so the listener cannot tell which request failed or is loading.
 */
package com.dalritix.bkkbn.android.activities.aktivitas;

import com.dalritix.bkkbn.android.network.Api;
import com.dalritix.bkkbn.android.network.NetworkCall;
import com.dalritix.bkkbn.android.network.ResponseListener;
import com.dalritix.bkkbn.android.network.ServiceFactory;
import com.dalritix.bkkbn.android.network.dto.DtoPost;
import com.dalritix.bkkbn.android.network.dto.DtoUserProfile;

import retrofit2.Call;

public class AktivitasUserProfilePresenter {
    private AktivitasUserProfileListener aktivitasListener;

    public AktivitasUserProfilePresenter(final AktivitasUserProfileListener listener) {
        this.aktivitasListener = listener;
    }

    public void all(boolean online, String accessToken, String id) {
        // Loading is raised before the service is built, so progress shows even if NetworkCall
        // reports a failure straight away.
        aktivitasListener.onAktivitasUserProfileLoading(true);
        ServiceFactory serviceFactory = new ServiceFactory();
        Api api = serviceFactory.createService(Api.class);
        Call<DtoUserProfile> call = api.AllUserProfileInfo(accessToken, id);
        NetworkCall<DtoUserProfile> networkCall = new NetworkCall<>(call);
        networkCall.enqueue(online, new ResponseListener<DtoUserProfile>() {
            @Override
            public void onResponse(DtoUserProfile response) {
                aktivitasListener.onAktivitasUserProfileSucceed(response);
            }

            @Override
            public void onFailure(String message, int code) {
                aktivitasListener.onAktivitasUserProfileFailure(message, code);
            }

            @Override
            public void onLoading(boolean isLoading) {
                aktivitasListener.onAktivitasUserProfileLoading(isLoading);
            }
        });
    }

    public void follow(boolean online, String accessToken, String id) {
        // follow has no loading callback of its own, so it reuses the profile one; a listener
        // tying that flag to a spinner shows it for follows too.
        aktivitasListener.onAktivitasUserProfileLoading(true);
        ServiceFactory serviceFactory = new ServiceFactory();
        Api api = serviceFactory.createService(Api.class);
        Call<DtoPost> call = api.AllUserFollow(accessToken, id);
        NetworkCall<DtoPost> networkCall = new NetworkCall<>(call);
        networkCall.enqueue(online, new ResponseListener<DtoPost>() {
            @Override
            public void onResponse(DtoPost response) {
                // The reply goes to the follow callback, which is the only place the two requests'
                // outcomes are told apart.
                aktivitasListener.onAktivitasUserFollowSucceed(response);
            }

            @Override
            public void onFailure(String message, int code) {
                aktivitasListener.onAktivitasUserProfileFailure(message, code);
            }

            @Override
            public void onLoading(boolean isLoading) {
                aktivitasListener.onAktivitasUserProfileLoading(isLoading);
            }
        });
    }

}
