/*
 * Shows the positive-result welcome screen with a countdown to a result deadline, next-step lists
 * and action buttons. onCreate chooses a strip-test scenario or a health-check scenario from saved
 * preferences and builds the "now", "later" and "reminders" item lists. onViewCreated works out
 * the remaining time and the absolute end time and fills the layout. onResume restores the timer
 * and then either restarts it or expires the result. The countdown state lives in
 * HealthAssessmentV2ViewModel: getStartTime holds the remaining milliseconds and getLastUpdate the
 * end time, and it is mirrored to WELCOME_LEFT_MILLI and WELCOME_END_TIME in SharedPrefs. onStop
 * writes those values back, and onTimerExpired sets them to -1.
 */
package com.zalvavo.bellahealth.presentation.welcome

import android.os.Bundle
import android.os.CountDownTimer
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.bella.bellahealth.BuildConfig
import com.bella.bellahealth.R
import com.zalvavo.bellahealth.model.local.BottomSheetItem
import com.zalvavo.bellahealth.presentation.appcontroller.AppController
import com.zalvavo.bellahealth.presentation.healthassessment.HealthAssessmentV2ViewModel
import com.zalvavo.bellahealth.presentation.scheduleSession.ScheduleSessionViewModel
import com.zalvavo.bellahealth.presentation.strip.StripViewModel
import com.zalvavo.bellahealth.presentation.testque.TestStepViewModel
import com.zalvavo.bellahealth.presentation.timer.TimerStatus
import app.ui.list.BottomSheetAdapter as BottomSheetItemAdapter
import app.ui.list.RadioOptionAdapter
import app.binding.FragmentWelcomePositiveResultBinding
import app.binding.ReminderDialogBinding
import app.binding.VariantViewBinding
import app.bottomsheet.BookingListSheet
import app.bottomsheet.DrawerBottomSheetFragment
import app.bottomsheet.PickCallback
import dates.DateFormatter
import decoration.SpacingItemDecoration
import app.timer.FeatureFlags
import io.AppLogger
import prefs.PreferenceStore.SharedPrefs
import app.testresult.HealthCheckScenario
import app.testresult.ResultScenario
import ui.toolbar.ToolbarConfig
import app.maps.enable
import app.maps.setEnabledState
import app.maps.gone
import app.maps.hide
import app.maps.show
import app.maps.visible
import app.healthresult.TestDayChecker
import welcome.BadgeCountObserver
import welcome.ButtonStateObserver
import welcome.PositiveResultFragmentBase
import welcome.WelcomeClickListener
import welcome.WelcomeMenuClickListener
import welcome.WelcomeResultObserver
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

class WelcomePositiveResultFragment : PositiveResultFragmentBase<FragmentWelcomePositiveResultBinding>() {

    /**
     * These view models are scoped to the activity, so their state (step index, countdown values,
     * strip selection) is shared with other screens and outlives this fragment; onTimerExpired
     * resets them.
     */
    val testStepViewModel by activityViewModels<TestStepViewModel>()
    val healthAssessmentViewModel by activityViewModels<HealthAssessmentV2ViewModel>(
    )
    val stripViewModel by activityViewModels<StripViewModel>()
    /**
     * These two view models are scoped to this fragment and are created again for each new
     * fragment instance.
     */
    val scheduleSessionViewModel by viewModels<ScheduleSessionViewModel>()
    val outcomeViewModel by viewModels<OutcomeViewModel>()

    /**
     * Assigned only in startCountdown. onPause and onStop call cancel inside try, because reading
     * an unassigned lateinit property throws UninitializedPropertyAccessException.
     */
    lateinit var timer: CountDownTimer
    /**
     * Loaded in onCreate from "is_result_from_strip". It chooses between the ResultScenario path
     * and the HealthCheckScenario path everywhere in this class.
     */
    var isResultFromStrip = false
    /**
     * Guards setupTray so the spacing decorations are added to the three lists only once, and
     * repeated calls do not stack extra spacing.
     */
    var itemDecorationsAdded = false

    /**
     * Filled in onCreate under the keys "now", "later" and "reminders". setupTray and
     * showBottomSheet read it by those exact keys, so a renamed key makes the cast in setupTray
     * fail.
     */
    var bottomSheetItems: HashMap<String, ArrayList<BottomSheetItem>>? = null

    /**
     * Created lazily on first use, so the same instance is reused on every call to
     * showBottomSheetDialog.
     */
    val bottomSheetController: BookingListSheet by lazy {

        BookingListSheet(
            BookingCallback(this),
            CalendarCallback(this)

        )
    }
    /**
     * These defaults stay in effect if reading or parsing the saved scenario in onCreate throws.
     */
    var resultType = ResultScenario.SCENARIO_1
    var healthCheckResult = HealthCheckScenario.HC_SCENARIO_1
    var resultTypeLastIndex = -1
    /**
     * Selecting an option in the "now" list resets the shared step index to -1.
     */
    val nowAdapter: RadioOptionAdapter =
        RadioOptionAdapter {
            testStepViewModel.stepIndex = -1
        }
    val laterAdapter: BottomSheetItemAdapter =
        BottomSheetItemAdapter()
    val reminderAdapter: BottomSheetItemAdapter =
        BottomSheetItemAdapter()

