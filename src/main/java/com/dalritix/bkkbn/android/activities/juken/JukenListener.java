/*
 * Callback contract for juken requests: separate loading, success and failure callbacks per
 * action, with successes carrying the decoded DtoJuken and failures a message plus numeric code.
 * JukenPresenter calls onJukenLoading, onJukenSucceed and onJukenFailure.
 */
package com.dalritix.bkkbn.android.activities.juken;

import com.dalritix.bkkbn.android.network.dto.DtoJuken;

public interface JukenListener {

    void onJukenLoading(Boolean loading);
    void onJukenVerifyLoading(Boolean loading);
    void onJukenDeleteLoading(Boolean loading);
    void onJukenAddLoading(Boolean loading);

    void onJukenSucceed(final DtoJuken juken);
    void onJukenViewSucceed(final DtoJuken juken);
    void onJukenShareSucceed(final DtoJuken juken);
    void onJukenAddSucceed(final DtoJuken juken);
    void onJukenDeleteSucceed(final DtoJuken juken);
    void onJukenVerifySucceed(final DtoJuken juken);

    /**
     * The message and code reach this callback unchanged from the network layer's failure
     * callback.
     */
    void onJukenFailure(final String message, final int code);
    void onJukenVerifyFailure(final String message, final int code);
    void onJukenDeleteFailure(final String message, final int code);
    void onJukenAddFailure(final String message, final int code);

}
