package app.firebase.data

import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GetTokenResult

/**
 * Hands the user's ID token to [onToken] once its task completes: null when no user is signed in,
 * the task fails or it has no token. getIdToken(false) asks for the cached token without forcing a
 * refresh, and its task may still be running when it returns, so its result is not read at once.
 */
fun FirebaseUser?.withIdToken(onToken: (String?) -> Unit) {
    (this?.getIdToken(false) ?: Tasks.forResult<GetTokenResult>(null))
        .addOnCompleteListener { task -> onToken((if (task.isSuccessful) task.result else null)?.token) }
}
