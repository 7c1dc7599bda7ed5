/*
 * Builds the text, images and summary rows for a health check result screen, with one enum
 * constant per outcome. Both constants override the same abstract getters, so a caller picks a
 * constant and then asks it for title, button text, gradient, instruction lines and result rows
 * without branching on the outcome itself. Strings come from the AppController instance's
 * resources when that instance exists; otherwise built-in English text or empty strings are used.
 * Organization settings in AppController.organizationCodeResp switch the vaccine and exposure rows
 * on or off and set the validity interval, and a shared preference flag changes the positive
 * welcome message.
 */
package app.testresult

import android.content.Context
import android.graphics.drawable.Drawable
import prefs.PreferenceStore
import app.result2.ResultItem
import app.maps.Analytics.getDrawable
import com.bella.bellahealth.R
import com.zalvavo.bellahealth.presentation.appcontroller.AppController

/**
 * The constant names are lowercase, so valueOf lookups must match "positive" or "negative"
 * exactly. Every getter here builds a new value on each call and keeps no state between calls.
 */
enum class TestResultState {

    /**
     * Outcome that tells the user to stay home; its rows and instructions depend on the caller's
     * flags and on the TestOutcome passed in.
     */
    positive {
        // The resource lookup runs through two safe calls, so a null AppController instance or
        // null resources give the English fallback instead of throwing.
        override fun getTitle() = AppController.instance?.resources?.getString(R.string.stay_home)
            ?: "Stay Home"
        override fun getPrimaryButtonText() = AppController.instance?.resources?.getString(R.string.submitResult)
            ?: "Submit results"

        override fun getDescriptionOne() = AppController.instance?.resources?.getString(R.string.your_resp)
            ?: "Your responses"

        override fun getDescriptionTwo() = AppController.instance?.resources?.getString(R.string.positive_desc_2)
            ?: ("You're advised to stay home.\n" +
                "Continue to get your next steps.")

        // Resolves a theme attribute rather than a fixed drawable, so the gradient follows the
        // theme of the given Context.
        override fun getGradientBackground(ctx: Context) = getDrawable(
            ctx,
            R.attr.attAppResultTestPositiveGradient
        )

        // Scales the organization's valid_interval by 1000 and returns it as a string. For
        // example, 3600 gives "3600000". With no organization response, or a null interval, it
        // falls back to 12*60*60*1000 = 43200000, which is twelve hours in milliseconds.
        override fun welcomePageDateOrTime() = (AppController.organizationCodeResp?.valid_interval?.times(1000))
            ?.toString() ?: (12 * 60 * 60 * 1000).toString()
        override fun getPageTitle() = AppController.instance?.resources?.getString(R.string.lets_review)
            ?: "Let's review"

        // Value 5 selects the negative-result attribute; every other value selects the
        // home-positive attribute.
        override fun getImage(value: Int) = if (value == 5) R.attr.attAppResultTestNegative else R.attr.attAppResultTestHomePositive

        // Returns plain English lines that do not go through resources. The branches are checked
        // in order and the first match wins. If none match, for example with TESTD_POSITIVE and
        // symptoms present, the list comes back empty.
        override fun getInstructionInfo(hasCovidTest: Boolean, hasTestResult: Boolean, positiveInLast14Days: TestOutcome, hasSymptoms: Boolean): ArrayList<String> {
            val list = ArrayList<String>()
            // The two halves differ only in hasTestResult, so this branch matches whenever
            // hasCovidTest is true and the outcome is NO_POSITIVE_NO_QUARANTINE. The next branch
            // is therefore reached with that outcome only when hasCovidTest is false.
            if ((hasCovidTest && !hasTestResult && positiveInLast14Days == TestOutcome.NO_POSITIVE_NO_QUARANTINE) ||
                (hasCovidTest && hasTestResult && positiveInLast14Days == TestOutcome.NO_POSITIVE_NO_QUARANTINE)) {
                list.add("Call your manager")
                list.add("Request a PCR test here and enter access code ACME0000")
                list.add("Continue your health check schedule")
                list.add("Health Services will be in touch")
            } else if (!hasCovidTest && hasTestResult && positiveInLast14Days == TestOutcome.NO_POSITIVE_NO_QUARANTINE){
                list.add("Call your manager")
                list.add("Continue your health check schedule")
                list.add("Health Services will be in touch")
            } else if (positiveInLast14Days == TestOutcome.TESTD_POSITIVE && !hasSymptoms) {
                list.add("Continue your health check schedule")
                list.add("Keep in touch with Health Services")
            } else if (positiveInLast14Days == TestOutcome.NOT_POSITIVE_YES_QUARANTINE) {
                list.add("Call your manager to let them know that you're under quarantine or isolation orders")
                list.add("Continue your health check schedule")
            }
            return list
        }

        // Rows are appended in a fixed order: quarantine, COVID result, test result, vaccination,
        // symptoms, exposure. The screen shows them in that order. Rows that flag a concern pair
        // the positive icon with the highlight color; reassuring rows pair the negative icon with
        // the normal color.
        override fun getListInfo(
            value: Int,
            hasCovidTest: Boolean,
            hasTestResult: Boolean,
            hasSymptoms: Boolean,
            hasExposure: Boolean,
            isFullyVaccinated: Boolean,
            hasCovidResult: Boolean,
            inQuarantine: Boolean,
            scanario: HealthCheckScenario,
            positiveInLast14Days: TestOutcome
        ): ArrayList<ResultItem> {
            val list = ArrayList<ResultItem>()

            // Any missing string resource here becomes "", so the row is still added, just with
            // blank text.
            if (inQuarantine) {
                val title = AppController.instance?.resources?.getString(R.string.quarantine_title)
                    ?: ""
                val description = AppController.instance?.resources?.getString(R.string.quarantine_message)
                    ?: ""

                list.add(
                    ResultItem(
                        title,
                        description,
                        R.attr.attAppResultPositiveIcon,
                        R.attr.attAppResultHighLightColor
                    )
                )
            }
            // The COVID result row is added by the shared factory, which receives the list so it
            // can append in place.
            ResultItemFactory.addCovidResult(hasCovidTest, hasCovidResult, list)
            // The test result row is also delegated to the factory and passed value, while the
            // negative constant builds its own fixed row instead.
            if (hasTestResult) {
                ResultItemFactory.addTestResult(value, list)
            }

            // Adding Vaccine Info
            if (AppController.organizationCodeResp?.vaccine_module_enabled == true) {
                if (isFullyVaccinated) {
                    val title =
                        AppController.instance?.resources?.getString(R.string.fully_vaccinated)
                            ?: ""
                    val description =
                        AppController.instance?.resources?.getString(R.string.fully_vaccinated_observation_description)
                            ?: ""
                    list.add(
                        ResultItem(
                            title,
                            description,
                            R.attr.attAppResultNegativeIcon,
                            R.attr.attAppResultNormalColor
                        )
                    )
                } else {
                    val title =
                        AppController.instance?.resources?.getString(R.string.not_fully_vaccinated)
                            ?: ""
                    val description =
                        AppController.instance?.resources?.getString(R.string.not_fully_vaccinated_observation_description)
                            ?: ""
                    list.add(
                        ResultItem(
                            title,
                            description,
                            R.attr.attAppResultPositiveIcon,
                            R.attr.attAppResultHighLightColor
                        )
                    )
                }
            }

            // Adding Symptoms Info
            if (hasSymptoms) {
                val title = AppController.instance?.resources?.getString(R.string.symptoms) ?: ""
                val description =
                    AppController.instance?.resources?.getString(R.string.symptoms_desc) ?: ""
                list.add(
                    ResultItem(
                        title,
                        description,
                        R.attr.attAppResultPositiveIcon,
                        R.attr.attAppResultHighLightColor
                    )
                )
            } else {
                val title = AppController.instance?.resources?.getString(R.string.no_symptoms) ?: ""
                val description =
                    AppController.instance?.resources?.getString(R.string.no_symptoms_desc) ?: ""
                list.add(
                    ResultItem(
                        title,
                        description,
                        R.attr.attAppResultNegativeIcon,
                        R.attr.attAppResultNormalColor
                    )
                )
            }

            // Adding Exposure Info
            if (AppController.organizationCodeResp?.ignoreExposure != true) {
                if (hasExposure) {
                    val title = AppController.instance?.resources?.getString(R.string.exposure) ?: ""
                    val description =
                        AppController.instance?.resources?.getString(R.string.exposure_desc) ?: ""
                    list.add(
                        ResultItem(
                            title,
                            description,
                            R.attr.attAppResultPositiveIcon,
                            R.attr.attAppResultHighLightColor
                        )
                    )
                } else {
                    val title =
                        AppController.instance?.resources?.getString(R.string.no_exposure) ?: ""
                    val description =
                        AppController.instance?.resources?.getString(R.string.no_exposure_desc) ?: ""
                    list.add(
                        ResultItem(
                            title,
                            description,
                            R.attr.attAppResultNegativeIcon,
                            R.attr.attAppResultNormalColor
                        )
                    )
                }
            }
            return list

        }

        // The non-participant preference is checked first and overrides the value ranges below.
        // For example, value 4 gives "Keep in touch…" for a non-participant, but "Continue your
        // health check schedule…" for a participant.
        override fun welcomePageMessage(value: Int): String {
            return when {
                PreferenceStore.SharedPrefs.getBoolean("IS_USER_NON_PARTICIPANT") -> {
                    when (value) {
                        4 -> "Keep in touch with Health Services\n" +
                                "for your next steps.\n" +
                                "Take care.\n"
                        else -> "Continue your health check\n" +
                                "schedule and keep in touch\n" +
                                "with Health Services.\n" +
                                "Take care."
                    }
                }
                // Values 1 to 4 get the continue-schedule text; any other value, including 0 or
                // negatives, gets the next-steps text.
                value == 1 || value == 2 || value == 3 || value == 4 -> "Continue your health check schedule and\n" +
                        "keep in touch with Health Services.\n" +
                        "Take care.\n"
                else -> "Keep in touch with Health Services\n" +
                        "for your next steps.\n" +
                        "Take care.\n"
            }
        }

        // Values 1, 2 and 3 return a fixed string; all other values return "".
        override fun getResultSubmitPageDateOrTime(value: Int): String {
            return if (value == 1 || value == 2|| value == 3) {
                "2/25/21"
            } else {
                ""
            }
        }

        // Values 1 through 7 share one stay-home sentence; any value outside that range returns
        // "", so the caller gets no title.
        override fun getResultSubmitPageTitle(value: Int): String {
            return when (value) {
                1, 2, 3, 4, 5, 6, 7 -> "Based on your results, \n" +
                    "you should stay home and follow\n" +
                    " the steps below. Take care."
                else -> ""
            }
        }
    },
    /**
     * Outcome that clears the user; most of its getters ignore their arguments and return fixed
     * content.
     */
    negative {

        override fun getTitle() = AppController.instance?.resources?.getString(R.string.you_are_good_to_go)
            ?: "You're good to go!"
        override fun getPrimaryButtonText() = AppController.instance?.resources?.getString(R.string.submitResult)
            ?: "Submit results"

        override fun getDescriptionOne() = AppController.instance?.resources?.getString(R.string.your_resp)
            ?: "Your responses"

        override fun getDescriptionTwo() = AppController.instance?.resources?.getString(R.string.negative_desc_2)
            ?: ("You're cleared to go to work. \n" +
                "Continue to get your pass.")

        override fun getGradientBackground(ctx: Context) = getDrawable(
            ctx,
            R.attr.attAppResultTestNegativeGradient
        )

        // Same interval rule as the positive constant: valid_interval times 1000 as a string, or
        // "43200000" when no interval is set.
        override fun welcomePageDateOrTime() =
            (AppController.organizationCodeResp?.valid_interval?.times(1000))
            ?.toString() ?: (12 * 60 * 60 * 1000).toString()
        override fun getPageTitle() = AppController.instance?.resources?.getString(R.string.lets_review)
            ?: "Let's review"

        // The value argument is ignored; the negative image attribute is always returned.
        override fun getImage(value: Int) = R.attr.attAppResultTestNegative

        // All four flags are ignored; the list always holds the single pass line.
        override fun getInstructionInfo(hasCovidTest: Boolean, hasTestResult: Boolean, positiveInLast14Days: TestOutcome, hasSymptoms: Boolean): ArrayList<String> {
            val list = ArrayList<String>()
            list.add("This is your pass to enter work")
            return list
        }

        // Follows the same row order and the same organization gating as the positive constant's
        // list. The one difference is the test result row, which is built here from the
        // negative_result strings with normal styling instead of going through ResultItemFactory.
        override fun getListInfo(
            value: Int,
            hasCovidTest: Boolean,
            hasTestResult: Boolean,
            hasSymptoms: Boolean,
            hasExposure: Boolean,
            isFullyVaccinated: Boolean,
            hasCovidResult: Boolean,
            inQuarantine: Boolean,
            scanario: HealthCheckScenario,
            positiveInLast14Days: TestOutcome
        ): ArrayList<ResultItem> {
            val list = ArrayList<ResultItem>()

            if (inQuarantine) {
                val title =
                    AppController.instance?.resources?.getString(R.string.quarantine_title) ?: ""
                val description =
                    AppController.instance?.resources?.getString(R.string.quarantine_message) ?: ""

                list.add(
                    ResultItem(
                        title,
                        description,
                        R.attr.attAppResultPositiveIcon,
                        R.attr.attAppResultHighLightColor
                    )
                )
            }
            ResultItemFactory.addCovidResult(hasCovidTest, hasCovidResult, list)
            // Built inline with a fixed reassuring style, so the value argument has no effect on
            // this row.
            if (hasTestResult) {
                val title =
                    AppController.instance?.resources?.getString(R.string.negative_result) ?: ""
                val description =
                    AppController.instance?.resources?.getString(R.string.negative_result_desc)
                        ?: ""
                list.add(
                    ResultItem(
                        title,
                        description,
                        R.attr.attAppResultNegativeIcon,
                        R.attr.attAppResultNormalColor
                    )
                )
            }

            // Adding Vaccine Info
            if (AppController.organizationCodeResp?.vaccine_module_enabled == true) {
                if (isFullyVaccinated) {
                    val title =
                        AppController.instance?.resources?.getString(R.string.fully_vaccinated)
                            ?: ""
                    val description =
                        AppController.instance?.resources?.getString(R.string.fully_vaccinated_observation_description)
                            ?: ""
                    list.add(
                        ResultItem(
                            title,
                            description,
                            R.attr.attAppResultNegativeIcon,
                            R.attr.attAppResultNormalColor
                        )
                    )
                } else {
                    val title =
                        AppController.instance?.resources?.getString(R.string.not_fully_vaccinated)
                            ?: ""
                    val description =
                        AppController.instance?.resources?.getString(R.string.not_fully_vaccinated_observation_description)
                            ?: ""
                    list.add(
                        ResultItem(
                            title,
                            description,
                            R.attr.attAppResultPositiveIcon,
                            R.attr.attAppResultHighLightColor
                        )
                    )
                }
            }

            // Adding Symptoms Info
            if (hasSymptoms) {
                val title = AppController.instance?.resources?.getString(R.string.symptoms) ?: ""
                val description =
                    AppController.instance?.resources?.getString(R.string.symptoms_desc) ?: ""
                list.add(
                    ResultItem(
                        title,
                        description,
                        R.attr.attAppResultPositiveIcon,
                        R.attr.attAppResultHighLightColor
                    )
                )
            } else {
                val title = AppController.instance?.resources?.getString(R.string.no_symptoms) ?: ""
                val description =
                    AppController.instance?.resources?.getString(R.string.no_symptoms_desc) ?: ""
                list.add(
                    ResultItem(
                        title,
                        description,
                        R.attr.attAppResultNegativeIcon,
                        R.attr.attAppResultNormalColor
                    )
                )
            }

            // Adding Exposure Info
            if (AppController.organizationCodeResp?.ignoreExposure != true) {
                if (hasExposure) {
                    val title = AppController.instance?.resources?.getString(R.string.exposure) ?: ""
                    val description =
                        AppController.instance?.resources?.getString(R.string.exposure_desc) ?: ""
                    list.add(
                        ResultItem(
                            title,
                            description,
                            R.attr.attAppResultPositiveIcon,
                            R.attr.attAppResultHighLightColor
                        )
                    )
                } else {
                    val title =
                        AppController.instance?.resources?.getString(R.string.no_exposure) ?: ""
                    val description =
                        AppController.instance?.resources?.getString(R.string.no_exposure_desc) ?: ""
                    list.add(
                        ResultItem(
                            title,
                            description,
                            R.attr.attAppResultNegativeIcon,
                            R.attr.attAppResultNormalColor
                        )
                    )
                }
            }
            return list
        }

        // The welcome message, submit-page date and submit-page title are always empty for this
        // outcome, whatever value is passed.
        override fun welcomePageMessage(value: Int) = ""
        override fun getResultSubmitPageDateOrTime(value: Int) = ""
        override fun getResultSubmitPageTitle(value: Int) = ""
    };

