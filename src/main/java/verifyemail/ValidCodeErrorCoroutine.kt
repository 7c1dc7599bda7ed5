/*
 * Suspends three seconds, then calls popBackStackCurrent on the verify-email fragment.
 */
package verifyemail

import com.zalvavo.bellahealth.presentation.signupverifyemail.VerifyEmailAddressFragment
import kotlinx.coroutines.delay

internal suspend fun VerifyEmailAddressFragment.handleValidCodeExit() {
    delay(3000L)
    popBackStackCurrent()
}
