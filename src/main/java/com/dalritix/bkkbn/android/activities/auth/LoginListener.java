/*
 * Callbacks for the six requests LoginPresenter makes, three per request: a loading flag, a
 * success and a failure with message and code. The login, login_google and reset_password replies
 * arrive as DtoUser, and the login code, verify and change_password replies as DtoPost.
 */
package com.dalritix.bkkbn.android.activities.auth;

import com.dalritix.bkkbn.android.network.dto.DtoPost;
import com.dalritix.bkkbn.android.network.dto.DtoUser;

public interface LoginListener {

    void onLoginLoading(Boolean isLoading);
    void onLoginSucceed(DtoUser response);
    void onLoginFailure(String errorMessage, int errorCode);
    void onLoginGoogleLoading(Boolean isLoading);
    void onLoginGoogleSucceed(DtoUser response);
    void onLoginGoogleFailure(String errorMessage, int errorCode);
    void onLoginCodeLoading(Boolean isLoading);
    void onLoginCodeSucceed(DtoPost response);
    void onLoginCodeFailure(String errorMessage, int errorCode);

    void onVerifyLoginLoading(Boolean isLoading);
    void onVerifyLoginSucceed(DtoPost response);
    void onVerifyLoginFailure(String errorMessage, int errorCode);

    void onPasswordLoginLoading(Boolean isLoading);
    void onPasswordLoginSucceed(DtoPost response);
    void onPasswordLoginFailure(String errorMessage, int errorCode);

    void onResetPasswordLoading(Boolean isLoading);
    void onResetPasswordSucceed(DtoUser response);
    void onResetPasswordFailure(String errorMessage, int errorCode);
}
