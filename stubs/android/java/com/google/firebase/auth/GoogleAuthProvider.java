// Stand-in for Firebase Auth (com.google.firebase.auth), which no registry serves: a sign-in
// service that takes a Google account's ID token and signs that account in (see FirebaseAuth).
package com.google.firebase.auth;

public class GoogleAuthProvider {
    private GoogleAuthProvider() {
    }

    /** Only the ID token is read; the access token may be null. */
    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential(idToken);
    }
}
