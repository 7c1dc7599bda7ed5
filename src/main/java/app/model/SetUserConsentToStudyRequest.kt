/*
 * Carries one required boolean for the user's initial consent selection.
 */
package app.model

data class SetUserConsentToStudyRequest (
        val initialSelection: Boolean
)
