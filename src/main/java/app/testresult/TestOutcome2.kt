/*
 * Supplies the result screens for three test outcomes (positive, negative, inconclusive) with
 * their texts, theme drawables and icon attributes, and builds the rows and instruction lines
 * those screens list. Every constant overrides all abstract members declared at the bottom of the
 * enum, so callers pick a constant and read from it. Text comes from the app resources reached
 * through AppController.instance, with a literal fallback when the instance or its resources is
 * null. The row lists also read AppController.organizationCodeResp on every call, so the same
 * inputs can give different lists once that shared response changes or is cleared.
 */
package app.testresult

import android.content.Context
import android.graphics.drawable.Drawable
import app.result2.ResultItem
import app.maps.Analytics.resolveThemeDrawable
import com.bella.bellahealth.R
import com.zalvavo.bellahealth.presentation.appcontroller.AppController

/**
 * Each constant carries its own body, so the behaviour for an outcome is found entirely inside
 * that constant. Adding a constant means overriding every abstract member below. The Int scenario
 * arguments only choose among fixed strings, and numbers that match no branch give an empty
 * string.
 */
enum class TestOutcome2 {
    /**
     * Outcome whose texts tell the user to stay home; it is the only constant whose welcome
     * message, submit-page title and submit-page time are non-empty for some scenarios.
     */
    positive{
        // Each resource-backed getter looks the string up again on every read, so a change of
        // locale or resources shows up without rebuilding the enum; the English literal is used
        // only when AppController.instance or its resources is null.
        override val title: String
            get() = AppController.instance?.resources?.getString(R.string.stay_home) ?: run { "Stay Home" }

        override val descriptionOne: String
            get() = AppController.instance?.resources?.getString(R.string.your_resp) ?: run { "Your responses" }

        override  val descriptionTwo: String
            get() = AppController.instance?.resources?.getString(R.string.positive_desc_2) ?: run { "You're advised to stay home.\nContinue to get your next steps." }

        override val primaryButtonText: String
                get() = AppController.instance?.resources?.getString(R.string.submitResult) ?: run { "Submit results" }

        // Scenarios 1, 4, 5 and 7 share one prompt and 2, 3 and 6 share another; any other number,
        // including 0 or a negative, returns an empty string.
        override fun welcomePageMessage(scenario: Int): String {
            return when (scenario) {
                1, 4, 5, 7 -> "Take another health check in"
                2, 3, 6 -> "Continue your health check schedule and \nkeep in touch with Health Services. \nTake care.\n"
                else -> ""
            }
        }

        // Returns a number as a String rather than a Long, so callers must parse it. The fixed
        // default is kept when organizationCodeResp is null or its valid_interval is null;
        // otherwise valid_interval is multiplied by 1000L, e.g. 3600 gives "3600000".
        override fun welcomePageDateOrTime(): String {
            var value: String = "43200000"
            AppController.organizationCodeResp?.let {
                // The null check on valid_interval comes before the !! on the next line, so the !!
                // does not throw while organizationCodeResp stays the same object between the two
                // reads.
                value =  when(it.valid_interval != null) {
                    true -> "${(AppController.organizationCodeResp?.valid_interval!! * 1000L)}"
                    else -> "43200000"
                }
            }
            return value
        }

        // Builds the positive rows in a fixed order: the quarantine row, whatever
        // ResultItemFactory adds, the test-result rows, one vaccine row, then a symptoms row and
        // an exposure row. Each group after the factory calls is present only when its flag or
        // module allows it, so the list can be empty when nothing applies. Every row pairs two
        // strings with an icon attribute and a colour attribute, and the highlight pair marks rows
        // that count against the user.
        override fun getListInfo(
            numberOfLLs: Int,
            isEmployeeSelfTest: Boolean,
            positive: Boolean,
            positiveIn90Days: Boolean,
            positiveIn14Days: Boolean,
            exposureInLast48Days: Boolean,
            symptomsPresent: Boolean,
            isQuarantined: Boolean,
            scanario: ResultScenario,
            positiveInLast14Days: TestOutcome
        ): ArrayList<ResultItem> {
            val listInfo: ArrayList<ResultItem> = arrayListOf<ResultItem>()
            // statusTitle is empty when not quarantined, but it is only used inside the quarantine
            // branch below, so a row is never built with that empty title.
            val statusTitle: String =
                if (isQuarantined) AppController.instance?.resources?.getString(R.string.quarantine_title) ?: ""
                else ""
            // The quarantine row is added first so it heads the list whenever isQuarantined is
            // true.
            if (isQuarantined) {
                val quarantineMessage: String =
                    AppController.instance?.resources?.getString(R.string.quarantine_message)  ?: ""
                val item2: ResultItem = ResultItem(
                    statusTitle,
                    quarantineMessage,
                    R.attr.attAppResultPositiveIcon,
                    R.attr.attAppResultHighLightColor
                )
                listInfo.add(item2)
            }

            // The shared factory gets the list after the quarantine row, so anything it appends
            // comes after that row and before the positive-specific rows.
            ResultItemFactory.addCovidResult(isEmployeeSelfTest, symptomsPresent, listInfo)
            // Test-result rows are delegated to the factory with numberOfLLs, and only when
            // positive is true.
            if (positive) {
                ResultItemFactory.addTestResult(numberOfLLs, listInfo)
            }
            // With no organizationCodeResp the let block is skipped, so no vaccine row is added;
            // == true also skips it when vaccine_module_enabled is null.
            AppController.organizationCodeResp?.let {
                if (it.vaccine_module_enabled == true) {
                    // exposureInLast48Days alone picks between the fully_vaccinated row (negative
                    // icon, normal colour) and the not_fully_vaccinated row (positive icon,
                    // highlight colour), so exactly one vaccine row is added whenever the module
                    // is enabled.
                    if (exposureInLast48Days) {
                        val item3: ResultItem = ResultItem(
                            AppController.instance?.resources?.getString(R.string.fully_vaccinated) ?: "",
                            AppController.instance?.resources?.getString(R.string.fully_vaccinated_observation_description) ?: "",
                            R.attr.attAppResultNegativeIcon,
                            R.attr.attAppResultNormalColor
                        )
                        listInfo.add(item3)
                    } else {
                        val item2: ResultItem = ResultItem(
                            AppController.instance?.resources?.getString(R.string.not_fully_vaccinated) ?: "",
                            AppController.instance?.resources?.getString(R.string.not_fully_vaccinated_observation_description) ?: "",
                            R.attr.attAppResultPositiveIcon,
                            R.attr.attAppResultHighLightColor
                        )
                        listInfo.add(item2)
                    }
                }
            }
            // The health-check rows need health_check_module_enabled to be exactly true; null or
            // false adds neither the symptoms row nor the exposure row.
            if (AppController.organizationCodeResp?.health_check_module_enabled == true) {
                // positiveIn90Days picks the symptoms row; otherwise the no_symptoms row is added,
                // so one of the two always appears while the module is on.
                if (positiveIn90Days) {
                    val item4: ResultItem = ResultItem(
                        AppController.instance?.resources?.getString(R.string.symptoms) ?: "",
                        AppController.instance?.resources?.getString(R.string.symptoms_desc) ?: "",
                        R.attr.attAppResultPositiveIcon,
                        R.attr.attAppResultHighLightColor
                    )
                    listInfo.add(item4)
                } else {
                    val item5: ResultItem = ResultItem(
                        AppController.instance?.resources?.getString(R.string.no_symptoms) ?: "",
                        AppController.instance?.resources?.getString(R.string.no_symptoms_desc) ?: "",
                        R.attr.attAppResultNegativeIcon,
                        R.attr.attAppResultNormalColor
                    )
                    listInfo.add(item5)
                }
                // `!= true` means a null ignoreExposure still shows an exposure row; only an
                // explicit true hides both exposure variants.
                if (AppController.organizationCodeResp?.ignoreExposure != true) {
                    if (positiveIn14Days) {
                        val item6: ResultItem = ResultItem(
                            AppController.instance?.resources?.getString(R.string.exposure) ?: "",
                            AppController.instance?.resources?.getString(R.string.exposure_desc) ?: "",
                            R.attr.attAppResultPositiveIcon,
                            R.attr.attAppResultHighLightColor
                        )
                        listInfo.add(item6)
                    } else {
                        val item7: ResultItem = ResultItem(
                            AppController.instance?.resources?.getString(R.string.no_exposure) ?: "",
                            AppController.instance?.resources?.getString(R.string.no_exposure_desc) ?: "",
                            R.attr.attAppResultNegativeIcon,
                            R.attr.attAppResultNormalColor
                        )
                        listInfo.add(item7)
                    }
                }
            }
            return listInfo
        }

        // Scenarios 1 through 7 get the same stay-home instruction, and anything else returns an
        // empty string. trimIndent strips the shared leading spaces and the blank first and last
        // lines of the raw string, so the result is three lines with no indentation.
        override fun getResultSubmitPageTitle(scenario: Int): String {
            var instruction: String = ""
            when (scenario) {
                1, 2, 3, 4, 5, 6, 7 -> {
                    instruction = """
                                    Based on your results,
                                    you should stay home and follow
                                    the steps below. Take care.
                                    """.trimIndent()
                }
            }
            return instruction
        }

        // This constant and the other two all return false whatever the scenario.
        override fun showSubmitPCR(scenario: Int): Boolean {
            return false
        }

        // Picks the instruction lines from positiveInLast14Days, positive, isEmployeeSelfTest and
        // numberOfLLs. Two branches return early with two lines. The others fall through to a
        // shared two-line tail, giving three or five lines. Example: a self-test with positive
        // false, NO_POSITIVE_NO_QUARANTINE and numberOfLLs 2 gives "Call your manager" plus the
        // tail, three lines. The same input with numberOfLLs 1 matches no earlier branch and gives
        // five lines.
        override fun getInstructionInfo(
            numberOfLLs: Int,
            isEmployeeSelfTest: Boolean,
            positive: Boolean,
            positiveInLast14Days: TestOutcome,
            positiveInLast14DaysOrganization: Boolean
        ): ArrayList<String> {
            val instructionList = arrayListOf<String>()
            // The TESTD_POSITIVE case is checked first, so it wins over every other branch as long
            // as positiveInLast14DaysOrganization is false. When that flag is true, the outcome
            // falls through to the later checks.
            if ((positiveInLast14Days == TestOutcome.TESTD_POSITIVE) && !positiveInLast14DaysOrganization) {
                instructionList.add("Continue your rapid test and health check schedule")
                instructionList.add("Keep in touch with Health Services")
                return instructionList
            } else if ((!isEmployeeSelfTest && positive && positiveInLast14Days == TestOutcome.NO_POSITIVE_NO_QUARANTINE && numberOfLLs == 2) ||
                (isEmployeeSelfTest && !positive && positiveInLast14Days == TestOutcome.NO_POSITIVE_NO_QUARANTINE && numberOfLLs == 2)) {
                // This branch needs numberOfLLs == 2 and NO_POSITIVE_NO_QUARANTINE, with a
                // non-self-test that is positive or a self-test that is not positive. It adds one
                // line and then takes the shared tail.
                instructionList.add("Call your manager")
            } else if (positiveInLast14Days == TestOutcome.NOT_POSITIVE_YES_QUARANTINE && numberOfLLs == 2) {
                // Quarantine with numberOfLLs == 2 returns here with two lines, so the shared tail
                // is not appended.
                instructionList.add("Call your manager to let them know that you're under quarantine or isolation orders")
                instructionList.add("Continue your rapid test and health check schedule")
                return instructionList
            } else {
                // Every input not matched above ends here, including any numberOfLLs other than 2,
                // and gets three lines before the shared tail.
                instructionList.add("Call your manager")
                instructionList.add("Request a PCR test here and enter access code ACCESS_CODE")
                instructionList.add("Take another rapid test in 24 hours")
            }
            // The shared tail is reached only from the two branches that do not return early.
            instructionList.add("Continue your rapid test and health check schedule")
            instructionList.add("Health Services will be in touch")
            return instructionList
        }

        // Scenarios 1, 4 and 7 share one time string, 5 has its own, and 2 and 3 share a fixed
        // string. Scenario 6 and every other number fall through to the empty string.
        override fun getResultSubmitPageDateOrTime(scenario: Int): String {
            var instruction: String = ""
            when (scenario) {
                1, 4, 7 -> instruction = "11h 59m"
                2, 3 -> instruction = "2/25/21"
                5 -> instruction = "23h 59m"
            }
            return instruction
        }

        // resolveThemeDrawable turns the theme attribute into a Drawable for the given Context, so
        // the result follows that context's theme.
        override fun getGradientBackground(ctx: Context): Drawable {
            return resolveThemeDrawable(ctx, R.attr.attAppResultTestPositiveGradient)
        }

        // A theme attribute id rather than a drawable id, so it needs resolving against a theme
        // before use.
        override val image: Int
            get() = R.attr.attAppResultTestHomePositive

        override val pageTitle: String
            get() = AppController.instance?.resources?.getString(R.string.lets_review) ?: run { "Let's review" }
    },
    /**
     * Outcome for a cleared result. Its welcome message, submit-page title and submit-page time
     * are always empty.
     */
    negative {
        // The title is empty, while descriptionOne and descriptionTwo still come from resources.
        override val title: String
            get() = ""

        override val descriptionOne: String
            get() = AppController.instance?.resources?.getString(R.string.your_resp) ?: run { "Your responses" }

        override  val descriptionTwo: String
            get() = AppController.instance?.resources?.getString(R.string.negative_desc_2) ?: run { "You're cleared to go to work. \nContinue to get your pass." }

        override val primaryButtonText: String
            get() = AppController.instance?.resources?.getString(R.string.submitResult) ?: run { "Submit results" }

        override fun welcomePageMessage(scenario: Int): String {
            return ""
        }

        // Same rule as positive: valid_interval times 1000L when present, otherwise the fixed
        // default string.
        override fun welcomePageDateOrTime(): String {
            var value: String = "43200000"
            AppController.organizationCodeResp?.let {
                value =  when(it.valid_interval != null) {
                    true -> "${(AppController.organizationCodeResp?.valid_interval!! * 1000L)}"
                    else -> "43200000"
                }
            }
            return value
        }

        // Follows the same row order as positive, with one change: when positive is true it adds a
        // single negative_result row itself instead of calling ResultItemFactory.addTestResult.
        override fun getListInfo(
            numberOfLLs: Int,
            isEmployeeSelfTest: Boolean,
            positive: Boolean,
            positiveIn90Days: Boolean,
            positiveIn14Days: Boolean,
            exposureInLast48Days: Boolean,
            symptomsPresent: Boolean,
            isQuarantined: Boolean,
            scanario: ResultScenario,
            positiveInLast14Days: TestOutcome
        ): ArrayList<ResultItem> {
            val listInfo: ArrayList<ResultItem> = arrayListOf<ResultItem>()
            val statusTitle: String =
                if (isQuarantined) AppController.instance?.resources?.getString(R.string.quarantine_title) ?: ""
                else ""
            if (isQuarantined) {
                val quarantineMessage: String =
                    AppController.instance?.resources?.getString(R.string.quarantine_message)  ?: ""
                val item2: ResultItem = ResultItem(
                    statusTitle,
                    quarantineMessage,
                    R.attr.attAppResultPositiveIcon,
                    R.attr.attAppResultHighLightColor
                )
                listInfo.add(item2)
            }

            ResultItemFactory.addCovidResult(isEmployeeSelfTest, symptomsPresent, listInfo)
            // Despite the outcome being negative, this row depends on the positive argument being
            // true, and it uses the negative icon and normal colour.
            if (positive) {
                val item: ResultItem = ResultItem(
                    AppController.instance?.resources?.getString(R.string.negative_result) ?: "",
                    AppController.instance?.resources?.getString(R.string.negative_result_desc) ?: "",
                    R.attr.attAppResultNegativeIcon,
                    R.attr.attAppResultNormalColor
                )
                listInfo.add(item)
            }
            // Unlike positive, this reads vaccine_module_enabled through a safe call without a let
            // block. A null response or flag adds no vaccine row, the same as in positive.
            if (AppController.organizationCodeResp?.vaccine_module_enabled == true) {
                if (exposureInLast48Days) {
                    val item4: ResultItem =
                        ResultItem(
                            AppController.instance?.resources?.getString(R.string.fully_vaccinated) ?: "",
                            AppController.instance?.resources?.getString(R.string.fully_vaccinated_observation_description) ?: "",
                            R.attr.attAppResultNegativeIcon,
                            R.attr.attAppResultNormalColor
                        )
                    listInfo.add(item4)
                } else {
                    val item2: ResultItem = ResultItem(
                        AppController.instance?.resources?.getString(R.string.not_fully_vaccinated) ?: "",
                        AppController.instance?.resources?.getString(R.string.not_fully_vaccinated_observation_description) ?: "",
                        R.attr.attAppResultPositiveIcon,
                        R.attr.attAppResultHighLightColor
                    )
                    listInfo.add(item2)
                }
            }
            // The health-check rows match the positive branch: a symptoms row from
            // positiveIn90Days, and an exposure row from positiveIn14Days unless ignoreExposure is
            // true.
            if (AppController.organizationCodeResp?.health_check_module_enabled == true) {
                if (positiveIn90Days) {
                    val item6: ResultItem = ResultItem(
                        AppController.instance?.resources?.getString(R.string.symptoms) ?: "",
                        AppController.instance?.resources?.getString(R.string.symptoms_desc) ?: "",
                        R.attr.attAppResultPositiveIcon,
                        R.attr.attAppResultHighLightColor
                    )
                    listInfo.add(item6)
                } else {
                    val item7: ResultItem = ResultItem(
                        AppController.instance?.resources?.getString(R.string.no_symptoms) ?: "",
                        AppController.instance?.resources?.getString(R.string.no_symptoms_desc) ?: "",
                        R.attr.attAppResultNegativeIcon,
                        R.attr.attAppResultNormalColor
                    )
                    listInfo.add(item7)
                }
                if (AppController.organizationCodeResp?.ignoreExposure != true) {
                    if (positiveIn14Days) {
                        val item8: ResultItem =
                            ResultItem(
                                AppController.instance?.resources?.getString(R.string.exposure) ?: "",
                                AppController.instance?.resources?.getString(R.string.exposure_desc) ?: "",
                                R.attr.attAppResultPositiveIcon,
                                R.attr.attAppResultHighLightColor
                            )
                        listInfo.add(item8)
                    } else {
                        val item9: ResultItem = ResultItem(
                            AppController.instance?.resources?.getString(R.string.no_exposure) ?: "",
                            AppController.instance?.resources?.getString(R.string.no_exposure_desc) ?: "",
                            R.attr.attAppResultNegativeIcon,
                            R.attr.attAppResultNormalColor
                        )
                        listInfo.add(item9)
                    }
                }
            }
            return listInfo
        }

        override fun getResultSubmitPageTitle(scenario: Int): String {
            return ""
        }
        override fun showSubmitPCR(scenario: Int): Boolean {
            return false
        }

        override fun getResultSubmitPageDateOrTime(scenario: Int): String {
            return ""
        }

        // Always returns the same one-line list, whatever the arguments.
        override fun getInstructionInfo(
            numberOfLLs: Int,
            isEmployeeSelfTest: Boolean,
            positive: Boolean,
            positiveInLast14Days: TestOutcome,
            positiveInLast14DaysOrganization: Boolean
        ): ArrayList<String> {
            val instructionList = arrayListOf<String>()
            instructionList.add("This is your pass to enter work")
            return instructionList
        }

        override fun getGradientBackground(ctx: Context): Drawable {
            return resolveThemeDrawable(ctx, R.attr.attAppResultTestNegativeGradient)
        }

        override val image: Int
            get() = R.attr.attAppResultTestNegative
        override val pageTitle: String
            get() = AppController.instance?.resources?.getString(R.string.lets_review) ?: run { "Let's review" }
    },
    /**
     * Outcome shown when the test could not be read. Its primary button asks for a retake, and its
     * title and page title use the same resource.
     */
    inconclusive {
        override val title: String
            get() = AppController.instance?.resources?.getString(R.string.inconclusive) ?: run { "Inconclusive" }

        override val descriptionOne: String
            get() = AppController.instance?.resources?.getString(R.string.inconclusive_results_desc) ?: run { "Submit your results and \nretake the test" }

        override val descriptionTwo: String
            get() = ""

        override val primaryButtonText: String
            get() = AppController.instance?.resources?.getString(R.string.retake_test) ?: run { "Retake the test" }

        override fun welcomePageMessage(scenario: Int): String {
            return ""
        }

        // Returns "0" and never reads organizationCodeResp, unlike the other two outcomes.
        override fun welcomePageDateOrTime(): String {
            return "0"
        }

        // Always returns exactly one inconclusive row and ignores every argument and module flag.
        override fun getListInfo(
            numberOfLLs: Int,
            isEmployeeSelfTest: Boolean,
            positive: Boolean,
            positiveIn90Days: Boolean,
            positiveIn14Days: Boolean,
            exposureInLast48Days: Boolean,
            symptomsPresent: Boolean,
            isQuarantined: Boolean,
            scanario: ResultScenario,
            positiveInLast14Days: TestOutcome
        ): ArrayList<ResultItem> {
            val listInfo: ArrayList<ResultItem> = arrayListOf<ResultItem>(
                ResultItem(
                    AppController.instance?.resources?.getString(R.string.inconclusive_result) ?: "",
                    AppController.instance?.resources?.getString(R.string.inconclusive_result_desc) ?: "",
                    R.attr.attAppResultInconclusiveIcon,
                    R.attr.attAppResultNormalColor
                )
            )

            return listInfo;
        }

        override fun getResultSubmitPageTitle(scenario: Int): String {
            return ""
        }

        override fun showSubmitPCR(scenario: Int): Boolean {
            return false
        }

        override fun getResultSubmitPageDateOrTime(scenario: Int): String {
            return ""
        }

        // Always returns the same single retake instruction.
        override fun getInstructionInfo(
            numberOfLLs: Int,
            isEmployeeSelfTest: Boolean,
            positive: Boolean,
            positiveInLast14Days: TestOutcome,
            positiveInLast14DaysOrganization: Boolean
        ): ArrayList<String> {
            val instructionList = arrayListOf<String>()
            instructionList.add("Submit your results and retake the test")
            return instructionList
        }

        override fun getGradientBackground(ctx: Context): Drawable {
            return resolveThemeDrawable(ctx, R.attr.attAppResultTestInconclusiveGradient)
        }

        override val image: Int
            get() = R.attr.attAppResultTestInconclusive

        override val pageTitle: String
            get() = AppController.instance?.resources?.getString(R.string.inconclusive) ?: run { "Inconclusive" }
    };

