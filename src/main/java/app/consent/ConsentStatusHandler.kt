package app.consent

import com.zalvavo.bellahealth.presentation.signup.LoginViewModel
import results.ProctorResultData
import responses.ResponseWrapper

class ConsentStatusHandler(val viewModel: LoginViewModel) :
    Function1<ProctorResultData, Unit> {
    override fun invoke(result: ProctorResultData) {
        // Login counts as successful only when the response data map has an is_consented entry.
        if (result.isSuccess() && (result.response() as ResponseWrapper).data() != null && ((result.response() as ResponseWrapper).data() as HashMap<*, *>).containsKey(
                "is_consented"
            )
        ) {
            if (((result.response() as ResponseWrapper).data() as HashMap<*, *>).containsKey(
                    "email"
                )
            ) {
                // A null email value is stored as an empty string.
                viewModel.email =
                    ((result.response() as ResponseWrapper).data() as HashMap<String, String>)["email"]
                        ?: ""
            }
            val isConsented =
                ((result.response() as ResponseWrapper).data() as HashMap<*, *>)["is_consented"] as HashMap<String, String>
            val privacyConsent =
                isConsented["privacy"]
            val tncConsent =
                isConsented["terms_of_use"]
            // True only when both privacy and terms_of_use hold non-empty strings; a missing key
            // counts as not consented.
            viewModel.mutableLoginResult.value =
                privacyConsent.isNullOrEmpty().not() && tncConsent.isNullOrEmpty().not()
        } else {
            // Failed results and data without is_consented both map to false.
            viewModel.mutableLoginResult.value = false
        }
    }

}
