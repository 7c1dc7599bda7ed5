/*
 * Groups five required strings describing an office location with an integer floor number.
 */
package app.model

data class UpdateOfficeLocationRequest (
        val location_type: String,
        val name: String,
        val zip: String,
        val location: String,
        val region: String,
        val floor: Int
)
