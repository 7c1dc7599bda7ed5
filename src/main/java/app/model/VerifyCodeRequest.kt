/*
 * Pairs an email with a code; neither field may be null.
 */
package app.model

data class VerifyCodeRequest(
    val email: String,
    val code: String
)
