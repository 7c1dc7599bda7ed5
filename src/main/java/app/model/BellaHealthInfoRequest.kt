/*
 * Pairs an optional brand string with a payload whose type is left open as Any.
 */
package app.model

data class BellaHealthInfoRequest (
        val brand: String?,
        val data: Any
)
