/*
 * Requests the shop category list with the caller's token. NetworkCall's three callbacks are
 * relayed to ShopCatListener one-to-one, and no state is held but the listener.
 */
package com.dalritix.bkkbn.android.activities;

import com.dalritix.bkkbn.android.network.Api;
import com.dalritix.bkkbn.android.network.NetworkCall;
import com.dalritix.bkkbn.android.network.ResponseListener;
import com.dalritix.bkkbn.android.network.ServiceFactory;
import com.dalritix.bkkbn.android.network.dto.DtoShopCat;

import retrofit2.Call;

/**
 * Sends the shop category request and forwards the outcome to the listener in shopCatListener.
 */
public class ShopCatPresenter {
    private ShopCatListener shopCatListener;

    public ShopCatPresenter(ShopCatListener shopCatListener) {
        this.shopCatListener = shopCatListener;
    }

    public void cat(boolean progress,
                    String token) {
        // Loading is reported before the request is built. Later loading states arrive only
        // through onLoading from NetworkCall.
        shopCatListener.onShopCatLoading(true);
        // A new Api service is created on every call rather than kept in a field, so repeated
        // calls share nothing but the listener.
        Api service = new ServiceFactory().createService(Api.class);
        Call<DtoShopCat> call = service.AllShopCat(token);
        new NetworkCall<DtoShopCat>(call).enqueue(progress, new ResponseListener<DtoShopCat>() {
            @Override
            public void onResponse(DtoShopCat data) {
                shopCatListener.onShopCatSucceed(data);
            }

            @Override
            public void onFailure(String message, int error) {
                shopCatListener.onShopCatFailure(message, error);
            }

            @Override
            public void onLoading(boolean loading) {
                shopCatListener.onShopCatLoading(loading);
            }
        });
    }
}
