package com.dalritix.bkkbn.android.activities;

import com.dalritix.bkkbn.android.network.dto.DtoApp;

/**
 * Callbacks for the app list request: success, failure and loading.
 */
public interface AppListener {
    void onAppSucceed(DtoApp data);

    void onAppFailure(String message, int error);

    void onAppLoading(Boolean loading);
}
