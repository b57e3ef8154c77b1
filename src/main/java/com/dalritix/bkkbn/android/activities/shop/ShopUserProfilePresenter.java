/*
 * Sends the profile and follow requests for a user id and passes every outcome to a single
 * ShopUserProfileListener. Each method builds a new Api service from ServiceFactory, wraps the
 * Retrofit call in NetworkCall and enqueues it with the caller's online flag. Each success goes to
 * that request's own callback, while failure and loading go to the shared profile callbacks.
 * Loading is reported as true before the call is queued, and NetworkCall's own loading updates
 * follow.
 */
package com.dalritix.bkkbn.android.activities.shop;

import com.dalritix.bkkbn.android.network.Api;
import com.dalritix.bkkbn.android.network.NetworkCall;
import com.dalritix.bkkbn.android.network.ResponseListener;
import com.dalritix.bkkbn.android.network.ServiceFactory;
import com.dalritix.bkkbn.android.network.dto.DtoPost;
import com.dalritix.bkkbn.android.network.dto.DtoUserProfile;

import retrofit2.Call;

public class ShopUserProfilePresenter {
    private ShopUserProfileListener shopListener;


    public ShopUserProfilePresenter(ShopUserProfileListener shopListener) {
        this.shopListener = shopListener;
    }

    /**
     * Fetches profile info for id through AllUserProfileInfo, authorised by api_token. The body's
     * error flag is not inspected here; the listener checks isError itself.
     */
    public void all(boolean isOnline, String api_token, String id) {
        shopListener.onShopUserProfileLoading(true);
        Api apiService = new ServiceFactory().createService(Api.class);
        Call<DtoUserProfile> call = apiService.AllUserProfileInfo(api_token, id);
        new NetworkCall<DtoUserProfile>(call)
                .enqueue(isOnline, new ResponseListener<DtoUserProfile>() {
                    @Override
                    public void onResponse(DtoUserProfile response) {
                        shopListener.onShopUserProfileSucceed(response);
                    }

                    @Override
                    public void onFailure(String reason, int code) {
                        shopListener.onShopUserProfileFailure(reason, code);
                    }

                    @Override
                    public void onLoading(boolean loading) {
                        shopListener.onShopUserProfileLoading(loading);
                    }
                });
    }

    public void follow(boolean isOnline, String api_token, String id) {
        shopListener.onShopUserProfileLoading(true);
        Api apiService = new ServiceFactory().createService(Api.class);
        // Sends the follow request through AllUserFollow. A failure is reported through
        // onShopUserProfileFailure, so the listener cannot tell it apart from a profile failure by
        // the callback alone.
        Call<DtoPost> call = apiService.AllUserFollow(api_token, id);
        new NetworkCall<DtoPost>(call)
                .enqueue(isOnline, new ResponseListener<DtoPost>() {
                    @Override
                    public void onResponse(DtoPost response) {
                        shopListener.onShopUserFollowSucceed(response);
                    }

                    @Override
                    public void onFailure(String reason, int code) {
                        shopListener.onShopUserProfileFailure(reason, code);
                    }

                    @Override
                    public void onLoading(boolean loading) {
                        shopListener.onShopUserProfileLoading(loading);
                    }
                });
    }

}
