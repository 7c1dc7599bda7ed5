package app.model

/**
 * Wraps an optional onboarding flag that is null when no value is given.
 */
data class SetUserPassedOnboardingRequest (
        val didPassOnboarding: Boolean? = null
)
