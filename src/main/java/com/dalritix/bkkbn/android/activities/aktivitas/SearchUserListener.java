/*
 * Callbacks through which SearchUserPresenter reports a search result, a failure or a loading
 * state.
 */
package com.dalritix.bkkbn.android.activities.aktivitas;

import com.dalritix.bkkbn.android.network.dto.DtoUser;

public interface SearchUserListener {
    void onSearchUserSucceed(DtoUser dtoUser);
    void onSearchUserFailure(String message, int code);
    void onSearchUserLoading(Boolean loading);
}
