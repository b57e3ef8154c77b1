/*
 * Submits a User as registration data and relays the result to one RegisterListener. The user is
 * serialized to a JSON string with Gson and passed to Api.Register. A NetworkCall wraps the call,
 * and its ResponseListener forwards response, failure and loading events to the listener's three
 * methods.
 */
package com.dalritix.bkkbn.android.activities.auth;

import com.google.gson.Gson;
import com.dalritix.bkkbn.android.models.User;
import com.dalritix.bkkbn.android.network.Api;
import com.dalritix.bkkbn.android.network.NetworkCall;
import com.dalritix.bkkbn.android.network.ResponseListener;
import com.dalritix.bkkbn.android.network.ServiceFactory;
import com.dalritix.bkkbn.android.network.dto.DtoUser;

import retrofit2.Call;

public class RegisterPresenter {

    private RegisterListener registerListener;

    public RegisterPresenter(RegisterListener registerListener) {
        this.registerListener = registerListener;
    }


    public void register(boolean showLoading, User user) {
        if (showLoading) registerListener.onRegisterLoading(true);

        Api apiService = new ServiceFactory().createService(Api.class);
        // A new Gson with default settings does the serialization, so the JSON keys follow User's
        // field names or their annotations.
        Call<DtoUser> httpCall = apiService.Register(new Gson().toJson(user));
        NetworkCall networkCall = new NetworkCall(httpCall);
        networkCall.enqueue(showLoading, new ResponseListener<DtoUser>() {
            @Override
            public void onResponse(DtoUser reg) {
                registerListener.onRegisterSucceed(reg);
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                registerListener.onRegisterFailure(errorMessage, errorCode);
            }

            @Override
            public void onLoading(boolean loading) {
                registerListener.onRegisterLoading(loading);
            }
        });

    }
}
