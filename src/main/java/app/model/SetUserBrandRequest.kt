/*
 * Carries only a brand name, as a single non-null string.
 */
package app.model

data class SetUserBrandRequest (
        val brandName: String
)
