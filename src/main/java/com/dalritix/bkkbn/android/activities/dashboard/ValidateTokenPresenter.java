/*
 * Checks a session token against the API and relays the outcome to a ValidateTokenListener.
 * validate builds a fresh Api service and wraps the Api.UserValidateToken call in NetworkCall. It
 * then maps that call's response, failure and loading callbacks one to one onto onValidateSucceed,
 * onValidateFailure and onValidateLoading.
 */
package com.dalritix.bkkbn.android.activities.dashboard;

import com.dalritix.bkkbn.android.network.Api;
import com.dalritix.bkkbn.android.network.NetworkCall;
import com.dalritix.bkkbn.android.network.ResponseListener;
import com.dalritix.bkkbn.android.network.ServiceFactory;
import com.dalritix.bkkbn.android.network.dto.DtoUser;

import retrofit2.Call;

public class ValidateTokenPresenter {
    private ValidateTokenListener validateTokenListener;

    public ValidateTokenPresenter(ValidateTokenListener validateTokenListener) {
        this.validateTokenListener = validateTokenListener;
    }

    public void validate(boolean showLoading, String token) {
        // Signals loading before the request is even built, whatever showLoading is; the end of
        // loading arrives later through onLoading.
        validateTokenListener.onValidateLoading(true);

        ServiceFactory serviceFactory = new ServiceFactory();
        Api api = serviceFactory.createService(Api.class);

        Call<DtoUser> call = api.UserValidateToken(token);
        NetworkCall<DtoUser> validateCall = new NetworkCall<DtoUser>(call);
        // The showLoading flag is passed to NetworkCall unchanged.
        validateCall.enqueue(showLoading, new ResponseListener<DtoUser>() {
            @Override
            public void onResponse(DtoUser dtoUser) {
                validateTokenListener.onValidateSucceed(dtoUser);
            }

            @Override
            public void onFailure(String error, int statusCode) {
                validateTokenListener.onValidateFailure(error, statusCode);
            }

            @Override
            public void onLoading(boolean isLoading) {
                validateTokenListener.onValidateLoading(isLoading);
            }
        });
    }
}
