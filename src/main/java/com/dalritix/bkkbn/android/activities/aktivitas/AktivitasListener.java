/*
 * Result callbacks for activity-post requests, grouped by operation: list, delete and add each
 * have a success, a failure with a message and status code, and a loading flag, while share and
 * fav report success only. AktivitasFragment implements it and passes itself to
 * AktivitasPresenter.
 */
package com.dalritix.bkkbn.android.activities.aktivitas;

import com.dalritix.bkkbn.android.network.dto.DtoAktivitas;

public interface AktivitasListener {

    public abstract void onAktivitasSucceed(DtoAktivitas response);
    public abstract void onAktivitasFailure(String message, int status_code);
    public abstract void onAktivitasLoading(Boolean loading);

    public abstract void onAktivitasDeleteSucceed(DtoAktivitas response);
    public abstract void onAktivitasDeleteFailure(String message, int status_code);
    public abstract void onAktivitasDeleteLoading(Boolean loading);

    public abstract void onAktivitasAddSucceed(DtoAktivitas response);
    public abstract void onAktivitasAddFailure(String message, int status_code);
    public abstract void onAktivitasAddLoading(Boolean loading);

    public abstract void onAktivitasShareSucceed(DtoAktivitas response);
    public abstract void onAktivitasFavSucceed(DtoAktivitas response);

}
