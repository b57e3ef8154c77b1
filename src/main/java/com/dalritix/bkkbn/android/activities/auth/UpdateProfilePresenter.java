/*
 * Sends a profile update, a token plus a User serialized to JSON, to Api.UserUpdateProfile and
 * relays the outcome to one UpdateProfileListener. The ResponseListener given to NetworkCall maps
 * response, failure and loading one to one onto the listener's Succeed, Failure and Loading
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

public class UpdateProfilePresenter {

    /**
     * Held for the presenter's lifetime and reached from the anonymous ResponseListener; it is not
     * null-checked.
     */
    private UpdateProfileListener updateProfileListener;

    public UpdateProfilePresenter(UpdateProfileListener updateProfileListener) {
        this.updateProfileListener = updateProfileListener;
    }


    /**
     * The token travels apart from the Gson JSON of user. By default Gson leaves null fields out of
     * that JSON.
     */
    public void update(boolean showLoading, String token, User user) {
        // Reported, when shown, before the request is queued. NetworkCall reports later loading changes.
        if (showLoading) updateProfileListener.onUpdateProfileLoading(true);

        // A fresh Api service is made per call; no service or Gson instance is kept between
        // updates.
        Api apiService = new ServiceFactory().createService(Api.class);
        Call<DtoUser> httpCall = apiService.UserUpdateProfile(token, new Gson().toJson(user));
        NetworkCall networkCall = new NetworkCall(httpCall);
        networkCall.enqueue(showLoading, new ResponseListener<DtoUser>() {
            @Override
            public void onResponse(DtoUser user) {
                // Here user is the DtoUser reply, shadowing the User argument of update.
                updateProfileListener.onUpdateProfileSucceed(user);
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                updateProfileListener.onUpdateProfileFailure(errorMessage, errorCode);
            }

            @Override
            public void onLoading(boolean loading) {
                updateProfileListener.onUpdateProfileLoading(loading);
            }
        });

    }
}
