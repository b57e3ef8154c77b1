/*
 * Callbacks through which AktivitasUserProfilePresenter reports profile loading, results and
 * failures; follow replies arrive through onAktivitasUserFollowSucceed but share the loading and
 * failure callbacks.
 */
package com.dalritix.bkkbn.android.activities.aktivitas;

import com.dalritix.bkkbn.android.network.dto.DtoPost;
import com.dalritix.bkkbn.android.network.dto.DtoUserProfile;

public interface AktivitasUserProfileListener {
    void onAktivitasUserProfileLoading(Boolean isLoading);
    void onAktivitasUserProfileSucceed(DtoUserProfile sk);
    void onAktivitasUserProfileFailure(String message, int code);
    void onAktivitasUserFollowSucceed(DtoPost sk);
}
