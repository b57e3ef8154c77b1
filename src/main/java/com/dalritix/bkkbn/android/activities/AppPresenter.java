/*
 * Runs one round trip of the app list request. cat reports loading to the listener, builds a fresh
 * Api service, and enqueues the call through NetworkCall. Each of NetworkCall's three callbacks is
 * passed straight to the matching AppListener method. Nothing is cached, so every call to cat
 * sends a new request.
 */
package com.dalritix.bkkbn.android.activities;

import com.dalritix.bkkbn.android.network.Api;
import com.dalritix.bkkbn.android.network.NetworkCall;
import com.dalritix.bkkbn.android.network.ResponseListener;
import com.dalritix.bkkbn.android.network.ServiceFactory;
import com.dalritix.bkkbn.android.network.dto.DtoApp;

import retrofit2.Call;

/**
 * Sends the app list request (reference/ref_app/all) and forwards the outcome to the listener.
 */
public class AppPresenter {
    private AppListener appListener;

    public AppPresenter(AppListener appListener) {
        this.appListener = appListener;
    }

    public void cat(boolean progress,
                    String token) {
        // Loading is reported before the call is even built, so the caller's indicator shows at
        // once.
        appListener.onAppLoading(true);
        Api service = new ServiceFactory().createService(Api.class);
        Call<DtoApp> call = service.AllApp(token);
        new NetworkCall<DtoApp>(call).enqueue(progress, new ResponseListener<DtoApp>() {
            @Override
            public void onResponse(DtoApp data) {
                appListener.onAppSucceed(data);
            }

            @Override
            public void onFailure(String message, int error) {
                appListener.onAppFailure(message, error);
            }

            @Override
            public void onLoading(boolean loading) {
                appListener.onAppLoading(loading);
            }
        });
    }
}
