/*
 * Callbacks through which the presenter reports loading state, a result DTO, or a failure message
 * with a code. They come in general, add and delete groups, and each implementer decides which
 * ones to act on.
 */
package com.dalritix.bkkbn.android.activities.penyuluh;

import com.dalritix.bkkbn.android.network.dto.DtoPenyuluh;

public interface PenyuluhListener {
    void onPenyuluhAddLoading(Boolean loading);

    void onPenyuluhDeleteLoading(Boolean loading);

    void onPenyuluhLoading(Boolean loading);

    void onPenyuluhSucceed(DtoPenyuluh penyuluh);

    void onPenyuluhAddSucceed(DtoPenyuluh penyuluh);

    void onPenyuluhDeleteSucceed(DtoPenyuluh penyuluh);

    void onPenyuluhViewSucceed(DtoPenyuluh penyuluh);

    void onPenyuluhShareSucceed(DtoPenyuluh penyuluh);

    void onPenyuluhFailure(String errorMessage, int code);

    void onPenyuluhAddFailure(String errorMessage, int code);

    void onPenyuluhDeleteFailure(String errorMessage, int code);
}
