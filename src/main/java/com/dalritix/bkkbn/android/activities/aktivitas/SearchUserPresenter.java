/*
 * Sends one user search request per all() call. It reports loading, builds an Api service, creates
 * the AllUser call from the token, query and page, and hands the call to NetworkCall with the
 * online flag. NetworkCall's response, failure and loading events are forwarded unchanged to the
 * SearchUserListener given to the constructor.
 */
package com.dalritix.bkkbn.android.activities.aktivitas;

import com.dalritix.bkkbn.android.network.Api;
import com.dalritix.bkkbn.android.network.NetworkCall;
import com.dalritix.bkkbn.android.network.ResponseListener;
import com.dalritix.bkkbn.android.network.ServiceFactory;
import com.dalritix.bkkbn.android.network.dto.DtoUser;

import retrofit2.Call;

public class SearchUserPresenter {
    private SearchUserListener searchUserListener;

    public SearchUserPresenter(SearchUserListener searchUserListener){
        this.searchUserListener = searchUserListener;
    }

    public void all(boolean isOnline,String token,String query,int page) {
        // Loading is reported before the call is built, whatever isOnline is.
        searchUserListener.onSearchUserLoading(true);

        Api service = new ServiceFactory().createService(Api.class);

        Call<DtoUser> call = service.AllUser(token,query,page);

        new NetworkCall<DtoUser>(call).enqueue(isOnline, new ResponseListener<DtoUser>() {
            @Override
            public void onResponse(DtoUser response) {
                searchUserListener.onSearchUserSucceed(response);
            }

            @Override
            public void onFailure(String message, int code) {
                searchUserListener.onSearchUserFailure(message,code);
            }

            @Override
            public void onLoading(boolean isLoading) {
                searchUserListener.onSearchUserLoading(isLoading);
            }
        });
    }
}
