/*
 * Callbacks ShopUserProfilePresenter reports to. Profile and follow results arrive separately, but
 * both requests share one failure method and one loading method.
 */
package com.dalritix.bkkbn.android.activities.shop;

import com.dalritix.bkkbn.android.network.dto.DtoPost;
import com.dalritix.bkkbn.android.network.dto.DtoUserProfile;

public interface ShopUserProfileListener {

    void onShopUserProfileSucceed(DtoUserProfile mvalue);

    void onShopUserFollowSucceed(DtoPost mvalue);

    void onShopUserProfileFailure(String error, int code);

    void onShopUserProfileLoading(Boolean loading);

}
