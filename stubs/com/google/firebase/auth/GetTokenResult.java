// Stand-in for com.google.firebase.auth.GetTokenResult: wraps the ID token that
// FirebaseUser.getIdToken hands out.
package com.google.firebase.auth;

/**
 * Carries no claims or expiry.
 */
public class GetTokenResult {

    private final String token;

    GetTokenResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
