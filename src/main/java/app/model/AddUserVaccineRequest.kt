/*
 * Carries a vaccine name together with a list of dates stored as Long values.
 */
package app.model

data class AddUserVaccineRequest (
        val name: String,
        val dates: List<Long>
)
