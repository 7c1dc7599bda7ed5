/*
 * Holds a first and last name, both required non-null strings.
 */
package app.model

data class UpdateUserNameRequest (
        val firstName: String,
        val lastName: String
)
