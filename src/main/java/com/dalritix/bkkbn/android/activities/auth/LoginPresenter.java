/*
 * Runs the app's authentication requests against Api and routes each outcome to a single
 * LoginListener. Every public method follows the same path: optionally report loading, build a
 * fresh Api service through ServiceFactory, wrap the Retrofit Call in a NetworkCall, and enqueue
 * it with an anonymous ResponseListener. That listener forwards response, failure and loading
 * events to the method's own trio of listener callbacks. The presenter keeps no state besides the
 * listener, so no request depends on an earlier one.
 */
package com.dalritix.bkkbn.android.activities.auth;

import com.dalritix.bkkbn.android.network.Api;
import com.dalritix.bkkbn.android.network.NetworkCall;
import com.dalritix.bkkbn.android.network.ResponseListener;
import com.dalritix.bkkbn.android.network.ServiceFactory;
import com.dalritix.bkkbn.android.network.dto.DtoPost;
import com.dalritix.bkkbn.android.network.dto.DtoUser;

import retrofit2.Call;

public class LoginPresenter {

    /**
     * The only state, and every callback of every request goes here. It is never null-checked: a
     * null listener fails on the first callback, which comes at once when showLoading is true.
     */
    private LoginListener loginListener;

    public LoginPresenter(LoginListener loginListener) {
        this.loginListener = loginListener;
    }


    /**
     * Sends email and password to UserLogin. The DtoUser reply reaches onLoginSucceed, and loading
     * changes reach onLoginLoading.
     */
    public void login(boolean showLoading, String email, String password) {
        if (showLoading) loginListener.onLoginLoading(true);

        // A new Api service is made on each call rather than held in a field, so every request
        // goes through ServiceFactory again.
        Api apiService = new ServiceFactory().createService(Api.class);
        Call<DtoUser> httpCall = apiService.UserLogin(email, password);
        NetworkCall networkCall = new NetworkCall(httpCall);
        // The anonymous ResponseListener holds a reference to this presenter, and through it to
        // loginListener, for as long as the ResponseListener itself is kept.
        networkCall.enqueue(showLoading, new ResponseListener<DtoUser>() {
            @Override
            public void onResponse(DtoUser user) {
                loginListener.onLoginSucceed(user);
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                loginListener.onLoginFailure(errorMessage, errorCode);
            }

            @Override
            public void onLoading(boolean loading) {
                loginListener.onLoginLoading(loading);
            }
        });

    }

    /**
     * Same flow as login, but sends email with id_token to UserLoginGoogle and reports through the
     * onLoginGoogle callbacks, so a screen can tell the two logins apart.
     */
    public void login_google(boolean showLoading, String email, String id_token) {
        if (showLoading) loginListener.onLoginGoogleLoading(true);

        Api apiService = new ServiceFactory().createService(Api.class);
        Call<DtoUser> httpCall = apiService.UserLoginGoogle(email, id_token);
        NetworkCall networkCall = new NetworkCall(httpCall);
        networkCall.enqueue(showLoading, new ResponseListener<DtoUser>() {
            @Override
            public void onResponse(DtoUser user) {
                loginListener.onLoginGoogleSucceed(user);
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                loginListener.onLoginGoogleFailure(errorMessage, errorCode);
            }

            @Override
            public void onLoading(boolean loading) {
                loginListener.onLoginGoogleLoading(loading);
            }
        });

    }

    /**
     * Only the email is sent. The reply is a DtoPost, not a user, and goes to onLoginCodeSucceed.
     */
    public void login_code(boolean showLoading, String email) {
        // Reported only to onLoginCodeLoading, so the loading state of this request stays separate
        // from the other five.
        if (showLoading) loginListener.onLoginCodeLoading(true);

        Api apiService = new ServiceFactory().createService(Api.class);
        Call<DtoPost> httpCall = apiService.GetLoginCode(email);
        NetworkCall networkCall = new NetworkCall(httpCall);
        networkCall.enqueue(showLoading, new ResponseListener<DtoPost>() {
            @Override
            public void onResponse(DtoPost user) {
                loginListener.onLoginCodeSucceed(user);
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                loginListener.onLoginCodeFailure(errorMessage, errorCode);
            }

            @Override
            public void onLoading(boolean loading) {
                loginListener.onLoginCodeLoading(loading);
            }
        });

    }

    /**
     * Sends email and login_code to VerifyLogin. The results go to the onVerifyLogin callbacks.
     */
    public void verify(boolean showLoading, String email, String login_code) {
        if (showLoading) loginListener.onVerifyLoginLoading(true);

        Api apiService = new ServiceFactory().createService(Api.class);
        Call<DtoPost> httpCall = apiService.VerifyLogin(email, login_code);
        NetworkCall networkCall = new NetworkCall(httpCall);
        networkCall.enqueue(showLoading, new ResponseListener<DtoPost>() {
            @Override
            public void onResponse(DtoPost user) {
                // The DtoPost reply is handed over unchanged, and any check of its content is left
                // to the listener.
                loginListener.onVerifyLoginSucceed(user);
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                loginListener.onVerifyLoginFailure(errorMessage, errorCode);
            }

            @Override
            public void onLoading(boolean loading) {
                loginListener.onVerifyLoginLoading(loading);
            }
        });

    }

    /**
     * The new password and its repeat are sent with the token. The results go to the
     * onPasswordLogin callbacks.
     */
    public void change_password(boolean showLoading, String token, String password, String re_password) {
        if (showLoading) loginListener.onPasswordLoginLoading(true);

        Api apiService = new ServiceFactory().createService(Api.class);
        // password and re_password are both sent as given; nothing here compares them before
        // sending.
        Call<DtoPost> httpCall = apiService.UpdatePassword(token, password, re_password);
        NetworkCall networkCall = new NetworkCall(httpCall);
        networkCall.enqueue(showLoading, new ResponseListener<DtoPost>() {
            @Override
            public void onResponse(DtoPost user) {
                loginListener.onPasswordLoginSucceed(user);
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                loginListener.onPasswordLoginFailure(errorMessage, errorCode);
            }

            @Override
            public void onLoading(boolean loading) {
                loginListener.onPasswordLoginLoading(loading);
            }
        });

    }

    /**
     * Sends only the email to ResetPassword. Unlike login_code, the other email-only request, the
     * reply is read as DtoUser and goes to onResetPasswordSucceed.
     */
    public void reset_password(boolean showLoading, String email) {
        if (showLoading) loginListener.onResetPasswordLoading(true);

        Api apiService = new ServiceFactory().createService(Api.class);
        Call<DtoUser> httpCall = apiService.ResetPassword(email);
        NetworkCall networkCall = new NetworkCall(httpCall);
        networkCall.enqueue(showLoading, new ResponseListener<DtoUser>() {
            @Override
            public void onResponse(DtoUser user) {
                loginListener.onResetPasswordSucceed(user);
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                loginListener.onResetPasswordFailure(errorMessage, errorCode);
            }

            @Override
            public void onLoading(boolean loading) {
                loginListener.onResetPasswordLoading(loading);
            }
        });

    }
}
