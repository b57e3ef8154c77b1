package com.dalritix.bkkbn.android.activities;

import com.dalritix.bkkbn.android.network.Api;
import com.dalritix.bkkbn.android.network.NetworkCall;
import com.dalritix.bkkbn.android.network.ResponseListener;
import com.dalritix.bkkbn.android.network.ServiceFactory;
import com.dalritix.bkkbn.android.network.dto.DtoShopCat;

import retrofit2.Call;

/**
 * Sends the shop category request and forwards the outcome to the listener in forumCatListener.
 */
public class ShopCatPresenter {
    private ShopCatListener forumCatListener;

    public ShopCatPresenter(ShopCatListener forumCatListener) {
        this.forumCatListener = forumCatListener;
    }

    public void cat(boolean progress,
                    String per_page) {
        // Loading is reported before the request is built, so the listener sees it even before
        // enqueue starts.
        forumCatListener.onShopCatLoading(true);
        Api service = new ServiceFactory().createService(Api.class);
        Call<DtoShopCat> call = service.AllShopCat(per_page);
        new NetworkCall<DtoShopCat>(call).enqueue(progress, new ResponseListener<DtoShopCat>() {
            @Override
            public void onResponse(DtoShopCat data) {
                forumCatListener.onShopCatSucceed(data);
            }

            @Override
            public void onFailure(String message, int error) {
                forumCatListener.onShopCatFailure(message, error);
            }

            @Override
            public void onLoading(boolean loading) {
                forumCatListener.onShopCatLoading(loading);
            }
        });
    }
}
