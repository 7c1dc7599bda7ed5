/*
 * The four outcomes of checking a typed code before it is submitted.
 */
package com.zalvavo.bellahealth.presentation.signupverifyemail;

public enum OtpInputStatus {
        EMPTY_OTP, INVALID_LENGTH, INVALID_DIGIT, VALID_OTP_INPUT
}
