package com.dalritix.bkkbn.android.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dalritix.bkkbn.android.models.User;
import com.dalritix.bkkbn.android.utils.Helper;

import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds Retrofit services against the backend at getBaseUrl(), reading answers with Gson.
 * createService is static so that it keeps its type through a raw ServiceFactory reference
 * (new ServiceFactory().createService(Api.class) gives an Api). Callbacks run on the main thread,
 * as on Android.
 */
public class ServiceFactory<T> {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private static final Executor MAIN_THREAD = new Executor() {
        @Override
        public void execute(Runnable command) {
            new Handler(Looper.getMainLooper()).post(command);
        }
    };

    /**
     * The backend's address, ending in "/": the system property bkkbn.api.url, or this machine's
     * port 8080.
     */
    public static String getBaseUrl() {
        return System.getProperty("bkkbn.api.url", "http://127.0.0.1:8080/");
    }

    /**
     * The logged-in user's token, read from the Helper store of the last context a Helper was made
     * with; "" when nobody is logged in (as during registration).
     */
    public static String getToken() {
        Context context = Helper.getAppContext();
        if (context == null) {
            return "";
        }
        User user = new Helper(context).getLoggedInUser();
        if (user == null || user.getToken() == null) {
            return "";
        }
        return user.getToken();
    }

    public static <S> S createService(Class<S> serviceClass) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(CLIENT)
                .callbackExecutor(MAIN_THREAD)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(serviceClass);
    }
}
