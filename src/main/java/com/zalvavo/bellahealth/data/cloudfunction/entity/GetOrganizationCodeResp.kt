/*
 * Holds an organization-code lookup response: identity, feature flags, legal texts, messaging,
 * test and vaccine providers, test-day lists, and nested proctoring and timer settings. Nullable
 * fields have no defaults, so callers choose what a missing value means; EllelorConfig alone
 * supplies a fallback, through proctorResult.
 */
package com.zalvavo.bellahealth.data.cloudfunction.entity

import com.zalvavo.bellahealth.model.local.InternalVaccineProvider

/**
 * Most fields are val, but proctoring_enabled and ellelor are var and can be reassigned after
 * construction.
 */
data class GetOrganizationCodeResp(
    val application: String,
    val code: String,
    val is_local_cache_enabled: Boolean,
    val require_vaccine_card_image_capture: Boolean?,
    val vaccine_module_enabled: Boolean?,
    val health_check_module_enabled: Boolean?,
    val require_test_result_image_capture: Boolean?,
    val require_lab_result_file_upload: Boolean?,
    val valid_interval: Long?,
    val messaging: Messaging,
    val name: String,
    val privacy_agreement: String,
    val terms_of_service: String,
    val test_providers: List<TestProvider>,
    val vaccine_providers: List<InternalVaccineProvider>,
    val test_days: ArrayList<Int>?,
    val defaultNotificationTestDays: ArrayList<Int>?,
    var proctoring_enabled: Boolean,
    val pretest_video_enabled: Boolean?,
    val ignoreExposure: Boolean?,
    val environment: String?,
    val has_custom_outcomes: Boolean?,
    var ellelor: EllelorConfig?,
    val timers_intervals: TimersInterval?
) {
    data class EllelorConfig(
        var project_id: String?,
        var isTestMode: Boolean?,
        var previewVideoURL: String?,
        val proctor_result: ProctorResult?
    ) {
        /**
         * Computed on each read, so a null proctor_result reads as DISABLED rather than null.
         */
        val proctorResult get() = proctor_result ?: ProctorResult.DISABLED
    }

    data class TimersInterval(
        val swab_interval: Long?,
        val test_interval: Long?,
        val submit_max_interval: Long?
    )

    /**
     * DISABLED is also the fallback that EllelorConfig.proctorResult returns.
     */
    enum class ProctorResult {
        DISABLED,

        COMPLETION,

        SUBMIT
    }
}
