// Stand-in for Firebase Auth (com.google.firebase.auth), which no registry serves: a sign-in
// service that takes a Google account's ID token and signs that account in (see FirebaseAuth).
package com.google.firebase.auth;

/**
 * A credential for signInWithCredential: the ID token of the account to sign in.
 */
public class AuthCredential {
    final String idToken;

    AuthCredential(String idToken) {
        this.idToken = idToken;
    }
}
