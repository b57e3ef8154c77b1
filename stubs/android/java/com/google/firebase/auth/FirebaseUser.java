// Stand-in for Firebase Auth (com.google.firebase.auth), which no registry serves: a sign-in
// service that takes a Google account's ID token and signs that account in (see FirebaseAuth).
package com.google.firebase.auth;

/** The signed-in account, as read from the credential's ID token. */
public class FirebaseUser {
    private final String uid;
    private final String email;
    private final String displayName;

    FirebaseUser(String uid, String email, String displayName) {
        this.uid = uid;
        this.email = email;
        this.displayName = displayName;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }
}
