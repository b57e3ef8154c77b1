/*
 * Callbacks that a presenter reports to for four stunting operations: totals, listing, adding and
 * deleting. Each operation has a loading flag, a success carrying the response object, and a
 * failure with a message and a numeric code.
 */
package com.dalritix.bkkbn.android.activities.stunting;

import com.dalritix.bkkbn.android.network.dto.DtoStunting;
import com.dalritix.bkkbn.android.network.dto.DtoStuntingTotal;

public interface StuntingListener
{

    void onStuntingTotalLoading(Boolean loading);
    void onStuntingTotalSucceed(DtoStuntingTotal Stunting);
    void onStuntingTotalFailure(String message, int code);

    void onStuntingLoading(Boolean loading);
    void onStuntingSucceed(DtoStunting Stunting);
    void onStuntingFailure(String message, int code);

    void onStuntingAddLoading(Boolean loading);
    void onStuntingAddSucceed(DtoStunting Stunting);
    void onStuntingAddFailure(String message, int code);

    void onStuntingDeleteLoading(Boolean loading);
    void onStuntingDeleteSucceed(DtoStunting Stunting);
    void onStuntingDeleteFailure(String message, int code);

}
