package com.dalritix.bkkbn.android.activities.auth;

import com.dalritix.bkkbn.android.network.Api;
import com.dalritix.bkkbn.android.network.NetworkCall;
import com.dalritix.bkkbn.android.network.ResponseListener;
import com.dalritix.bkkbn.android.network.ServiceFactory;
import com.dalritix.bkkbn.android.network.dto.DtoUser;

import retrofit2.Call;

public class FcmTokenPresenter {

    private FcmTokenListener loginListener;

    public FcmTokenPresenter(FcmTokenListener loginListener) {
        this.loginListener = loginListener;
    }


    /**
     * Loading is reported as true at once, before the request is queued. Later loading changes,
     * the reply or the failure come through the listener from NetworkCall. showLoading goes to
     * NetworkCall unchanged.
     */
    public void update(boolean showLoading, String id, String fcm_token) {
        if (showLoading) loginListener.onFcmTokenLoading(true);

        // A new service is built on every call, so nothing is kept between requests.
        Api apiService = new ServiceFactory().createService(Api.class);
        Call<DtoUser> httpCall = apiService.UpdateFcmToken(id, fcm_token);
        NetworkCall networkCall = new NetworkCall(httpCall);
        networkCall.enqueue(showLoading, new ResponseListener<DtoUser>() {
            @Override
            public void onResponse(DtoUser user) {
                loginListener.onFcmTokenSucceed(user);
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                loginListener.onFcmTokenFailure(errorMessage, errorCode);
            }

            @Override
            public void onLoading(boolean loading) {
                loginListener.onFcmTokenLoading(loading);
            }
        });

    }
}
