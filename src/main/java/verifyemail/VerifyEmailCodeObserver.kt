/*
 * Reacts to OTP input status on the verify-email screen. INVALID_LENGTH and EMPTY_OTP each show a
 * long toast from a string resource, and INVALID_DIGIT is only logged. Every other status hides
 * the soft keyboard.
 */
package verifyemail

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.lifecycle.Observer
import com.bella.bellahealth.R
import com.zalvavo.bellahealth.presentation.signupverifyemail.OtpInputStatus
import com.zalvavo.bellahealth.presentation.signupverifyemail.VerifyEmailAddressFragment
import io.AppLogger

class VerifyEmailCodeObserver<T>(
    @JvmField val fragment: VerifyEmailAddressFragment
) : Observer<T> {

    /**
     * Null values are ignored; any other value is treated as an OtpInputStatus.
     */
    override fun onChanged(it: T) {
        it?.let {
            when(it as OtpInputStatus) {
                OtpInputStatus.INVALID_LENGTH -> {
                    Toast.makeText(fragment.requireContext(), fragment.getString(R.string.alert_verification_code), Toast.LENGTH_LONG).show()
                }
                OtpInputStatus.EMPTY_OTP -> {
                    Toast.makeText(fragment.requireContext(), fragment.getString(R.string.alert_empty_verification_code), Toast.LENGTH_LONG).show()
                }
                OtpInputStatus.INVALID_DIGIT -> {
                    AppLogger.d("Only digit supported")
                }
                else -> {
                    val activity = fragment.requireActivity()
                    val view = fragment.requireActivity().currentFocus
                    // The keyboard is hidden through the focused view's window token, so nothing
                    // is done when no view has focus or the activity is finishing.
                    if (activity.isFinishing || view == null) return

                    val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    // A flags value of 0 requests no extra hide conditions.
                    imm.hideSoftInputFromWindow(view.windowToken, 0)
                }
            }
        }
    }

}
