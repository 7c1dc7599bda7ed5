// Stand-in for com.google.firebase.auth.AuthResult: the outcome of a sign-in, carrying the user.
package com.google.firebase.auth;

/**
 * Firebase's AuthResult is an interface.
 */
public class AuthResult {

    private final FirebaseUser user;

    AuthResult(FirebaseUser user) {
        this.user = user;
    }

    public FirebaseUser getUser() {
        return user;
    }
}
