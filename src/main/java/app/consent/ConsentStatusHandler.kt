/*
 * Turns a database snapshot read into a login result. It posts true to mutableLoginResult only
 * when the task succeeded and the value is a map with an "is_consented" map whose "privacy" and
 * "terms_of_use" entries are both non-empty, and posts false otherwise. When an "email" key
 * exists, its value is copied to the view model first.
 */
package app.consent

import com.zalvavo.bellahealth.presentation.signup.LoginViewModel
import app.maps.Intrinsics
import com.google.android.gms.tasks.Task
import com.google.firebase.database.DataSnapshot

class ConsentStatusHandler(val viewModel: LoginViewModel) :
    Function1<Task<DataSnapshot>, Unit> {
    override fun invoke(result: Task<DataSnapshot>) {
        if (result.isSuccessful && result.result.value != null && (result.result.value as HashMap<*, *>).containsKey(
                "is_consented"
            )
        ) {
            if ((result.result.value as HashMap<*, *>).containsKey(
                    "email"
                )
            ) {
                // A null email entry becomes an empty string.
                viewModel.email =
                    (result.result.value as HashMap<String, String>)["email"]
                        ?: ""
            }
            val isConsented =
                (result.result.value as HashMap<*, *>)["is_consented"] as HashMap<String, String>
            val privacyConsent =
                isConsented["privacy"]
            val tncConsent =
                isConsented["terms_of_use"]
            // Example: privacy "accepted" with terms_of_use missing posts false.
            Intrinsics.postSuccess(viewModel.mutableLoginResult,
                privacyConsent.isNullOrEmpty().not() && tncConsent.isNullOrEmpty().not())
        } else {
            Intrinsics.postSuccess(viewModel.mutableLoginResult, false)
        }
    }

}
