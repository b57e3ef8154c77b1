/*
 * Receives the shop category result, a failure message with its error code, or a change in loading
 * state.
 */
package com.dalritix.bkkbn.android.activities;

import com.dalritix.bkkbn.android.network.dto.DtoShopCat;

public interface ShopCatListener {
    void onShopCatSucceed(DtoShopCat data);

    void onShopCatFailure(String message, int error);

    void onShopCatLoading(Boolean loading);
}
