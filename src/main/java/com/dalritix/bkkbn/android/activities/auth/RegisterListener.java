/*
 * Callbacks through which RegisterPresenter reports loading, the returned DtoUser, or an error
 * message and code.
 */
package com.dalritix.bkkbn.android.activities.auth;

import com.dalritix.bkkbn.android.network.dto.DtoUser;

public interface RegisterListener {
    void onRegisterLoading(Boolean isLoading);
    void onRegisterSucceed(DtoUser register);
    void onRegisterFailure(String errorMessage, int errorCode);
}
