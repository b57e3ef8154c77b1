/*
 * Callbacks that report the loading state, the favers result or a failure message with its code.
 */
package com.dalritix.bkkbn.android.activities.aktivitas;

import com.dalritix.bkkbn.android.network.dto.DtoUser;

public interface AktivitasFaverListener {
    void onAktivitasFaverLoading(Boolean loading);
    void onAktivitasFaverSucceed(DtoUser aktivitasList);
    void onAktivitasFaverFailure(String failureMessage, int errorCode);
}
