// Stand-in for Firebase Auth (com.google.firebase.auth), which no registry serves: a sign-in
// service that takes a Google account's ID token and signs that account in (see FirebaseAuth).
package com.google.firebase.auth;

/** What a successful signInWithCredential task holds. */
public interface AuthResult {
    FirebaseUser getUser();
}
