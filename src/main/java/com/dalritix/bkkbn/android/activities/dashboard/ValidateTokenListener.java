/*
 * Callbacks for a token check: the validated user, an error text with its status code, or a change
 * in loading state.
 */
package com.dalritix.bkkbn.android.activities.dashboard;

import com.dalritix.bkkbn.android.network.dto.DtoUser;

public interface ValidateTokenListener {
    void onValidateSucceed(DtoUser login);
    void onValidateFailure(String error, int statusCode);

    void onValidateLoading(Boolean status);
}