    /**
     * Read once when the fragment is constructed, so later changes to organizationCodeResp are not
     * seen here. onTimerExpired reads the flag again at the moment it navigates.
     */
    val isProctoringEnabled: Boolean =
        AppController.organizationCodeResp?.proctoring_enabled == true

    override fun getScreenTag(): String {
        return "WelcomePositiveResultFragment"
    }

    /**
     * Every flavor gets the navigation menu with menuMore. Only the "quidel" flavor also gets the
     * extra toolbar menu attribute and a WelcomeClickListener with index 8. The other flavors pass
     * -1 and null instead.
     */
    override fun createDefaultState(): ToolbarConfig {
        val menuSet = ArrayList<Any>()


        val menuList = listOf(R.id.menuMore)
        val onMenuClickListener = WelcomeMenuClickListener(this)
        menuSet.addAll(menuList!!)
        val toolBarMenuId = if (BuildConfig.FLAVOR == "quidel") {
            R.attr.attAppToolbarMenuBellaHeart
        } else {
            -1
        }
        val onToolbarMenuClickListener = if (BuildConfig.FLAVOR == "quidel") {
            WelcomeClickListener(this, 8)
        } else {
            null
        }

        return ToolbarConfig(
            R.id.toolbar,
            -1,
            "",
            "",
            -1,
            -1,
            -1,
            toolBarMenuId,
            R.menu.navigation_menu,
            onToolbarMenuClickListener,
            menuSet,
            onMenuClickListener,
            null,
            -1,
            false,
            false
        )
    }

    /**
     * Inflates the layout without attaching it and builds the binding by hand from the found
     * views. The arguments must stay in the order the binding constructor expects.
     */
    override fun inflateBinding(
        layoutInflater: LayoutInflater,
        group: ViewGroup?
    ): FragmentWelcomePositiveResultBinding {
        val view = layoutInflater.inflate(
            R.layout.fragment_welcome_positive_result, group,
            false
        )

        // every view of the layout is required
        fun <T : View> requiredView(id: Int): T =
            view.findViewById<T>(id) ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(id)
            )

