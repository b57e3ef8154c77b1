/*
 * Callbacks for a sharer request: its loading state, success with user data, and failure with a
 * message and a status code.
 */
package com.dalritix.bkkbn.android.activities.aktivitas;

import com.dalritix.bkkbn.android.network.dto.DtoUser;

public interface AktivitasSharerListener {
    void onAktivitasSharerLoading(Boolean isLoading);
    void onAktivitasSharerSucceed(DtoUser contacts);
    void onAktivitasSharerFailure(String message, int statusCode);
}
