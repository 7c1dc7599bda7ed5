/*
 * Holds an email, a source string and a login-mode flag for requesting a code.
 */
package app.model

data class GetCodeRequest (
        val email: String,
        val source: String,
        val loginMode: Boolean
)