        // The root is cast to ConstraintLayout, so a different root type in the layout throws
        // ClassCastException. The tray and toolbar includes are wrapped in their own bindings.
        return FragmentWelcomePositiveResultBinding(
            view as ConstraintLayout,
            requiredView(R.id.barrier),
            requiredView(R.id.btnResultHealthCheck),
            requiredView(R.id.btnResultMsg),
            requiredView(R.id.btnSubmitPcr),
            requiredView(R.id.groupCDCGuideLine),
            requiredView(R.id.groupNxtBtn),
            requiredView(R.id.guideline_end_welcome_after_result),
            requiredView(R.id.guideline_start_welcome_after_result),
            requiredView(R.id.img_result_indicator),
            requiredView<View>(R.id.includeTrayBottomSheet)
                .let { ReminderDialogBinding.bind(it) },
            requiredView(R.id.ivCalender),
            requiredView(R.id.ivSlide),
            requiredView(R.id.ll_positive_submit_pcr),
            requiredView(R.id.llScrollView),
            requiredView<View>(
                R.id.toolbar_welcome_after_result
            ).let { VariantViewBinding.bindToolbar(it) },
            requiredView(R.id.tvCDCGuideLine),
            requiredView(R.id.tvEventBadgeCount),
            requiredView(R.id.tvNextSteps),
            requiredView(R.id.tv_result_date),
            requiredView(R.id.tv_welcome_date),
            requiredView(R.id.tvWelcomeDesc),
            requiredView(R.id.tv_welcome_result),
            requiredView(R.id.tv_welcome_time),
            requiredView(R.id.tv_welcome_time_remaining),
            requiredView(R.id.tv_welcome_title),
            requiredView(R.id.vNextSteps),
            requiredView(R.id.vNextStepsbg),
            requiredView(R.id.viewSeparator),
            requiredView(R.id.whiteShadow)
        )
    }

    /**
     * All preference reads sit inside one try. If anything throws, the scenario keeps its default
     * and the item lists below are built from that default.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        try {

            isResultFromStrip =
                SharedPrefs.getBoolean("is_result_from_strip", false)
            AppLogger.tag("WelcomePositiveResultFragment")
                .info("isResultFromStrip >>> $isResultFromStrip")
            // The value is only logged here.
            resultTypeLastIndex = SharedPrefs.getInt("RESULT_TYPE_LAST_INDEX")
            AppLogger.tag("WelcomePositiveResultFragment")
                .info("mResultTypeLastIndex >>> $resultTypeLastIndex")
            // Strip results parse TEST_RESULT_ENUM into a ResultScenario. Health-check results
            // look up HEALTH_CHECK_RESULT_ENUM instead. The !! throws when the stored string is
            // null, and the catch below handles it.
            if (isResultFromStrip) {
                val enumString =
                    SharedPrefs.getString("TEST_RESULT_ENUM", "")!!
                resultType = ResultScenario.parseScenario(enumString)
                AppLogger.tag("WelcomePositiveResultFragment")
                    .info("Result type >>> $resultType")
            } else {
                val enumString =
                    SharedPrefs.getString("HEALTH_CHECK_RESULT_ENUM", "")!!
                healthCheckResult = HealthCheckScenario.Companion.find(enumString)
                AppLogger.tag("WelcomePositiveResultFragment")
                    .info("Result type >>> $healthCheckResult")
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        val nowItems: ArrayList<BottomSheetItem> =
            ArrayList()

        val laterItems: ArrayList<BottomSheetItem> =
            ArrayList()

        val rmeinderItems: ArrayList<BottomSheetItem> =
            ArrayList()

        // CUSTOM_PCR_TEXT is first cleared, then set to true only for scenarios 2, 4A, 4B, 5 and 7
        // of a strip result. A health-check result always leaves it false.
        SharedPrefs.putBoolean("SHOW_BOTTOMSHEET_TOOLTIP", true)
        SharedPrefs.putBoolean("CUSTOM_PCR_TEXT", false)
        if (isResultFromStrip) {
            AppLogger.tag("WelcomePositiveResultFragment")
                .debug(" RESULT TYPE: $resultType ENUM TYPE: FROM_TAKE_TEST")
            when (resultType) {
                ResultScenario.SCENARIO_2, ResultScenario.SCENARIO_4A, ResultScenario.SCENARIO_4B,
                ResultScenario.SCENARIO_5, ResultScenario.SCENARIO_7 -> {
                    SharedPrefs.putBoolean("CUSTOM_PCR_TEXT", true)
                }
                else -> {

                }
            }

            // Each list copies the chosen scenario's strings. An empty scenario list gives an
            // empty tray section, and setupTray hides that section.
            nowItems.addAll(resultType.nowStrings)
            laterItems.addAll(resultType.laterStrings)
            rmeinderItems.addAll(resultType.reminderStrings)
        } else {
            AppLogger.tag("WelcomePositiveResultFragment")
                .debug(" RESULT TYPE: $healthCheckResult  ENUM TYPE: FROM_HEALTH_CHECK")
            nowItems.addAll(healthCheckResult.nowStrings)
            laterItems.addAll(healthCheckResult.laterStrings)
            rmeinderItems.addAll(healthCheckResult.reminderStrings)
        }


        // The map keys must match the ones setupTray looks up.
        bottomSheetItems = hashMapOf(
            "now" to nowItems,
            "later" to laterItems,
            "reminders" to rmeinderItems
        )

    }

    /**
     * Rewrites the result preferences and stops the ticking. The timer may never have been
     * created, which is why the cancel is wrapped in try.
     */
    override fun onPause() {
        super.onPause()
        resetResultPreferences()
        try {
            timer.cancel()
        } catch (exception: Exception) {
            exception.printStackTrace()
        }

    }

    /**
     * The view-model values are restored from preferences only when they are non-positive. A live
     * activity-scoped view model keeps its values, but a recreated one reloads them from
     * WELCOME_LEFT_MILLI and WELCOME_END_TIME.
     */
    override fun onResume() {
        super.onResume()
        if (healthAssessmentViewModel.getStartTime() <= 0) {
            healthAssessmentViewModel.setStartTime(
                SharedPrefs.getLong("WELCOME_LEFT_MILLI")
            )
            "mTimeLeftInMillis >>> ${healthAssessmentViewModel.getStartTime()}"
        }
        if (healthAssessmentViewModel.getLastUpdate() <= 0) {
            healthAssessmentViewModel.setLastUpdate(
                SharedPrefs.getLong("WELCOME_END_TIME")
            )
            "mEndTime >>> ${healthAssessmentViewModel.getLastUpdate()}"
        }
        if (healthAssessmentViewModel.getFlowName().isEmpty()) {
            healthAssessmentViewModel.setFlowName(
                SharedPrefs.getString("WELCOME_RESULT_DATE")!!
            )
        }

        // the timer counts as started only while time is left
        healthAssessmentViewModel.isSubmitted = healthAssessmentViewModel.getStartTime() > 0

        // The remaining time is recomputed from the stored end time and the wall clock. For
        // example, an end time of 1,000,000 with now at 400,000 gives 600,000 ms left. An end time
        // already in the past gives a negative value, which is clamped to 0 and expires the
        // result.
        if (healthAssessmentViewModel.isSubmitted == true) {
            healthAssessmentViewModel.setStartTime(
                healthAssessmentViewModel.getLastUpdate()
                        - System.currentTimeMillis()
            )
            if (healthAssessmentViewModel.getStartTime() < 0L) {
                healthAssessmentViewModel.setStartTime(0L)
                binding.btnResultHealthCheck.hide()
                binding.whiteShadow.hide()
                onTimerExpired()
            } else {
                binding.btnResultHealthCheck.show()
                binding.whiteShadow.show()
                startCountdown()
            }

        } else {
            // With no time left this branch still calls startCountdown, using the non-positive
            // start time.
            binding.btnResultHealthCheck.hide()
            binding.whiteShadow.hide()
            startCountdown()
        }

        // When proctoring is on, the health-check button and its shadow stay hidden whatever the
        // timer branch above did.
        if (isProctoringEnabled) {
            binding.btnResultHealthCheck.hide()
            binding.whiteShadow.hide()
        } else {
            // The questionnaire counts as active when the health-check module is off or no test
            // days are configured. Otherwise it depends on whether today's Calendar.DAY_OF_WEEK (1
            // = Sunday up to 7 = Saturday) is found in test_days.
            val questionnaireIsActive: Boolean = if (AppController.organizationCodeResp?.health_check_module_enabled != true ||
                AppController.organizationCodeResp?.test_days == null
            ) {
                true
            } else {
                val daysData = AppController.organizationCodeResp?.test_days!!
                val dayOfWeek = DateFormatter.toCalendar(Calendar.getInstance(Locale.ENGLISH).time)
                    .get(Calendar.DAY_OF_WEEK)
                TestDayChecker.containsDay(dayOfWeek, "Day of week", dayOfWeek, daysData)
            }
            // A running timer state or a finished timer always shows "resume test". Otherwise the
            // label is "take the test" on an active questionnaire day and "health check" on other
            // days.
            binding.btnResultHealthCheck.text =
                if (questionnaireIsActive) {
                    if (SharedPrefs.getString(
                            "TIMER_STATE"
                        ) == TimerStatus.RUNNING.value || SharedPrefs.getBoolean(
                            "TIMER_FINISHED"
                        )
                    ) {
                        getString(R.string.resume_test)
                    } else {
                        getString(R.string.take_the_test)
                    }
                } else {
                    if (SharedPrefs.getString(
                            "TIMER_STATE"
                        ) == TimerStatus.RUNNING.value || SharedPrefs.getBoolean(
                            "TIMER_FINISHED"
                        )
                    ) {
                        getString(R.string.resume_test)
                    } else {
                        getString(R.string.health_check)
                    }
                }
        }


        SharedPrefs.getInt("RESULT_BOTTOMSHEET_CHOICE")

    }

    /**
     * Runs before super.onStop. It saves the started flag from isSubmitted and the finished flag
     * from the loading flag that onTimerExpired sets to true.
     */
    override fun onStop() {

        resetResultPreferences()
        SharedPrefs.putBoolean(
            "WELCOME_PAGE_STARTED",
            healthAssessmentViewModel.isSubmitted ?: false
        )
        SharedPrefs.putBoolean(
            "WELCOME_PAGE_FINISHED",
            healthAssessmentViewModel.getIsLoading()
        )
        // A stored end time of -1, written by onTimerExpired, skips this block. That way an
        // expired result is not overwritten with fresh countdown values.
        if (SharedPrefs.getLong("WELCOME_END_TIME") >= 0) {
            SharedPrefs.putLong(
                "WELCOME_LEFT_MILLI",
                healthAssessmentViewModel.getStartTime()
            )
            SharedPrefs.putLong("WELCOME_END_TIME", healthAssessmentViewModel.getLastUpdate())
        }
        // isSubmitted is cleared only when cancel succeeds. If the timer was never created, the
        // exception skips that line.
        try {
            timer.cancel()
            healthAssessmentViewModel.isSubmitted = false
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        super.onStop()
    }

    /**
     * Runs after onCreate, so isResultFromStrip and the scenarios are already loaded. It fills the
     * header, fixes the countdown end time, persists the result date and time, wires observers and
     * listeners, and writes the positive-result flags.
     */
    override fun onViewCreated(view: View, savedInstance: Bundle?) {
        super.onViewCreated(view, savedInstance)
        // Saved pre-test data is restored only on the strip path and only when data exists.
        if (isResultFromStrip && preTestViewModel.hasSavedData(requireContext())) {
            preTestViewModel.restoreViewModelData(requireContext())
        }
        AppController.organizationCodeResp?.proctoring_enabled

        healthAssessmentViewModel.loadQuestions(requireContext())
        with(binding) {
            // The result, date, time and remaining-time views start hidden. Other code is
            // responsible for showing them.
            tvWelcomeResult.gone()
            tvWelcomeDate.gone()
            tvWelcomeTime.gone()
            tvWelcomeTimeRemaining.gone()
            if (isResultFromStrip) {
                // The next-steps button group is hidden only when the scenario has no items in any
                // of its three lists.
                if (resultType.nowStrings.isNullOrEmpty() && resultType.laterStrings.isNullOrEmpty() && resultType.reminderStrings.isNullOrEmpty()) {
                    binding.groupNxtBtn.visibility = View.GONE
                } else {
                    binding.groupNxtBtn.visibility = View.VISIBLE
                }

                tvWelcomeResult.text = resultType.resultSubmitPageTitle
                try {
                    // A stored remaining time of zero or more wins. Otherwise the scenario's
                    // welcomePageDateOrTime text is parsed as a Long, and a non-numeric value
                    // throws into the catch below.
                    if (SharedPrefs.getLong("WELCOME_LEFT_MILLI") >= 0) {
                        healthAssessmentViewModel.setStartTime(
                            SharedPrefs.getLong(
                                "WELCOME_LEFT_MILLI"
                            )
                        )
                    } else {
                        healthAssessmentViewModel.setStartTime(
                            resultType.welcomePageDateOrTime()
                                .toLong()
                        )
                    }

                    tvWelcomeDate.text = resultType.welcomePageDateOrTime()

                } catch (exception: Exception) {
                    exception.printStackTrace()
                }

            } else {

                if (healthCheckResult.nowStrings.isNullOrEmpty() && healthCheckResult.laterStrings.isNullOrEmpty() && healthCheckResult.reminderStrings.isNullOrEmpty()) {
                    binding.groupNxtBtn.visibility = View.GONE
                } else {
                    binding.groupNxtBtn.visibility = View.VISIBLE
                }
                tvWelcomeResult.text = healthCheckResult.resultSubmitPageTitle
                // This path has no try, so a non-numeric welcomePageDateOrTime here would throw
                // out of onViewCreated.
                if (SharedPrefs.getLong("WELCOME_LEFT_MILLI") >= 0) {
                    healthAssessmentViewModel.setStartTime(
                        SharedPrefs.getLong(
                            "WELCOME_LEFT_MILLI"
                        )
                    )
                } else {
                    healthAssessmentViewModel.setStartTime(
                        healthCheckResult.welcomePageDateOrTime()
                            .toLong()
                    )
                }
                tvWelcomeDate.text = healthCheckResult.welcomePageDateOrTime()

                SharedPrefs.putInt("SelectedStripeTYPE", -1)
            }
        }
        "Timer set >>>> ${healthAssessmentViewModel.getStartTime()}"
        // The end time is fixed once: a stored non-negative value is reused, otherwise it is now
        // plus the remaining time. For example, 3,600,000 ms left at now = 10,000 stores
        // 3,610,000.
        if (SharedPrefs.getLong("WELCOME_END_TIME") >= 0) {
            healthAssessmentViewModel.setLastUpdate(SharedPrefs.getLong("WELCOME_END_TIME"))
        } else {
            healthAssessmentViewModel.setLastUpdate(
                System.currentTimeMillis() + healthAssessmentViewModel.getStartTime()
            )
            SharedPrefs.putLong("WELCOME_END_TIME", healthAssessmentViewModel.getLastUpdate())
        }
        // The date and time strings are written only when nothing is saved yet. Later visits
        // therefore keep showing the first computed deadline, not one recomputed from the current
        // clock.
        val savedResultDate = SharedPrefs.getString("WELCOME_RESULT_DATE")
        if (savedResultDate.isNullOrEmpty()) {
            SharedPrefs.putString(
                "WELCOME_RESULT_DATE",
                SimpleDateFormat(
                    "MM/dd/yy",
                    Locale.getDefault()
                ).format(System.currentTimeMillis() + healthAssessmentViewModel.getStartTime())
            )
        }
        val resultDate = SharedPrefs.getString("WELCOME_RESULT_DATE").toString()
        healthAssessmentViewModel.setFlowName(resultDate)
        binding.tvWelcomeDate.text = resultDate
        val savedResultTime = SharedPrefs.getString("WELCOME_RESULT_TIME")
        if (savedResultTime.isNullOrEmpty()) {
            SharedPrefs.putString(
                "WELCOME_RESULT_TIME",
                SimpleDateFormat(
                    "hh:mm a z",
                    Locale.getDefault()
                ).format(System.currentTimeMillis() + healthAssessmentViewModel.getStartTime())
            )
        }
        val resultTime = SharedPrefs.getString("WELCOME_RESULT_TIME").toString()
        healthAssessmentViewModel.setQuestionTitle(resultTime)
        binding.tvWelcomeTime.text = resultTime
        // Writes both countdown values back, so onResume and the next onViewCreated start from
        // what was decided here.
        SharedPrefs.apply {
            putLong("WELCOME_LEFT_MILLI", healthAssessmentViewModel.getStartTime())
            putLong("WELCOME_END_TIME", healthAssessmentViewModel.getLastUpdate())
        }
        // The observers receive this fragment and are tied to the view lifecycle, so they stop
        // when the view is destroyed.
        scheduleSessionViewModel.proctoringStateLiveData.observe(
            viewLifecycleOwner,
            BadgeCountObserver<Any>(this)
        )
        scheduleSessionViewModel.loadingStateLiveData.observe(
            viewLifecycleOwner,
            ButtonStateObserver<Any>(this)
        )
        outcomeViewModel.outcome.observe(viewLifecycleOwner, WelcomeResultObserver<Any>(this))
        with(binding) {
            sendChatMessage("welcome")
            // Each clickable view gets a WelcomeClickListener with its own index, 0 to 7. The
            // index is how the listener tells the views apart, so indices must stay unique, and 8
            // is already used by the toolbar in createDefaultState.
            binding.ivCalender.setOnClickListener(WelcomeClickListener(this@WelcomePositiveResultFragment, 0))
            binding.ivSlide.setOnClickListener(WelcomeClickListener(this@WelcomePositiveResultFragment, 1))
            btnResultHealthCheck.setOnClickListener(WelcomeClickListener(this@WelcomePositiveResultFragment, 2))
            btnResultMsg.setOnClickListener(WelcomeClickListener(this@WelcomePositiveResultFragment, 3))
            btnSubmitPcr.setOnClickListener(WelcomeClickListener(this@WelcomePositiveResultFragment, 4))
            tvCDCGuideLine.setOnClickListener(WelcomeClickListener(this@WelcomePositiveResultFragment, 5))
            includeTrayBottomSheet.toggleIcon.setOnClickListener(WelcomeClickListener(this@WelcomePositiveResultFragment, 6))
            tvNextSteps.setOnClickListener(WelcomeClickListener(this@WelcomePositiveResultFragment, 7))
        }
        // Cleared here, after onResume-style state may have set it. startCountdown sets it to true
        // again whenever a timer starts.
        healthAssessmentViewModel.isSubmitted = false
        SharedPrefs.putList(
            preTestViewModel.choiceList,
            "PRE_TEST"
        )
        SharedPrefs.putBoolean(
            "IS_USER_REPORT_POSITIVE",
            true
        )
        SharedPrefs.putInt(
            "current_active_pass",
            0
        )
        // The ENUM_TYPE rule matches the one in resetResultPreferences: a strip result is always
        // TEST_DAY_ENUM, and a health check is NON_TEST_DAY_ENUM or HEALTH_ENUM depending on
        // IS_USER_NON_PARTICIPANT.
        if (isResultFromStrip) {
            SharedPrefs.putString("ENUM_TYPE", "TEST_DAY_ENUM")
            SharedPrefs.putBoolean(
                "CLICKED_FROM_HEALTH_CHECK", false
            )
        } else {
            SharedPrefs.putString(
                "ENUM_TYPE",
                if (SharedPrefs.getBoolean(
                        "IS_USER_NON_PARTICIPANT",
                        false
                    )
                ) "NON_TEST_DAY_ENUM"
                else
                    "HEALTH_ENUM"
            )
            SharedPrefs.putInt("SelectedStripeTYPE", -1)

        }
        SharedPrefs.putBoolean(
            "is_result_positive",
            true
        )
        SharedPrefs.putBoolean(
            "IS_RESULT_INCONCLUSIVE",
            false
        )
        scheduleSessionViewModel.refreshProctoringStatus()
        // The booking sheet is shown only when the feature flag is on. The outcome load is started
        // after all observers are registered.
        if (FeatureFlags.bottomSheetEnabled) {
            showBottomSheetDialog()
        }
        outcomeViewModel.loadOutcome()
    }

    /**
     * Does nothing when bottomSheetItems is null. The sheet's callback ignores the picked value,
     * and its dismiss-style lambda resets the shared step index to -1.
     */
    fun showBottomSheet() {
        bottomSheetItems?.let {
            DrawerBottomSheetFragment.newInstance(it, {
                testStepViewModel.stepIndex = -1
            }
            ).also { dialog ->
                dialog.setCallback(object : PickCallback<Int?> {
                    override fun onPicked(data: Int?) {
                    }
                })
                dialog.show(
                    parentFragmentManager,
                    "WelcomePositiveResultFragment"
                )
            }
        }

    }

    /**
     * Only the "qVue" and "qVueInternal" flavors show the inline tray and hide the next-steps
     * group. "quidel" opens the bottom sheet instead, and any other flavor does nothing.
     */
    fun setupTray() {
        if (BuildConfig.FLAVOR == "qVue" || BuildConfig.FLAVOR == "qVueInternal") {
            binding.groupNxtBtn.gone()
            binding.includeTrayBottomSheet.root.visible()
            if (!itemDecorationsAdded) {
                itemDecorationsAdded = true
                binding.includeTrayBottomSheet.nowList.addItemDecoration(
                    SpacingItemDecoration(
                        requireActivity(),
                        R.dimen.dimen_8dp
                    )
                )
                binding.includeTrayBottomSheet.laterList.addItemDecoration(
                    SpacingItemDecoration(
                        requireActivity(),
                        R.dimen.dimen_8dp
                    )
                )
                binding.includeTrayBottomSheet.reminderList.addItemDecoration(
                    SpacingItemDecoration(
                        requireActivity(),
                        R.dimen.dimen_8dp
                    )
                )
            }
            binding.includeTrayBottomSheet.apply {
                laterList.adapter = laterAdapter
                nowList.adapter = nowAdapter
                reminderList.adapter = reminderAdapter

            }
            // The casts assume each key is present. A missing key gives null, and casting null to
            // ArrayList throws.
            bottomSheetItems?.let { hashMap ->
                val nowItems = hashMap.get("now") as ArrayList<BottomSheetItem?>
                val laterItems = hashMap.get("later") as ArrayList<BottomSheetItem?>
                val reminderItems = hashMap.get("reminders") as ArrayList<BottomSheetItem?>
                nowAdapter.replaceItems(
                    nowItems
                )
                laterAdapter.replaceItems(
                    laterItems
                )
                reminderAdapter.replaceItems(
                    reminderItems
                )
                // An empty "now" or "later" list hides both its header layout and its list.
                if (nowItems.isEmpty()) {

                    binding.includeTrayBottomSheet.nowLayout.gone()
                    binding.includeTrayBottomSheet.nowList.gone()
                }
                if (laterItems.isEmpty()) {

                    binding.includeTrayBottomSheet.laterLayout.gone()
                    binding.includeTrayBottomSheet.laterList.gone()
                }
                // With reminders present, a list that has no "monitor yourself for 10 days" item
                // returns early and leaves the reminder header visible. A list that has one hides
                // only the header and keeps the list. With no reminders, the header and the list
                // are both hidden.
                if (reminderItems.isNotEmpty()) {
                    reminderItems.firstOrNull { it?.label == R.string.monitor_yourself_for_10_days }
                        ?: return
                    binding.includeTrayBottomSheet.reminderLayout.gone()
                } else {
                    binding.includeTrayBottomSheet.reminderLayout.gone()
                    binding.includeTrayBottomSheet.reminderList.gone()
                }
            }
        } else if (BuildConfig.FLAVOR == "quidel") {
            showBottomSheet()
        }
    }

    /**
     * Marks the page finished through the loading flag, shows a zero time ("00m 00s"), resets the
     * shared view models and writes -1 as the stored countdown. The -1 values make onStop skip its
     * write-back and make the next onViewCreated recompute from the scenario. It then navigates to
     * scheduling when proctoring is on and to the assessment otherwise.
     */
    fun onTimerExpired() {
        healthAssessmentViewModel.setIsLoading(true)
        healthAssessmentViewModel.isSubmitted = false
        binding.tvWelcomeDate.text = formatTimeSpans(formatTimeLeft(0))
        preTestViewModel.reset()
        testStepViewModel.reset()
        stripViewModel.clearSelection()
        healthAssessmentViewModel.reset()
        SharedPrefs.putBoolean("IS_RESULT_EXPIRED", true)
        SharedPrefs.putLong("WELCOME_LEFT_MILLI", -1)
        SharedPrefs.putLong("WELCOME_END_TIME", -1)
        SharedPrefs.putInt("current_active_pass", -1)
        navigateSafely(
            if (AppController.organizationCodeResp?.proctoring_enabled == true) {
                R.id.schedulingFragment
            } else {
                R.id.action_welcome_positive_result_to_welcome_assessment
            }
        )

    }

    /**
     * Because the lazy controller is a single fragment instance, the isAdded check keeps it from
     * being shown while it is already attached. Showing an added fragment again throws
     * IllegalStateException.
     */
    fun showBottomSheetDialog() {
        if (!bottomSheetController.isAdded) {
            bottomSheetController.show(parentFragmentManager, "WelcomePositiveResultFragment")
        }

    }



    /**
     * The end time is reset to now plus the remaining time before the timer starts. The timer
     * ticks every second.
     */
    fun startCountdown() {
        healthAssessmentViewModel.setLastUpdate(System.currentTimeMillis() + healthAssessmentViewModel.getStartTime())
        timer = object : CountDownTimer(healthAssessmentViewModel.getStartTime(), 1000) {
            override fun onFinish() {
                onTimerExpired()
            }

            // Each tick stores the remaining milliseconds in the view model, which is what onStop
            // persists to WELCOME_LEFT_MILLI.
            override fun onTick(millisUntilFinished: Long) {
                healthAssessmentViewModel.setStartTime(millisUntilFinished)
                binding.tvWelcomeTimeRemaining.text = formatTimeSpans(
                    formatTimeLeft(
                        millisUntilFinished
                    )
                )
                "Time left >>> ${TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)}"
            }
        }.start()
        // These flags are set right after start. onStop then records the page as started and not
        // finished.
        healthAssessmentViewModel.isSubmitted = true
        healthAssessmentViewModel.setIsLoading(false)
    }

    override fun onStepCompleted(hasMore: Boolean) {
        binding.btnResultMsg.setEnabledState(hasMore)
    }

    /**
     * Enlarges the two-digit numbers (1.2x) and shrinks the unit letters (0.7x) at fixed
     * positions. For "01h 30m" (length 7), "01" and "30" are enlarged and "h" and "m" shrunk. For
     * "01d 01h 01m" (length 11), the extra branch also enlarges positions 8 to 10 and shrinks the
     * final unit.
     */
    fun formatTimeSpans(text: String): SpannableString {
        val span = SpannableString(text)
        span.setSpan(RelativeSizeSpan(1.2f), 0, 2, 0)
        span.setSpan(RelativeSizeSpan(.7f), 2, 3, 0)
        span.setSpan(RelativeSizeSpan(1.2f), 4, 6, 0)
        // Only the day format is longer than 7 characters. The hour and minute-second formats end
        // at index 7.
        if (text.length > 7) {
            span.setSpan(RelativeSizeSpan(.7f), 6, 7, 0)
            span.setSpan(RelativeSizeSpan(1.2f), 8, 10, 0)
            span.setSpan(RelativeSizeSpan(.7f), 10, text.length, 0)
        } else span.setSpan(RelativeSizeSpan(.7f), 6, text.length, 0)
        return span
    }

    /**
     * Picks one of three formats by size. 24 hours or more gives days, hours and minutes. 60
     * seconds or less gives minutes and seconds. Anything in between gives hours and minutes.
     */
    fun formatTimeLeft(millisUntilFinished: Long): String {
        return when {
            // For example, 90,061,000 ms gives 1 day, 25 - 24 = 1 hour and 1501 - 1500 = 1 minute,
            // which formats as "01d 01h 01m".
            millisUntilFinished >= 24 * 60 * 60 * 1000 -> {
                String.format(
                    "%02dd %02dh %02dm",
                    TimeUnit.MILLISECONDS.toDays(millisUntilFinished),
                    TimeUnit.MILLISECONDS.toHours(
                        millisUntilFinished
                    ) - TimeUnit.DAYS.toHours(
                        TimeUnit.MILLISECONDS.toDays(millisUntilFinished)
                    ),
                    TimeUnit.MILLISECONDS.toMinutes(
                        millisUntilFinished
                    ) - TimeUnit.HOURS.toMinutes(
                        TimeUnit.MILLISECONDS.toHours(millisUntilFinished)
                    )
                )
            }
            // For example, 45,000 ms formats as "00m 45s" and exactly 60,000 as "01m 00s". The
            // hour subtraction is always 0 here.
            millisUntilFinished <= 60 * 1000 -> {
                String.format(
                    "%02dm %02ds",
                    TimeUnit.MILLISECONDS.toMinutes(
                        millisUntilFinished
                    ) - TimeUnit.HOURS.toMinutes(
                        TimeUnit.MILLISECONDS.toHours(
                            millisUntilFinished
                        )
                    ),
                    TimeUnit.MILLISECONDS.toSeconds(
                        millisUntilFinished
                    ) - TimeUnit.MINUTES.toSeconds(
                        TimeUnit.MILLISECONDS.toMinutes(
                            millisUntilFinished
                        )
                    )
                )
            }
            else -> {
                // For example, 5,400,000 ms gives 1 hour and 90 - 60 = 30 minutes, which formats
                // as "01h 30m".
                String.format(
                    "%02dh %02dm",
                    TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                    TimeUnit.MILLISECONDS.toMinutes(
                        millisUntilFinished
                    ) - TimeUnit.HOURS.toMinutes(
                        TimeUnit.MILLISECONDS.toHours(millisUntilFinished)
                    )
                )
            }
        }
    }

    /**
     * Called from both onPause and onStop. It clears the last test fragment name and re-derives
     * ENUM_TYPE by the same rule onViewCreated uses, so the value matches this result's source.
     */
    fun resetResultPreferences() {
        SharedPrefs.putString(
            "LAST_TEST_FRAGMENT_NAME",
            ""
        )
        SharedPrefs.putString(
            "ENUM_TYPE",
            if (isResultFromStrip) {
                "TEST_DAY_ENUM"
            } else {
                if (SharedPrefs.getBoolean(
                        "IS_USER_NON_PARTICIPANT",
                        false
                    )
                ) "NON_TEST_DAY_ENUM"
                else
                    "HEALTH_ENUM"
            }
        )

    }
}
