/*
 * Callbacks through which TpkPresenter reports TPK requests. They are grouped as loading, success
 * and failure for listing, adding, deleting and verifying, and each failure carries a message and
 * a code.
 */
package com.dalritix.bkkbn.android.activities.tpk;

import com.dalritix.bkkbn.android.network.dto.DtoTpk;

public interface TpkListener {

    void onTpkLoading(Boolean show);

    void onTpkSucceed(DtoTpk response);

    void onTpkShareSucceed(DtoTpk response);

    void onTpkViewSucceed(DtoTpk response);

    void onTpkFailure(String message, int code);

    void onTpkAddLoading(Boolean show);

    void onTpkAddSucceed(DtoTpk response);

    void onTpkAddFailure(String message, int code);

    void onTpkDeleteLoading(Boolean show);

    void onTpkDeleteSucceed(DtoTpk response);

    void onTpkDeleteFailure(String message, int code);

    void onTpkVerifyLoading(Boolean show);

    void onTpkVerifySucceed(DtoTpk response);

    void onTpkVerifyFailure(String message, int code);
}
