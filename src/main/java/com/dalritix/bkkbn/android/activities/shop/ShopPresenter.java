/*
 * Sends shop requests to the server: list, own list, delete, add and edit. Each method first
 * signals loading on the listener, then builds a Retrofit Call through ServiceFactory. It wraps
 * the Call in a NetworkCall and enqueues it with the caller's connectivity flag. Results go to the
 * matching ShopListener callbacks. add and edit turn the DtoShopData into a Gson JSON string and
 * share the add callbacks, so a listener cannot tell which of the two produced a result.
 */
package com.dalritix.bkkbn.android.activities.shop;

import com.google.gson.Gson;
import com.dalritix.bkkbn.android.network.Api;
import com.dalritix.bkkbn.android.network.NetworkCall;
import com.dalritix.bkkbn.android.network.ResponseListener;
import com.dalritix.bkkbn.android.network.ServiceFactory;
import com.dalritix.bkkbn.android.network.dto.DtoShop;
import com.dalritix.bkkbn.android.network.dto.DtoShopData;

import retrofit2.Call;

public class ShopPresenter {

    /**
     * The single listener set at construction receives the callbacks of every request this
     * presenter makes.
     */
    private ShopListener shopListener;

    public ShopPresenter(ShopListener shopListener) {
        this.shopListener = shopListener;
    }

    /**
     * Filters by category and search text and takes a page number; results arrive through
     * onShopSucceed and onShopFailure.
     */
    public void list(final boolean dataOnline, final String token, final String cat, final String search, final int page) {

        // Signals loading synchronously, before the request is built or enqueued.
        shopListener.onShopLoading(true);

        // A new Api service is created for each request.
        Call<DtoShop> call = new ServiceFactory().createService(Api.class).AllShop(token, cat, search, page);
        NetworkCall<DtoShop> networkCall = new NetworkCall<>(call);
        // The dataOnline flag is passed on to NetworkCall together with the callbacks.
        networkCall.enqueue(dataOnline, new ResponseListener<DtoShop>() {

            @Override
            public void onResponse(DtoShop response) {
                shopListener.onShopSucceed(response);
            }

            @Override
            public void onFailure(String message, int errorCode) {
                shopListener.onShopFailure(message, errorCode);
            }

            @Override
            public void onLoading(boolean isLoading) {
                shopListener.onShopLoading(isLoading);
            }

        });

    }

    /**
     * Filters by user_id through AllShopMine. It shares the onShop callbacks with list, so a
     * screen using both cannot tell the results apart.
     */
    public void list_mine(final boolean dataOnline, final String token, final String user_id, final String search, final int page) {

        shopListener.onShopLoading(true);

        Call<DtoShop> call = new ServiceFactory().createService(Api.class).AllShopMine(token, user_id, search, page);
        NetworkCall<DtoShop> networkCall = new NetworkCall<>(call);
        networkCall.enqueue(dataOnline, new ResponseListener<DtoShop>() {

            @Override
            public void onResponse(DtoShop response) {
                shopListener.onShopSucceed(response);
            }

            @Override
            public void onFailure(String message, int errorCode) {
                shopListener.onShopFailure(message, errorCode);
            }

            @Override
            public void onLoading(boolean isLoading) {
                shopListener.onShopLoading(isLoading);
            }

        });

    }

    public void delete(final boolean dataOnline, final String token, final String post_id) {

        // The first loading flag goes to onShopLoading. Later flags from NetworkCall go to
        // onShopLoading and onShopDeleteLoading.
        shopListener.onShopLoading(true);

        Call<DtoShop> call = new ServiceFactory().createService(Api.class).AllShopDelete(token, post_id);
        NetworkCall<DtoShop> networkCall = new NetworkCall<>(call);
        networkCall.enqueue(dataOnline, new ResponseListener<DtoShop>() {

            @Override
            public void onResponse(DtoShop response) {
                shopListener.onShopDeleteSucceed(response);
            }

            @Override
            public void onFailure(String message, int errorCode) {
                shopListener.onShopDeleteFailure(message, errorCode);
            }

            @Override
            public void onLoading(boolean isLoading) {
                shopListener.onShopLoading(isLoading);
                shopListener.onShopDeleteLoading(isLoading);
            }

        });

    }

    /**
     * The whole DTO goes to the server as one JSON string argument.
     */
    public void add(final boolean dataOnline, final String token, final DtoShopData dtoShop) {

        shopListener.onShopLoading(true);

        // Gson leaves out null fields by default, so unset DTO fields do not appear in the JSON.
        Call<DtoShop> call = new ServiceFactory().createService(Api.class).ShopAdd(token, new Gson().toJson(dtoShop));
        NetworkCall<DtoShop> networkCall = new NetworkCall<>(call);
        networkCall.enqueue(dataOnline, new ResponseListener<DtoShop>() {

            @Override
            public void onResponse(DtoShop response) {
                shopListener.onShopAddSucceed(response);
            }

            @Override
            public void onFailure(String message, int errorCode) {
                shopListener.onShopAddFailure(message, errorCode);
            }

            // Every loading flag from NetworkCall reaches both the general callback and the
            // add-specific one.
            @Override
            public void onLoading(boolean isLoading) {
                shopListener.onShopLoading(isLoading);
                shopListener.onShopAddLoading(isLoading);
            }

        });

    }

    /**
     * Sends the same JSON body as add but to ShopEdit, and reports through the add callbacks.
     * ShopPostEditActivity depends on this and handles edit results in its onShopAdd methods.
     */
    public void edit(final boolean dataOnline, final String token, final DtoShopData dtoShop) {

        shopListener.onShopLoading(true);

        Call<DtoShop> call = new ServiceFactory().createService(Api.class).ShopEdit(token, new Gson().toJson(dtoShop));
        NetworkCall<DtoShop> networkCall = new NetworkCall<>(call);
        networkCall.enqueue(dataOnline, new ResponseListener<DtoShop>() {

            @Override
            public void onResponse(DtoShop response) {
                shopListener.onShopAddSucceed(response);
            }

            @Override
            public void onFailure(String message, int errorCode) {
                shopListener.onShopAddFailure(message, errorCode);
            }

            @Override
            public void onLoading(boolean isLoading) {
                shopListener.onShopLoading(isLoading);
                shopListener.onShopAddLoading(isLoading);
            }

        });

    }

}
