package com.dalritix.bkkbn.android.activities.aktivitas;

import com.dalritix.bkkbn.android.network.dto.DtoAktivitas;

/**
 * Presenter-to-screen callbacks. List, delete and add each report success, failure with a message
 * and status code, and a loading flag. Share and favourite report success only.
 */
public interface AktivitasListener {

    public abstract void onAktivitasSucceed(DtoAktivitas mConteiner);
    public abstract void onAktivitasFailure(String message, int status_code);
    public abstract void onAktivitasLoading(Boolean showOrCough);

    public abstract void onAktivitasDeleteSucceed(DtoAktivitas mConteiner);
    public abstract void onAktivitasDeleteFailure(String message, int status_code);
    public abstract void onAktivitasDeleteLoading(Boolean showOrCough);

    public abstract void onAktivitasAddSucceed(DtoAktivitas mConteiner);
    public abstract void onAktivitasAddFailure(String message, int status_code);
    public abstract void onAktivitasAddLoading(Boolean showOrCough);

    public abstract void onAktivitasShareSucceed(DtoAktivitas mConteiner);
    public abstract void onAktivitasFavSucceed(DtoAktivitas mConteiner);

}
