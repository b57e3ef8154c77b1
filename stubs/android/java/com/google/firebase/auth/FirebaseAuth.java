// Stand-in for Firebase Auth (com.google.firebase.auth), which no registry serves: a sign-in
// service that takes a Google account's ID token and signs that account in. The Google sign-in
// stand-in (com.google.android.gms.auth.api.signin) issues ID tokens of the form
// "id|email|display name"; that account becomes the current user.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
    private static FirebaseAuth instance;

    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    /** The signed-in user, or null. */
    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    /**
     * Signs in the account the credential's ID token names. The task fails with
     * IllegalArgumentException when the token is missing or names no account id.
     */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        String token = credential == null ? null : credential.idToken;
        String[] parts = token == null ? new String[0] : token.split("\\|", -1);
        if (parts.length == 0 || parts[0].trim().isEmpty()) {
            return Tasks.forException(new IllegalArgumentException("The supplied auth credential is malformed."));
        }
        final FirebaseUser user = new FirebaseUser(parts[0].trim(),
                parts.length > 1 && !parts[1].isEmpty() ? parts[1] : null,
                parts.length > 2 && !parts[2].isEmpty() ? parts[2] : null);
        synchronized (this) {
            currentUser = user;
        }
        return Tasks.<AuthResult>forResult(new AuthResult() {
            @Override
            public FirebaseUser getUser() {
                return user;
            }
        });
    }
}