    /**
     * Some constants return an empty string here, so callers should allow for empty text.
     */
    abstract val title: String

    abstract val descriptionOne: String

    abstract val descriptionTwo: String

    abstract val primaryButtonText: String

    /**
     * The scenario number only selects a fixed string, and non-matching numbers give "".
     */
    abstract fun welcomePageMessage(scenario: Int): String

    abstract val pageTitle: String

    /**
     * A numeric value carried as a String, which the caller parses. See the constants for how it
     * is derived.
     */
    abstract fun welcomePageDateOrTime(): String

    /**
     * scanario defaults to ResultScenario.SCENARIO_1 here. Overrides cannot redeclare a default,
     * so every call through a constant can omit it.
     */
    abstract fun getListInfo(
        numberOfLLs: Int,
        isEmployeeSelfTest: Boolean,
        positive: Boolean,
        positiveIn90Days: Boolean,
        positiveIn14Days: Boolean,
        exposureInLast48Days: Boolean,
        symptomsPresent: Boolean,
        isQuarantined: Boolean,
        scanario: ResultScenario = ResultScenario.SCENARIO_1,
        positiveInLast14Days: TestOutcome
    ): ArrayList<ResultItem>

    abstract fun getResultSubmitPageTitle(scenario: Int): String

    /**
     * False for every constant and scenario.
     */
    abstract fun showSubmitPCR(scenario: Int): Boolean

    abstract fun getResultSubmitPageDateOrTime(scenario: Int): String

    /**
     * Returns a new list on each call, so a caller may change it freely.
     */
    abstract fun getInstructionInfo(
        numberOfLLs: Int,
        isEmployeeSelfTest: Boolean,
        positive: Boolean,
        positiveInLast14Days: TestOutcome,
        positiveInLast14DaysOrganization: Boolean
    ): ArrayList<String>

    /**
     * Needs a Context whose theme defines the constant's gradient attribute.
     */
    abstract fun getGradientBackground(ctx: Context): Drawable

    /**
     * Returns a theme attribute id for the outcome's main picture, not a resolved resource.
     */
    abstract val image: Int
}
