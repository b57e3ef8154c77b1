package com.dalritix.bkkbn.android.activities.dashboard;

import com.dalritix.bkkbn.android.network.Api;
import com.dalritix.bkkbn.android.network.NetworkCall;
import com.dalritix.bkkbn.android.network.ResponseListener;
import com.dalritix.bkkbn.android.network.ServiceFactory;
import com.dalritix.bkkbn.android.network.dto.DtoUser;

import retrofit2.Call;

/**
 * Checks a user token against the server and forwards the outcome to one ValidateTokenListener.
 */
public class ValidateTokenPresenter {
    private ValidateTokenListener loginListener;

    public ValidateTokenPresenter(ValidateTokenListener loginListener) {
        this.loginListener = loginListener;
    }

    public void validate(boolean showRepeaticLoadingLayout, String token) {
        // Loading is reported before the request is built, so the listener sees it even before
        // NetworkCall sends its own loading updates.
        loginListener.onValidateLoading(true);

        // A new ServiceFactory and Api are created on every call. No client is shared between
        // calls.
        ServiceFactory serviceFactory = new ServiceFactory();
        Api api = serviceFactory.createService(Api.class);

        Call<DtoUser> call = api.UserValidateToken(token);
        NetworkCall<DtoUser> loginCall = new NetworkCall<DtoUser>(call);
        // The showRepeaticLoadingLayout flag is passed to NetworkCall unchanged.
        loginCall.enqueue(showRepeaticLoadingLayout, new ResponseListener<DtoUser>() {
            @Override
            public void onResponse(DtoUser DtoUser) {
                loginListener.onValidateSucceed(DtoUser);
            }

            @Override
            public void onFailure(String error, int statusCode) {
                loginListener.onValidateFailure(error, statusCode);
            }

            @Override
            public void onLoading(boolean isLoading) {
                loginListener.onValidateLoading(isLoading);
            }
        });
    }
}
