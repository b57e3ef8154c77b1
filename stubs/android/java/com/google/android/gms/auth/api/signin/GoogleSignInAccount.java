// Stand-in for Google's sign-in flow (see GoogleSignIn): the account SignInActivity answers with.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String id;
    private final String idToken;

    GoogleSignInAccount(String account) {
        this.id = account.split("\\|", -1)[0];
        // The ID token carries the account itself ("id|email|display name") for the Firebase Auth
        // stand-in to read.
        this.idToken = account;
    }

    public String getId() {
        return id;
    }

    public String getIdToken() {
        return idToken;
    }
}
