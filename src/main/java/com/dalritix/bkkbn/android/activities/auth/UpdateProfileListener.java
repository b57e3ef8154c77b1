/*
 * Callbacks through which UpdateProfilePresenter reports loading, the updated DtoUser, or an error
 * message and code.
 */
package com.dalritix.bkkbn.android.activities.auth;

import com.dalritix.bkkbn.android.network.dto.DtoUser;

public interface UpdateProfileListener {

    void onUpdateProfileLoading(Boolean isLoading);
    void onUpdateProfileSucceed(DtoUser response);
    void onUpdateProfileFailure(String errorMessage, int errorCode);
}
