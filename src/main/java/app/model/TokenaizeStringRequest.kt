/*
 * Wraps exactly one non-null string in a field named data.
 */
package app.model

data class TokenaizeStringRequest (
        val data: String
)
