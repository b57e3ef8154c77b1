/*
 * Sends a token and an FCM token to the Api UpdateFcmToken endpoint and relays the outcome to the
 * one FcmTokenListener given at construction. Each update call builds its own Api service and
 * NetworkCall. Its anonymous ResponseListener forwards response, failure and loading events one to
 * one to the matching listener methods.
 */
package com.dalritix.bkkbn.android.activities.auth;

import com.dalritix.bkkbn.android.network.Api;
import com.dalritix.bkkbn.android.network.NetworkCall;
import com.dalritix.bkkbn.android.network.ResponseListener;
import com.dalritix.bkkbn.android.network.ServiceFactory;
import com.dalritix.bkkbn.android.network.dto.DtoUser;

import retrofit2.Call;

public class FcmTokenPresenter {

    private FcmTokenListener fcmTokenListener;

    public FcmTokenPresenter(FcmTokenListener fcmTokenListener) {
        this.fcmTokenListener = fcmTokenListener;
    }


    public void update(boolean showLoading, String token, String fcm_token) {
        // When showLoading is true, the listener hears onFcmTokenLoading(true) before the request
        // is built, and the same flag is handed on to enqueue.
        if (showLoading) fcmTokenListener.onFcmTokenLoading(true);

        Api apiService = new ServiceFactory().createService(Api.class);
        Call<DtoUser> httpCall = apiService.UpdateFcmToken(token, fcm_token);
        NetworkCall networkCall = new NetworkCall(httpCall);
        networkCall.enqueue(showLoading, new ResponseListener<DtoUser>() {
            @Override
            public void onResponse(DtoUser user) {
                fcmTokenListener.onFcmTokenSucceed(user);
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                fcmTokenListener.onFcmTokenFailure(errorMessage, errorCode);
            }

            @Override
            public void onLoading(boolean loading) {
                fcmTokenListener.onFcmTokenLoading(loading);
            }
        });

    }
}