    /**
     * Each constant must supply every member below, so a new constant cannot compile until all of
     * them are overridden.
     */
    abstract fun getTitle(): String
    abstract fun getPrimaryButtonText(): String

    abstract fun getDescriptionOne(): String
    abstract fun getDescriptionTwo(): String

    /**
     * Implementations read a theme attribute, so the result depends on the theme of the Context
     * passed in.
     */
    abstract fun getGradientBackground(ctx: Context): Drawable

    abstract fun welcomePageMessage(value: Int): String

    abstract fun welcomePageDateOrTime(): String
    abstract fun getPageTitle(): String

    /**
     * Returns a theme attribute id, not a drawable resource id, so the caller must resolve it
     * against a theme.
     */
    abstract fun getImage(value: Int): Int

    abstract fun getInstructionInfo(hasCovidTest: Boolean, hasTestResult: Boolean, positiveInLast14Days: TestOutcome, hasSymptoms: Boolean): ArrayList<String>

    /**
     * The HC_SCENARIO_1 default is declared only here, because Kotlin overrides inherit defaults
     * and cannot redeclare them. Since positiveInLast14Days follows it with no default, a caller
     * that leaves out scanario must pass positiveInLast14Days by name.
     */
    abstract fun getListInfo(
        value: Int,
        hasCovidTest: Boolean,
        hasTestResult: Boolean,
        hasSymptoms: Boolean,
        hasExposure: Boolean,
        isFullyVaccinated: Boolean,
        hasCovidResult: Boolean,
        inQuarantine: Boolean,
        scanario: HealthCheckScenario = HealthCheckScenario.HC_SCENARIO_1,
        positiveInLast14Days: TestOutcome
    ): ArrayList<ResultItem>

    /**
     * Implementations return "" when there is no date or time to show, not null.
     */
    abstract fun getResultSubmitPageDateOrTime(value: Int): String

    /**
     * An empty string signals that there is no title for the given value.
     */
    abstract fun getResultSubmitPageTitle(value: Int): String
}
