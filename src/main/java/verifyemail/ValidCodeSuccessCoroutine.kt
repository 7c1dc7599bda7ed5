/*
 * Suspends two seconds, then calls setErrorState(false) on the verify-email fragment.
 */
package verifyemail

import com.zalvavo.bellahealth.presentation.signupverifyemail.VerifyEmailAddressFragment
import kotlinx.coroutines.delay

internal suspend fun VerifyEmailAddressFragment.handleOTPRequestSuccess() {
    delay(2000L)
    setErrorState(false)
}
