/*
 * Runs the AllJuken request for a screen. juken() reports loading, builds a Retrofit call and
 * hands it to NetworkCall. The three ResponseListener callbacks of NetworkCall are forwarded
 * one-to-one to the JukenListener given to the constructor, which is the presenter's only state.
 */
package com.dalritix.bkkbn.android.activities.juken;

import com.dalritix.bkkbn.android.network.Api;
import com.dalritix.bkkbn.android.network.NetworkCall;
import com.dalritix.bkkbn.android.network.ResponseListener;
import com.dalritix.bkkbn.android.network.ServiceFactory;
import com.dalritix.bkkbn.android.network.dto.DtoJuken;

import retrofit2.Call;

public class JukenPresenter {

    private JukenListener jukenListener;

    public JukenPresenter(JukenListener listener) {
        jukenListener = listener;
    }

    /**
     * The token, filters, query and page go to AllJuken unchanged. A new service instance is built
     * on every call.
     */
    public void juken(final boolean showDialog, String token, String provinsi, String kota, String install, String verified, String query, int page) {
        // Loading is reported before the call is built, so the screen can show progress at once;
        // later states arrive through onLoading below.
        jukenListener.onJukenLoading(true);
        Call<DtoJuken> call = new ServiceFactory().createService(Api.class).AllJuken(token, provinsi, kota,install,verified,query,page);
        // showDialog is passed to NetworkCall as it is.
        new NetworkCall<DtoJuken>(call).enqueue(showDialog, new ResponseListener<DtoJuken>() {
            @Override
            public void onResponse(DtoJuken data) {
                jukenListener.onJukenSucceed(data);
            }

            @Override
            public void onFailure(String msg, int code) {
                jukenListener.onJukenFailure(msg, code);
            }

            @Override
            public void onLoading(boolean loading) {
                jukenListener.onJukenLoading(loading);
            }
        });
    }

}
