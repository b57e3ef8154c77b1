/*
 * Callbacks for a Pkb request: success with a DtoUser, loading state changes, or failure with
 * message and code.
 */
package com.dalritix.bkkbn.android.activities;

import com.dalritix.bkkbn.android.network.dto.DtoUser;

public interface PkbListener {
    void onPkbSucceed (DtoUser model);

    void onPkbLoading(Boolean status);

    void onPkbFailure(String message, int code);
}
