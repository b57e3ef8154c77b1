/*
 * Receives TpkRekapPresenter's results: a response body, a failure message with its code, and the
 * loading state.
 */
package com.dalritix.bkkbn.android.activities.tpk;

import com.dalritix.bkkbn.android.network.dto.DtoTpkRekap;

public interface TpkRekapListener {

    void onTpkSucceed(DtoTpkRekap dto_detail);

    void onTpkFailure(String message, int code_respond);

    void onTpkLoading(Boolean active);
}
