// Stand-in for com.google.firebase.auth.FirebaseUser: a locally made user with its uid and an ID
// token issued at sign-in (see FirebaseAuth in this folder).
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseUser {

    private final String uid;
    private String idToken;

    FirebaseUser(String uid) {
        this.uid = uid;
        this.idToken = newToken();
    }

    public String getUid() {
        return uid;
    }

    /**
     * Returns the user's ID token at once; forceRefresh issues a new one. The token is an opaque
     * string that starts with the uid ("uid.random").
     */
    public synchronized Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        if (forceRefresh) {
            idToken = newToken();
        }
        return Tasks.forResult(new GetTokenResult(idToken));
    }

    /**
     * A local random string with no expiry, where Firebase hands out signed JWTs from its servers.
     */
    private String newToken() {
        return uid + "." + UUID.randomUUID().toString().replace("-", "");
    }
}
