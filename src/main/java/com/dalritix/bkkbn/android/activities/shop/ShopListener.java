/*
 * Callbacks through which the shop presenter reports loading state, results and failures (message
 * plus code) for list, delete, favourite, share and add requests.
 */
package com.dalritix.bkkbn.android.activities.shop;

import com.dalritix.bkkbn.android.network.dto.DtoShop;

public interface ShopListener {
    void onShopLoading(Boolean loading);

    void onShopSucceed(DtoShop shop);

    void onShopFailure(String message, int code);

    void onShopDeleteLoading(Boolean loading);

    void onShopDeleteSucceed(DtoShop info);

    void onShopDeleteFailure(String message, int code);

    void onShopFavSucceed(DtoShop shop);

    void onShopShareSucceed(DtoShop shop);

    void onShopAddSucceed(DtoShop shop);
    void onShopAddLoading(Boolean loading);
    void onShopAddFailure(String message, int code);
}
