/*
 * Callbacks through which KaderPresenter reports to a screen. Each operation group has success,
 * failure and loading methods, and two more success methods cover view and share. Failures carry a
 * message and an action_type code.
 */
package com.dalritix.bkkbn.android.activities.kader;

import com.dalritix.bkkbn.android.network.dto.DtoKader;

public interface KaderListener {
    void onKaderSucceed(DtoKader dto);
    void onKaderLoading(Boolean loading);
    void onKaderFailure(String message, int action_type);

    void onKaderViewSucceed(DtoKader dto);
    void onKaderShareSucceed(DtoKader dto);

    void onKaderDeleteSucceed(DtoKader dto);
    void onKaderDeleteFailure(String message, int action_type);
    void onKaderDeleteLoading(Boolean loading);

    void onKaderAddSucceed(DtoKader dto);
    void onKaderAddFailure(String message, int action_type);
    void onKaderAddLoading(Boolean loading);

    void onKaderVerifySucceed(DtoKader dto);
    void onKaderVerifyFailure(String message, int action_type);
    void onKaderVerifyLoading(Boolean loading);

}
