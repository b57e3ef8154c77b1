/*
 * Callbacks through which FcmTokenPresenter reports loading, the returned DtoUser, or an error
 * message and code.
 */
package com.dalritix.bkkbn.android.activities.auth;

import com.dalritix.bkkbn.android.network.dto.DtoUser;

public interface FcmTokenListener {

    void onFcmTokenLoading(Boolean isLoading);
    void onFcmTokenSucceed(DtoUser response);
    void onFcmTokenFailure(String errorMessage, int errorCode);
}
