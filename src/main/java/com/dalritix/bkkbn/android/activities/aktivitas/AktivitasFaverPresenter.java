/*
 * Fetches the list of users who favorited an activity and reports each stage to an
 * AktivitasFaverListener. all() builds an AllAktivitasFaver call through ServiceFactory and runs
 * it through NetworkCall. It forwards the response, the failure message and code, and the loading
 * changes straight to the listener.
 */
package com.dalritix.bkkbn.android.activities.aktivitas;

import com.dalritix.bkkbn.android.network.Api;
import com.dalritix.bkkbn.android.network.NetworkCall;
import com.dalritix.bkkbn.android.network.ResponseListener;
import com.dalritix.bkkbn.android.network.ServiceFactory;
import com.dalritix.bkkbn.android.network.dto.DtoUser;

import retrofit2.Call;

public class AktivitasFaverPresenter {
    //value injected from activity
    private AktivitasFaverListener aktivitasListener;

    public AktivitasFaverPresenter(AktivitasFaverListener aktivitasListener) {
        this.aktivitasListener = aktivitasListener;
    }

    /**
     * progress is passed on to NetworkCall; token, aktivitas_id and query go to the API call
     * unchanged.
     */
    public void all(boolean progress, String token, String aktivitas_id, String query) {
        // Loading true is reported at once, before the request is built; later loading changes
        // come only from NetworkCall through onLoading.
        aktivitasListener.onAktivitasFaverLoading(true);

        ServiceFactory service = new ServiceFactory();
        Call<DtoUser> call = service.createService(Api.class).AllAktivitasFaver(
                token, aktivitas_id, query
        );

        // Each call to all() builds a new service and call, so repeated calls start separate
        // requests.
        NetworkCall<DtoUser> networkCall = new NetworkCall(call);

        // Every callback hands its argument to the listener unchanged; this presenter keeps no
        // result state.
        networkCall.enqueue(progress, new ResponseListener<DtoUser>() {
            @Override
            public void onResponse(DtoUser userRespon) {
                //pass the whole respon to activity
                aktivitasListener.onAktivitasFaverSucceed(userRespon);
            }

            @Override
            public void onFailure(String failureMessage, int errorCode) {
                //pass the whole error message to activity
                aktivitasListener.onAktivitasFaverFailure(failureMessage, errorCode);
            }

            @Override
            public void onLoading(boolean active) {
                aktivitasListener.onAktivitasFaverLoading(active);
            }

        });
    }
}
