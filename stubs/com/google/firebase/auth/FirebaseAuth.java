// Stand-in for com.google.firebase.auth.FirebaseAuth (Firebase Auth is not served by the package
// registry here). Written from the app's calls: one process-wide instance that holds the signed-in
// user; signing in anonymously makes a new local user with a fresh uid and ID token.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private volatile FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** The signed-in user, or null when nobody has signed in. */
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /**
     * Signs in as a new anonymous user, unless an anonymous user is already signed in, in which
     * case that user is kept (as Firebase does).
     */
    public Task<AuthResult> signInAnonymously() {
        FirebaseUser user = currentUser;
        if (user == null) {
            user = new FirebaseUser(UUID.randomUUID().toString().replace("-", ""));
            currentUser = user;
        }
        // Completes at once with no server call; Firebase's task completes later, after its
        // backend has made the user.
        return Tasks.forResult(new AuthResult(user));
    }

    /** Signs the current user out; afterwards getCurrentUser() returns null. */
    public void signOut() {
        currentUser = null;
    }
}
