/*
 * Holds a user's email, brand and five progress flags; every field may be null.
 */
package app.model

data class UserInfo(
    val email: String?,
    val brand: Brand?,
    val onboardingCompleted: Boolean?,
    val consentToStudy: Boolean?,
    val filledDemographicInfo: Boolean?,
    val filledOfficeDemographicInfo: Boolean?
)
