/*
 * Builds and drives the app's main menu screen: a list of top-level entries, some of which expand
 * to show child entries, filtered by organization settings, screen arguments and stored flags.
 * onViewCreated copies the view model's menu into listOfWelcomeMenu, switches entries on or off
 * through the setXVisible helpers, then copies only the visible entries into
 * listOfVisibleWelcomeMenu and hands that list to the adapter. Taps come back through two
 * handlers, one for top-level entries and one for children. These handlers navigate, toggle which
 * parent is expanded, or open a confirmation dialog whose MenuAction decides what confirming does.
 * Progress through a test is read from and written to PreferenceStore.SharedPrefs keys such as
 * TIMER_STATE, TIMER_FINISHED, SelectedStripeTYPE and LAST_TEST_FRAGMENT_NAME, which other screens
 * share.
 */
package com.zalvavo.bellahealth.presentation.welcomemenu

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.NavOptions
import androidx.recyclerview.widget.RecyclerView
import com.bella.bellahealth.R
import com.zalvavo.bellahealth.data.firebase.entity.UserVaccineResponse
import com.zalvavo.bellahealth.model.local.Doc
import com.zalvavo.bellahealth.model.local.WelcomeMenuData
import com.zalvavo.bellahealth.presentation.appcontroller.AppController
import com.zalvavo.bellahealth.presentation.healthassessment.HealthAssessmentV2ViewModel
import com.zalvavo.bellahealth.presentation.strip.StripViewModel
import com.zalvavo.bellahealth.presentation.testque.TestStepViewModel
import com.zalvavo.bellahealth.presentation.timer.TimerStatus
import app.ui.list.WelcomeMenuAdapter
import app.dialog.AlertDialogConfig
import app.dialog.AlertDialogManager
import app.onboarding.BaseFlowFragment
import app.conversation2.BundleFactory
import app.conversation2.DispatchClickListener
import app.binding.ListScreenBinding
import app.binding.SettingsBinding
import app.binding.VariantViewBinding
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import dates.DateFormatter
import decoration.SpacingItemDecoration
import app.healthresult.TestDayChecker
import androidx.core.view.WindowInsetsControllerCompat
import welcome.WelcomeMenuClickListener
import app.testresult.WelcomeMenuItem
import prefs.PreferenceStore
import screens.PageType
import app.ui.tests.TestStepsAdapter as ResetTestStepAdapter
import app.ui.list.ItemAdapter
import com.zalvavo.bellahealth.data.asset.entity.TestStepsItem
import app.timer.TimerUtils
import ui.toolbar.ToolbarConfig
import app.maps.Analytics
import app.maps.visible
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

class DynamicWelcomeMenuFragment : BaseFlowFragment<ListScreenBinding>() {

    /**
     * Working copy of the full menu, hidden entries included, on which every visibility rule in
     * onViewCreated is applied. It is assigned at the start of onViewCreated, and reading it
     * before then throws UninitializedPropertyAccessException.
     */
    lateinit var listOfWelcomeMenu: ArrayList<WelcomeMenuData>

    companion object {
        // Set to false in onPause and back to true 500 ms after onResume. @JvmField exposes it to
        // Java callers as a plain static field instead of through accessors.
        @JvmField
        var isFirstLaunch = false
    }

    /**
     * Passed to showDialog to choose what its positive button does; the negative button acts only
     * for HEALTH_CHECK_ON_TEST_DAY.
     */
    enum class MenuAction {
        HOME, LOGOUT, TAKE_TEST, HEALTH_CHECK, HEALTH_CHECK_ON_TEST_DAY, TAKE_THE_TEST_WHEN_HEALTH_CHECK_GOING_ON, HEALTH_CHECK_VACCINE
    }

    /**
     * Replaced with a fresh binding on each showCustomOptionsDialog call, so it always refers to
     * the most recently built logout dialog.
     */
    lateinit var dialogBinding: SettingsBinding
    /**
     * Index in listOfVisibleWelcomeMenu of the one parent whose child list is open, or -1 when
     * none is open. It lets the expand handlers close the previous parent before opening another.
     */
    private var lastExpandPosition = -1
    /**
     * The adapter shows this list, so the position the click handlers receive indexes into it, not
     * into listOfWelcomeMenu. Its items are copies, so expanding a parent here leaves the matching
     * entry in listOfWelcomeMenu unchanged.
     */
    private val listOfVisibleWelcomeMenu: ArrayList<WelcomeMenuData> =
        ArrayList<WelcomeMenuData>()

    private val testStepViewModel: TestStepViewModel by activityViewModels()
    private val welcomeMenuViewModel: WelcomeMenuViewModel by viewModels()
    private val healthAssessmentViewModel: HealthAssessmentV2ViewModel by activityViewModels()
    private val stripViewModel: StripViewModel by activityViewModels()

    /**
     * Built when the fragment is constructed, so the function references are bound to this
     * instance and the adapter survives view recreation while onViewCreated reattaches it to the
     * new RecyclerView.
     */
    var welcomeMenuAdapter = WelcomeMenuAdapter(
        ::itemClickListenerOfWelcomeMenu,
        ::itemClickListenerOfWelcomeMenuChild
    )

    /**
     * Opens the screen for the step type the shared TestStepViewModel reports as current; a type
     * matching none of the branches does nothing.
     */
    private fun navigateToStepScreen() {
        when (testStepViewModel.getCurrentStepType()) {
            "stripe" -> {
                navigateSafely(R.id.stripFragment)
            }
            "read_result_timer" -> {
                val sharedPrefs: PreferenceStore = PreferenceStore.SharedPrefs
                // While the timer has neither finished nor been marked COMPLETED, the user must
                // confirm before going to the timer screen. Otherwise it opens the timer through
                // the action with POP_UP_TO_STEP_1, unless this menu was opened from the timer or
                // strip screen, in which case it just pops back to that screen.
                if (!sharedPrefs.getBoolean("TIMER_FINISHED") && sharedPrefs.getString("TIMER_STATE") != TimerStatus.COMPLETED.value) {
                    val positiveListener = object : AlertDialogConfig.ButtonListener {
                        override fun onClick(dialog: Dialog?) {
                            dialog?.dismiss()
                            navigateSafely(R.id.GeneralTimerFragment)
                        }
                    }
                    val negativeListener = object : AlertDialogConfig.ButtonListener {
                        override fun onClick(dialog: Dialog?) {
                            dialog?.dismiss()
                        }
                    }
                    AlertDialogManager.show(
                        context,
                        AlertDialogConfig(
                            false, false, "", "", "", "", "", -1,
                            R.string.video_tour_step_4_dialog_message,
                            R.string.txtContinue, R.string.cancel, -1,
                            -1, positiveListener, negativeListener, null, null
                        )
                    )
                } else if (arguments?.getBoolean("FROM_TIMER") != true && arguments?.getBoolean("fromStrip") != true) {
                    // POP_UP_TO_STEP_1 is read by the timer screen; it is only set on this path,
                    // when the menu was not reached from the timer or strip.
                    val bundle = Bundle()
                    bundle.putBoolean("POP_UP_TO_STEP_1", true)
                    navigateSafelyWithArgs(R.id.action_welcomeMenuFragment_to_timerFragment, bundle)
                } else {
                    popBackStackCurrent()
                }
            }
            "timer" -> {
                val sharedPrefs: PreferenceStore = PreferenceStore.SharedPrefs
                // A timer that is neither running nor finished needs the user's consent to start.
                // The bundle tells the timer screen whether it was asked to start itself: true
                // after the dialog, false when the timer was already going or done.
                if (sharedPrefs.getString("TIMER_STATE") != TimerStatus.RUNNING.value && !sharedPrefs.getBoolean("TIMER_FINISHED")) {
                    val positiveListener = object : AlertDialogConfig.ButtonListener {
                        override fun onClick(dialog: Dialog?) {
                            dialog?.dismiss()
                            val bundle = Bundle()
                            bundle.putBoolean("had_to_auto_start_timer", true)
                            navigateSafelyWithArgs(R.id.GeneralTimerFragment, bundle)
                        }
                    }
                    val negativeListener = object : AlertDialogConfig.ButtonListener {
                        override fun onClick(dialog: Dialog?) {
                            dialog?.dismiss()
                        }
                    }
                    AlertDialogManager.show(
                        context,
                        AlertDialogConfig(
                            false, false, "", "", "", "", "",
                            R.string.txt_start_timer,
                            R.string.msg_start_one_minute_timer,
                            R.string.txtContinue, R.string.cancel, -1,
                            -1, positiveListener, negativeListener, null, null
                        )
                    )
                } else {
                    val bundle = Bundle()
                    bundle.putBoolean("had_to_auto_start_timer", false)
                    navigateSafelyWithArgs(R.id.GeneralTimerFragment, bundle)
                }
            }
            "video" -> {
                navigateSafely(R.id.testVideoFragment)
            }
            "how_to_read_result_screen" -> {
                navigateSafely(R.id.readResultFragment)
            }
        }
    }

    /**
     * Commits pending preference writes before resetting the assessment view model, then moves to
     * the next step through the base class's navigateToNextStep.
     */
    private fun restartHealthCheck() {
        PreferenceStore.SharedPrefs.commit()
        healthAssessmentViewModel.reset()
        navigateToNextStep()
    }

    /**
     * Handles taps on top-level entries: itemId is matched against WelcomeMenuItem ids and
     * position is the index in listOfVisibleWelcomeMenu.
     */
    private fun itemClickListenerOfWelcomeMenu(
        itemId: String,
        position: Int,
    ) {
        when (itemId) {

            WelcomeMenuItem.HOME.welcomeMenuId -> {
                // Leaving for home while a test, health check or timer is in progress needs
                // confirmation (MenuAction.HOME, which also clears test progress). The
                // proctored-session message is used only when this menu came from a test and the
                // organization has proctoring enabled.
                if (isFromTest() || isFromHealthCheck() || isTimerActive()) {
                    val string = getString(R.string.are_you_sure)
                    val messageToShow =
                        getString(
                            if (isFromTest() && AppController.organizationCodeResp?.proctoring_enabled == true) R.string.session_leaving_desc
                            else R.string.alert_on_going_test
                        )
                    showDialog(messageToShow, string, action = MenuAction.HOME)
                } else {
                    navigateSafely(R.id.action_to_splash)
                }
            }

            WelcomeMenuItem.CURRENT_STEP.welcomeMenuId -> {
            }
            WelcomeMenuItem.RESUME_THE_TEST.welcomeMenuId -> {
                val sharedPrefs: PreferenceStore = PreferenceStore.SharedPrefs
                // If the timer is neither running nor finished, the test is resumed at its current
                // step. The stored last-fragment name is consulted only once the timer has started
                // or ended.
                if (sharedPrefs.getString("TIMER_STATE") != TimerStatus.RUNNING.value && !sharedPrefs.getBoolean(
                        "TIMER_FINISHED"
                    )
                ) {
                    navigateToStepScreen()
                    return
                }
                // -1 is the value the HOME and TAKE_TEST confirmations store to clear it, so only
                // a stored selection of 0 or more is passed on. For example, a stored 2 sends
                // result_index=2 with fromStrip=true, while -1 sends an empty bundle.
                val selectedStripeType: Int = sharedPrefs.getInt("SelectedStripeTYPE")
                if (sharedPrefs.getString("LAST_TEST_FRAGMENT_NAME") == "LAST_TEST_FRAGMENT_SEND_RESULT") {
                    val bundle = Bundle()
                    if (selectedStripeType > -1) {
                        bundle.putInt("result_index", selectedStripeType)
                        bundle.putBoolean("fromStrip", true)
                    }
                    navigateSafelyWithArgs(R.id.healthFragmentv2, bundle)
                } else if (sharedPrefs.getString("LAST_TEST_FRAGMENT_NAME") == "LAST_TEST_FRAGMENT_STRIP") {
                    navigateSafely(R.id.stripFragment)
                } else {
                    // No known last screen: goes to the welcome screen with both entry flags set
                    // true through the shared bundle helper.
                    navigateSafelyWithArgs(
                        R.id.welcome_fragment,
                        BundleFactory.createBooleanBundle(
                            "from_widget",
                            true,
                            "from_app_icon",
                            true
                        )
                    )
                }
            }
            WelcomeMenuItem.CHOOSE_TEST_STEP.welcomeMenuId -> {
                // Custom non-cancelable dialog listing only the steps marked canJumpTo. The !!
                // calls throw if custom_dialog_with_choices lacks the reySteps list or the
                // negative button.
                val mDialog = Dialog(requireContext(), R.style.AlertDialogTheme)
                mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                mDialog.setContentView(R.layout.custom_dialog_with_choices)
                mDialog.setCancelable(false)
                val stepAdapter by lazy { ResetTestStepAdapter() }
                val list = testStepViewModel.getSteps().filter { it.canJumpTo }
                stepAdapter.replaceItems(ArrayList(list))
                mDialog.findViewById<RecyclerView>(R.id.reySteps)!!.adapter = stepAdapter
                // Picking any row dismisses the dialog and calls navigateToStepScreen. The
                // destination comes from the view model's current step type, because the tapped
                // item and position are ignored.
                stepAdapter.listener = ItemAdapter.ItemClickListener<TestStepsItem> { _, _ ->
                    mDialog.dismiss()
                    navigateToStepScreen()
                }
                mDialog.findViewById<AppCompatButton>(R.id.btnDialogNegative)!!
                    .setOnClickListener { mDialog.dismiss() }
                mDialog.show()
            }
            // Accordion toggle, repeated unchanged for the other expandable parents below, so that
            // at most one parent is open. Tapping the open parent closes it and resets
            // lastExpandPosition to -1. Tapping a closed one first closes and redraws the
            // previously open row, then opens this one. For example, with row 3 open, tapping row
            // 5 redraws row 3 closed, opens row 5 and stores 5; tapping row 5 again closes it and
            // stores -1.
            WelcomeMenuItem.DAILY_ROUTINE.welcomeMenuId -> {
                val menuList = listOfVisibleWelcomeMenu
                val item = menuList[position]
                if (item.isChildListVisible) {
                    menuList[position].isChildListVisible = false
                    lastExpandPosition = -1
                } else {
                    if (lastExpandPosition != -1) {
                        listOfVisibleWelcomeMenu[lastExpandPosition].isChildListVisible = false
                        val WelMenuAdapter = welcomeMenuAdapter
                        // Local copy of the field so that the same index is used for both the flag
                        // change and the redraw.
                        val lastExpandPosition = lastExpandPosition
                        WelMenuAdapter.updateItem(
                            lastExpandPosition,
                            listOfVisibleWelcomeMenu[lastExpandPosition]
                        )
                    }
                    menuList[position].isChildListVisible = true
                    lastExpandPosition = position
                }
                // Redraws the tapped row in every case, since its isChildListVisible flag was just
                // flipped.
                val WelMenuAdapter = welcomeMenuAdapter
                val dataItem = menuList[position]
                WelMenuAdapter.updateItem(position, dataItem)
            }

            // Same single-open toggle as DAILY_ROUTINE, sharing lastExpandPosition with it, so
            // opening this closes any other expanded parent.
            WelcomeMenuItem.WHO_WE_ARE.welcomeMenuId -> {
                val menuList = listOfVisibleWelcomeMenu
                val item = menuList[position]
                if (item.isChildListVisible) {
                    menuList[position].isChildListVisible = false
                    lastExpandPosition = -1
                } else {
                    if (lastExpandPosition != -1) {
                        listOfVisibleWelcomeMenu[lastExpandPosition].isChildListVisible = false
                        val WelMenuAdapter = welcomeMenuAdapter
                        val lastExpandPosition = lastExpandPosition
                        WelMenuAdapter.updateItem(
                            lastExpandPosition,
                            listOfVisibleWelcomeMenu[lastExpandPosition]
                        )
                    }
                    menuList[position].isChildListVisible = true
                    lastExpandPosition = position
                }
                val WelMenuAdapter = welcomeMenuAdapter
                val dataItem = menuList[position]
                WelMenuAdapter.updateItem(position, dataItem)
            }
            // Same single-open toggle; shares lastExpandPosition with the other expandable
            // parents.
            WelcomeMenuItem.SETTINGS.welcomeMenuId -> {
                val menuList = listOfVisibleWelcomeMenu
                val item = menuList[position]
                if (item.isChildListVisible) {
                    menuList[position].isChildListVisible = false
                    lastExpandPosition = -1
                } else {
                    if (lastExpandPosition != -1) {
                        listOfVisibleWelcomeMenu[lastExpandPosition].isChildListVisible = false
                        val WelMenuAdapter = welcomeMenuAdapter
                        val lastExpandPosition = lastExpandPosition
                        WelMenuAdapter.updateItem(
                            lastExpandPosition,
                            listOfVisibleWelcomeMenu[lastExpandPosition]
                        )
                    }
                    menuList[position].isChildListVisible = true
                    lastExpandPosition = position
                }
                val WelMenuAdapter = welcomeMenuAdapter
                val dataItem = menuList[position]
                WelMenuAdapter.updateItem(position, dataItem)
            }
            // Same single-open toggle; shares lastExpandPosition with the other expandable
            // parents.
            WelcomeMenuItem.MY_ACCOUNT.welcomeMenuId -> {
                val menuList = listOfVisibleWelcomeMenu
                val item = menuList[position]
                if (item.isChildListVisible) {
                    menuList[position].isChildListVisible = false
                    lastExpandPosition = -1
                } else {
                    if (lastExpandPosition != -1) {
                        listOfVisibleWelcomeMenu[lastExpandPosition].isChildListVisible = false
                        val WelMenuAdapter = welcomeMenuAdapter
                        val lastExpandPosition = lastExpandPosition
                        WelMenuAdapter.updateItem(
                            lastExpandPosition,
                            listOfVisibleWelcomeMenu[lastExpandPosition]
                        )
                    }
                    menuList[position].isChildListVisible = true
                    lastExpandPosition = position
                }
                val WelMenuAdapter = welcomeMenuAdapter
                val dataItem = menuList[position]
                WelMenuAdapter.updateItem(position, dataItem)
            }
            // Same single-open toggle; shares lastExpandPosition with the other expandable
            // parents.
            WelcomeMenuItem.BELLA.welcomeMenuId -> {
                val menuList = listOfVisibleWelcomeMenu
                val item = menuList[position]
                if (item.isChildListVisible) {
                    menuList[position].isChildListVisible = false
                    lastExpandPosition = -1
                } else {
                    if (lastExpandPosition != -1) {
                        listOfVisibleWelcomeMenu[lastExpandPosition].isChildListVisible = false
                        val WelMenuAdapter = welcomeMenuAdapter
                        val lastExpandPosition = lastExpandPosition
                        WelMenuAdapter.updateItem(
                            lastExpandPosition,
                            listOfVisibleWelcomeMenu[lastExpandPosition]
                        )
                    }
                    menuList[position].isChildListVisible = true
                    lastExpandPosition = position
                }
                val WelMenuAdapter = welcomeMenuAdapter
                val dataItem = menuList[position]
                WelMenuAdapter.updateItem(position, dataItem)
            }
            WelcomeMenuItem.SUBMIT_UPDATES.welcomeMenuId -> {

            }
            WelcomeMenuItem.VACCINE_STATUS.welcomeMenuId -> {
                // The step screen is opened with scope "vaccines" to show the vaccine flow.
                val bundleOf = Bundle()
                bundleOf.putString("scope", "vaccines")
                navigateSafelyWithArgs(R.id.step_fragment, bundleOf)
            }

            WelcomeMenuItem.UPLOAD_LAB_RESULTS.welcomeMenuId -> {
                // Activity.runOnUiThread runs the block at once when called on the main thread,
                // which is where click callbacks arrive.
                requireActivity().runOnUiThread { openDocument(Doc.labScanDoc) }
            }

            WelcomeMenuItem.UPLOAD_VACCINE_CARD.welcomeMenuId -> {
                requireActivity()
                    .runOnUiThread { openDocument(Doc.vaccineCardScanDoc) }
            }

            WelcomeMenuItem.MESSAGES.welcomeMenuId -> {
                // Opens the chat screen on its "default" conversation with fade transitions in
                // both directions.
                val myAction = Bundle()
                myAction.putString("chat_identifier", "default")
                navigateSafelyWithArgsAndOptions(
                    R.id.action_welcomeMenuFragment_to_chat_fragment,
                    myAction,
                    NavOptions.Builder()
                        .setPopUpTo(-1, false)
                        .setEnterAnim(R.anim.fade_in)
                        .setExitAnim(R.anim.fade_out)
                        .setPopEnterAnim(R.anim.fade_in)
                        .setPopExitAnim(R.anim.fade_out)
                        .build()
                )
            }
            WelcomeMenuItem.FAQ.welcomeMenuId -> {
                navigateSafely(R.id.action_welcomeMenuFragment_to_faqsFragment)
            }
            WelcomeMenuItem.INVITE_PEOPLE.welcomeMenuId -> {
            }

            WelcomeMenuItem.TAKE_THE_TEST.welcomeMenuId -> {
                // Shares startTakeTest with the child entry of the same id, so the top-level and
                // nested variants behave identically.
                startTakeTest()
            }

            WelcomeMenuItem.CDC.welcomeMenuId -> {
                // Hands an external web page to whatever app handles ACTION_VIEW; with no such
                // app, startActivity throws ActivityNotFoundException.
                startActivity(
                    Intent(
                        "android.intent.action.VIEW",
                        Uri.parse("https://www.cdc.gov/coronavirus/2019-ncov/index.html")
                    )
                )
            }

        }
    }

    /**
     * Handles taps on child entries inside an expanded parent; ids are matched the same way as in
     * the top-level handler.
     */
    private fun itemClickListenerOfWelcomeMenuChild(
        itemId: String,
        position: Int,
    ) {
        when (itemId) {
            WelcomeMenuItem.HEALTH_CHECK.welcomeMenuId -> {
                // With nothing in progress, non-participants go straight into a new health check.
                // Otherwise the user is offered the test first if today is a test day and
                // demographics were submitted. With something in progress, a HEALTH_CHECK
                // confirmation stops the timer before restarting.
                if (!isFromHealthCheck() && !isFromTest() && !isTimerActive()) {
                    val sharedPrefs: PreferenceStore = PreferenceStore.SharedPrefs
                    if (!sharedPrefs.getBoolean("IS_USER_NON_PARTICIPANT")) {
                        // Defaults to true, so when the health-check module flag is not true or no
                        // test days are configured, every day counts as a test day.
                        var isTestDay = true
                        if (AppController.organizationCodeResp?.health_check_module_enabled == true) {
                            if (AppController.organizationCodeResp?.test_days != null) {
                                val daysData = AppController.organizationCodeResp?.test_days!!
                                val time = Calendar.getInstance(Locale.ENGLISH).time
                                // Calendar.DAY_OF_WEEK is 1 for Sunday through 7 for Saturday
                                // whatever the locale, so a Wednesday yields 4.
                                val dayOfWeek = DateFormatter.toCalendar(time).get(Calendar.DAY_OF_WEEK)
                                isTestDay = TestDayChecker.containsDay(dayOfWeek, "Day of week", dayOfWeek, daysData)
                            }
                        }
                        if (isTestDay && sharedPrefs.getBoolean("IS_DEMOGRAPHIC_SUBMITTED")) {
                            val title = getString(R.string.heads_up)
                            val positiveTitle = getString(R.string.take_the_test)
                            val negativeTitle = getString(R.string.health_check)
                            val message = getString(R.string.alert_health_check_on_test_day)
                            // Positive ("take the test") leads to resetTimerAndStart; negative
                            // ("health check") leads to restartHealthCheck, through the
                            // HEALTH_CHECK_ON_TEST_DAY branches of showDialog.
                            showDialog(
                                message,
                                title,
                                positiveTitle,
                                negativeTitle,
                                MenuAction.HEALTH_CHECK_ON_TEST_DAY
                            )
                        } else {
                            restartHealthCheck()
                        }
                    } else {
                        restartHealthCheck()
                    }
                } else {
                    showDialog(
                        getString(R.string.alert_for_going_test),
                        action = MenuAction.HEALTH_CHECK
                    )
                }
            }

            WelcomeMenuItem.TAKE_THE_TEST.welcomeMenuId -> {
                startTakeTest()
            }

            WelcomeMenuItem.SUBMIT_PCR.welcomeMenuId, WelcomeMenuItem.SUBMIT_UPDATES_VACCINE_STATUS.welcomeMenuId -> {
            }

            WelcomeMenuItem.QUIDEL_MISSION.welcomeMenuId -> {
                navigateSafely(R.id.action_welcomeMenuFragment_to_quidelMissionFragment)
            }

            WelcomeMenuItem.BELLA_MISSION.welcomeMenuId, WelcomeMenuItem.OUR_MISSION.welcomeMenuId -> {
                navigateSafely(R.id.action_welcomeMenuFragment_to_bellaMissionFragment)
            }

            WelcomeMenuItem.PRIVACY_POLICY.welcomeMenuId -> {
                // The first Doc argument is a path key for the document, followed by its title and
                // suggestion text.
                openDocument(
                    Doc(
                        "bh_privacy_policy_path",
                        getString(R.string.bh_policy_title),
                        getString(R.string.suggestion_policy)
                    )
                )
            }

            WelcomeMenuItem.TERMS_OF_USE.welcomeMenuId -> {
                openDocument(
                    Doc(
                        "bh_terms_of_service_path",
                        getString(R.string.bh_term_of_title),
                        getString(R.string.suggestion_term_of_use)
                    )
                )
            }

            // ACCOUNT and MY_PROFILE open the same destination.
            WelcomeMenuItem.ACCOUNT.welcomeMenuId -> {
                navigateSafely(R.id.action_welcomeMenuFragment_to_aboutMeFragment)
            }

            WelcomeMenuItem.MY_NOTIFICATIONS.welcomeMenuId -> {
                navigateSafely(R.id.action_welcomeMenuFragment_to_myNotificationsFragment)
            }

            WelcomeMenuItem.LANGUAGES.welcomeMenuId -> {
                navigateSafely(R.id.action_welcomeMenuFragment_to_languageSettingFragment)
            }

            WelcomeMenuItem.MY_PROFILE.welcomeMenuId -> {
                navigateSafely(R.id.action_welcomeMenuFragment_to_aboutMeFragment)
            }
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        // Order matters below: the menu copy must exist before any visibility helper runs, since
        // those helpers read listOfWelcomeMenu. Later rules override earlier ones for the same
        // entry, and the visible list is built only at the end.
        super.onViewCreated(view, bundle)
        (binding as ListScreenBinding).recyclerView.adapter = welcomeMenuAdapter
        (binding as ListScreenBinding).recyclerView.addItemDecoration(
            SpacingItemDecoration(
                requireActivity(),
                R.dimen.dimen_8dp
            )
        )
        // Copies each item so visibility edits do not touch the view model's own entries. The !!
        // throws if the view model's list has no value yet.
        listOfWelcomeMenu =
            welcomeMenuViewModel.list.getValue()!!.map { it.copy() } as ArrayList<WelcomeMenuData>
        val organizationCodeResp = AppController.organizationCodeResp
        if (organizationCodeResp != null) {
            // With proctoring on, TAKE_THE_TEST is hidden both as a top-level entry and as a child
            // under any parent.
            if (organizationCodeResp.proctoring_enabled) {
                listOfWelcomeMenu.find { welcomeMenuData ->
                    welcomeMenuData.id == WelcomeMenuItem.TAKE_THE_TEST.welcomeMenuId
                }?.visible = false
                listOfWelcomeMenu.map { welcomeMenuData ->
                    welcomeMenuData.child?.find { childItem ->
                        childItem.id == WelcomeMenuItem.TAKE_THE_TEST.welcomeMenuId
                    }?.visible = false
                }
            }
            // A null module flag leaves the child's visibility as the view model set it; true or
            // false overrides it.
            organizationCodeResp.health_check_module_enabled?.let { healthCheckModuleEnabled ->
                listOfWelcomeMenu.map { welcomeMenuData ->
                    welcomeMenuData.child?.find { childItem ->
                        childItem.id == WelcomeMenuItem.HEALTH_CHECK.welcomeMenuId
                    }?.visible = healthCheckModuleEnabled
                }
            }
            // Same rule for the top-level vaccine entry; it may be hidden again below when
            // demographics are not filled.
            organizationCodeResp.vaccine_module_enabled?.let { vaccineModuleEnabled ->
                listOfWelcomeMenu.find { welcomeMenuData ->
                    welcomeMenuData.id == WelcomeMenuItem.VACCINE_STATUS.welcomeMenuId
                }?.visible = vaccineModuleEnabled
            }
        }
        val activity = activity
        if (activity != null) {
            // isAppearanceLightStatusBars = false gives light status-bar icons, and the bar color
            // comes from a theme attribute. Drawing a custom status-bar color requires
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS.
            activity.window?.decorView?.let { decorView ->
                WindowInsetsControllerCompat(activity.window, decorView).isAppearanceLightStatusBars = false
            }
            activity.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            activity.window.statusBarColor =
                Analytics.resolveColor(activity, R.attr.attAppColorStatusBarWelcomeMenu)
        }
        if (isFromHealthCheck()) {
            setMenuItemVisible(WelcomeMenuItem.RESUME_THE_TEST, true)
        } else {
            setMenuItemVisible(WelcomeMenuItem.RESUME_THE_TEST, false)
        }
        // The current-step row and its separator appear only when the arguments say the menu was
        // opened from the video tutorial.
        setCurrentStepVisible(
            arguments?.getBoolean("is_from_video_tutorial") == true
        )
        setMenuItemVisible(WelcomeMenuItem.CHOOSE_TEST_STEP, false)
        // This setting runs after the health-check one above, so RESUME_THE_TEST ends up visible
        // only when coming from a test or when the timer is running or finished.
        if (isFromTest() || isTimerActive()) {
            setMenuItemVisible(WelcomeMenuItem.RESUME_THE_TEST, true)
        } else {
            setMenuItemVisible(WelcomeMenuItem.RESUME_THE_TEST, false)
        }
        if ("quidel" == "qVue" || "quidel" == "qVueInternal" || "quidel" == "quidel") {
            if (arguments?.getBoolean("HIDE_DAILY_ROUTINE", false) ?: false) {
                setMenuItemVisible(WelcomeMenuItem.DAILY_ROUTINE, false)
            } else {
                setMenuItemVisible(WelcomeMenuItem.DAILY_ROUTINE, true)
            }
        }
        (binding as ListScreenBinding).headerText.text =
            String.format(
                getString(R.string.txt_app_version),
                "1.0",
                26
            )
        // Titles are applied in order, so the last matching rule wins. For example, a test launch
        // with STEP_TITLE "Step 2" and HIDE_MENU_TITLE true ends with an empty title.
        if (isFromTest()) {
            listOfWelcomeMenu.single { welcomeMenuData ->
                welcomeMenuData.id == WelcomeMenuItem.CURRENT_STEP.welcomeMenuId
            }.title = resources.getString(R.string.process_the_swab_sample)
        }
        arguments?.let {
            if (it.containsKey("STEP_TITLE")) {
                // Bundle.getString with a default returns "" for a stored null, so a present but
                // null STEP_TITLE leaves the earlier title alone.
                if (it.getString("STEP_TITLE", "").isNotEmpty()) {
                    listOfWelcomeMenu.single { welcomeMenuData ->
                        welcomeMenuData.id == WelcomeMenuItem.CURRENT_STEP.welcomeMenuId
                    }.title = it.getString("STEP_TITLE")!!
                }
            }
            // Hides the TAKE_THE_TEST child nested under DAILY_ROUTINE rather than a top-level
            // entry.
            if (it.getBoolean("HIDE_TAKE_TEST", false)) {
                if ("quidel" == "qVue") setMenuItemVisible(WelcomeMenuItem.TAKE_THE_TEST, false)
                else setChildItemVisible(
                    WelcomeMenuItem.DAILY_ROUTINE,
                    WelcomeMenuItem.TAKE_THE_TEST,
                    false
                )
            }
            // Hides the HEALTH_CHECK child under DAILY_ROUTINE when the caller asks for it.
            if (("quidel" == "qVue" || "quidel" == "qVueInternal" || "quidel" == "quidel") && it.getBoolean(
                    "HIDE_HEALTH_CHECK",
                    false
                )
            ) {
                setChildItemVisible(
                    WelcomeMenuItem.DAILY_ROUTINE,
                    WelcomeMenuItem.HEALTH_CHECK,
                    false
                )
            }
            if (it.getBoolean("HIDE_MENU_TITLE", false)) {
                listOfWelcomeMenu.single { welcomeMenuData ->
                    welcomeMenuData.id == WelcomeMenuItem.CURRENT_STEP.welcomeMenuId
                }.title = ""
            }
        }
        if ("quidel" == "qVue" || "quidel" == "qVueInternal" || "quidel" == "quidel") {
        }
        // With demographics filled, each feature counts as available if either its top-level entry
        // or its child under DAILY_ROUTINE is visible. A top-level HEALTH_CHECK that does not
        // exist simply counts as not visible.
        if (PreferenceStore.SharedPrefs.getBoolean("is_demographic_filled")) {
            var takeTestVisible = listOfWelcomeMenu.find { welcomeMenuData ->
                welcomeMenuData.id == WelcomeMenuItem.TAKE_THE_TEST.welcomeMenuId
            }?.visible == true
            if (!takeTestVisible) takeTestVisible = listOfWelcomeMenu.find { welcomeMenuData ->
                welcomeMenuData.id == WelcomeMenuItem.DAILY_ROUTINE.welcomeMenuId
            }?.child?.find { childItem ->
                childItem.id == WelcomeMenuItem.TAKE_THE_TEST.welcomeMenuId
            }?.visible == true
            var healthCheckVisible = listOfWelcomeMenu.find { welcomeMenuData ->
                welcomeMenuData.id == WelcomeMenuItem.HEALTH_CHECK.welcomeMenuId
            }?.visible == true
            if (!healthCheckVisible) healthCheckVisible = listOfWelcomeMenu.find { welcomeMenuData ->
                welcomeMenuData.id == WelcomeMenuItem.DAILY_ROUTINE.welcomeMenuId
            }?.child?.find { childItem ->
                childItem.id == WelcomeMenuItem.HEALTH_CHECK.welcomeMenuId
            }?.visible == true
            // Only the test available: it is shown as a top-level entry and the DAILY_ROUTINE
            // parent is dropped. Both available: DAILY_ROUTINE is shown and top-level
            // TAKE_THE_TEST hidden. Neither available: both are hidden.
            if (takeTestVisible && !healthCheckVisible) {
                setMenuItemVisible(WelcomeMenuItem.TAKE_THE_TEST, takeTestVisible)
                setMenuItemVisible(WelcomeMenuItem.DAILY_ROUTINE, false)
            } else {
                setMenuItemVisible(
                    WelcomeMenuItem.DAILY_ROUTINE,
                    takeTestVisible || healthCheckVisible
                )
                setMenuItemVisible(WelcomeMenuItem.TAKE_THE_TEST, false)
            }
        } else {
            // Without demographics, the test, daily routine and vaccine entries are hidden
            // whatever the earlier rules decided.
            setMenuItemVisible(WelcomeMenuItem.DAILY_ROUTINE, false)
            setMenuItemVisible(WelcomeMenuItem.VACCINE_STATUS, false)
            setMenuItemVisible(WelcomeMenuItem.TAKE_THE_TEST, false)
        }

        // Upload entries require filled demographics. After that, the vaccine-card upload is set
        // hidden and lab-result upload follows the organization's require_lab_result_file_upload
        // flag, which is false when the organization data is null.
        if (!PreferenceStore.SharedPrefs.getBoolean("is_demographic_filled")) {
            setMenuItemVisible(WelcomeMenuItem.UPLOAD_VACCINE_CARD, false)
            setMenuItemVisible(WelcomeMenuItem.UPLOAD_LAB_RESULTS, false)
        } else {
            val state_step_require_vaccine_card_image_capture: Boolean =
                AppController.organizationCodeResp?.require_vaccine_card_image_capture == true
            val state_step_require_lab_result_file_upload: Boolean =
                AppController.organizationCodeResp?.require_lab_result_file_upload == true
            // visibility of upload vaccine card scan
            setMenuItemVisible(
                WelcomeMenuItem.UPLOAD_VACCINE_CARD,
                false
            )
            // visibility of upload lab results
            setMenuItemVisible(
                WelcomeMenuItem.UPLOAD_LAB_RESULTS,
                state_step_require_lab_result_file_upload
            )
        }

        // The fragment instance and this field outlive its view, so onViewCreated can run again on
        // the same list. Clearing first keeps entries from being added twice.
        listOfVisibleWelcomeMenu.clear()

        // Copies again, so expanding rows in the visible list never changes listOfWelcomeMenu.
        listOfVisibleWelcomeMenu.addAll(listOfWelcomeMenu
            .filter { it.visible }
            .map { it.copy() })
        welcomeMenuAdapter.replaceItems(listOfVisibleWelcomeMenu)

        (binding as ListScreenBinding).footerText.setOnClickListener { showLogoutConfirmation() }
        (binding as ListScreenBinding).imageView.setOnClickListener { showLogoutConfirmation() }
        // Registered with viewLifecycleOwner, so the callback is removed when the view is
        // destroyed and is not stacked on each recreation. Back simply pops this screen.
        val backPressCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                popBackStackCurrent()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressCallback
        )
    }

    override fun getScreenEvent(): PageType {
        return PageType.MENU
    }

    override fun createDefaultState(): ToolbarConfig {
        // The toolbar shows the navigation_menu with the always-white close item, and its clicks
        // go to a WelcomeMenuClickListener built around this fragment.
        val properties = ArrayList<Any>()
        val menuItems = listOf(R.id.menuCloseWhiteAlways)
        val itemClickListener = WelcomeMenuClickListener(this)
        properties.addAll(menuItems!!)
        return ToolbarConfig(
            R.id.toolbar, -1, "", "", -1, -1, -1, -1,
            R.menu.navigation_menu, null, properties, itemClickListener, null, -1, false, false
        )
    }

    override fun getScreenTag(): String {
        return "DynamicWelcomeMenuFragment"
    }

    override fun inflateBinding(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
    ): ListScreenBinding {
        return inflateListScreen(layoutInflater, container)
    }

    override fun onStepCompleted(successful: Boolean) {
        TODO("Not yet implemented")
    }

    override fun onPause() {
        // Cleared on pause and set again half a second after resume by a main-thread Handler post.
        isFirstLaunch = false
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        Handler(Looper.getMainLooper()).postDelayed(
            { isFirstLaunch = true },
            500L
        )
    }

    fun showLogoutConfirmation() {
        // In the middle of a test, health check or timer, the dialog warns about the ongoing test.
        // Otherwise it shows the plain logout message with an empty title.
        if (isFromTest() || isFromHealthCheck() || isTimerActive()) {
            val string = getString(R.string.are_you_sure)
            val messageToShow: String = getString(R.string.alert_for_going_test)
            showCustomOptionsDialog(messageToShow, string)
        } else {
            val string = getString(R.string.alert_logout)
            this.showCustomOptionsDialog(string, "")
        }
    }

    fun isFromHealthCheck(): Boolean {
        // Both flags read screen arguments and default to false when there are no arguments.
        return arguments?.getBoolean("IS_FROM_HEALTH_CHECK", false) ?: false
    }

    fun isFromTest(): Boolean {
        // Test mode is signalled by the is_from_video_tutorial argument, the same flag that shows
        // the current-step row.
        return arguments?.getBoolean("is_from_video_tutorial", false) ?: false
    }

    fun openDocument(doc: Doc?) {
        // The document travels as a Parcelable under "doc". is_from_welcome_menu tells the
        // document screen where it was opened from.
        val bundleDoc = Bundle()
        bundleDoc.putParcelable("doc", doc)
        bundleDoc.putBoolean("is_from_welcome_menu", true)
        navigateSafelyWithArgsAndOptions(
            R.id.action_welcomeMenuFragment_to_doc_fragment,
            bundleDoc,
            NavOptions.Builder()
                .setPopUpTo(-1, false)
                .setEnterAnim(R.anim.nav_default_enter_anim)
                .setExitAnim(R.anim.nav_default_exit_anim)
                .setPopEnterAnim(R.anim.nav_default_pop_enter_anim)
                .setPopExitAnim(R.anim.nav_default_pop_exit_anim)
                .build()
        )
    }

    fun showCustomOptionsDialog(messageStr: String?, title: String?) {
        // Builds a new non-cancelable dialog and binding each call. All five views, including the
        // clear-cache switch row, are made visible before the texts are set.
        dialogBinding = inflateOptionsDialog(layoutInflater)
        val dialog = Dialog(requireContext(), R.style.AlertDialogTheme)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(dialogBinding.root)
        dialog.setCancelable(false)
        setOf(
            dialogBinding.btnDialogNegative,
            dialogBinding.btnDialogPositive,
            dialogBinding.tvDialogTitle,
            dialogBinding.tvDialogMessage,
            dialogBinding.linSwitchClearCache
        ).forEach { view ->
            view.visible()
        }
        dialogBinding.tvDialogTitle.text = title
        dialogBinding.tvDialogMessage.text = messageStr
        dialogBinding.btnDialogPositive.text = getString(R.string.logout)
        dialogBinding.btnDialogNegative.text = getString(R.string.cancel)
        dialogBinding.btnDialogNegative.setOnClickListener { dialog.dismiss() }
        // The positive button is handled by DispatchClickListener, which receives both the dialog
        // and this fragment.
        dialogBinding.btnDialogPositive.setOnClickListener(DispatchClickListener(dialog, this))
        dialog.show()
    }

    /**
     * Shows a two-button alert. The positive button runs the branch for action; the negative
     * button dismisses and acts only for HEALTH_CHECK_ON_TEST_DAY. Defaults give no title and
     * Confirm/Cancel labels, and they are resolved when showDialog is called, so the fragment must
     * be attached.
     */
    fun showDialog(
        messageStr: String,
        titleStr: String = "",
        positiveTitleStr: String = getString(R.string.confirm),
        negativeTitleStr: String = getString(R.string.cancel),
        action: MenuAction,
    ) {
        val alertDialogListener = object : AlertDialogConfig.ButtonListener {
            override fun onClick(dialog: Dialog?) {
                dialog?.dismiss()
                when (action) {
                    MenuAction.LOGOUT -> {
                    }
                    MenuAction.HOME -> {
                        // Clears the test progress resumed by RESUME_THE_TEST: stripe selection
                        // back to -1, last fragment name to empty, timer stopped and not finished.
                        // It then returns to the splash screen.
                        val sharedPrefs: PreferenceStore = PreferenceStore.SharedPrefs
                        sharedPrefs.putInt(
                            "SelectedStripeTYPE",
                            -1
                        )
                        sharedPrefs.putString(
                            "LAST_TEST_FRAGMENT_NAME",
                            ""
                        )
                        TimerUtils.stopTimer(requireActivity())
                        sharedPrefs.putBoolean(
                            "TIMER_FINISHED",
                            false
                        )
                        navigateSafely(R.id.action_to_splash)
                    }
                    MenuAction.TAKE_TEST -> {
                        // Clears the test progress the same way as HOME, then starts a fresh test.
                        val sharedPrefs: PreferenceStore = PreferenceStore.SharedPrefs
                        sharedPrefs.putInt(
                            "SelectedStripeTYPE",
                            -1
                        )
                        sharedPrefs.putString(
                            "LAST_TEST_FRAGMENT_NAME",
                            ""
                        )
                        TimerUtils.stopTimer(requireActivity())
                        sharedPrefs.putBoolean(
                            "TIMER_FINISHED",
                            false
                        )
                        resetTimerAndStart()
                    }
                    // Positive here is the "take the test" button from the test-day prompt.
                    MenuAction.HEALTH_CHECK_ON_TEST_DAY -> resetTimerAndStart()
                    MenuAction.HEALTH_CHECK -> {
                        // Stops the timer and commits TIMER_FINISHED = false before
                        // restartHealthCheck, so isTimerActive no longer reports the old test.
                        TimerUtils.stopTimer(requireActivity())
                        val sharedPrefs1: PreferenceStore =
                            PreferenceStore.SharedPrefs
                        sharedPrefs1.putBoolean(
                            "TIMER_FINISHED",
                            false
                        )
                        sharedPrefs1.commit()
                        restartHealthCheck()
                    }
                    MenuAction.HEALTH_CHECK_VACCINE -> {
                        TimerUtils.stopTimer(requireActivity())
                        val sharedPrefs: PreferenceStore = PreferenceStore.SharedPrefs
                        sharedPrefs.putBoolean(
                            "TIMER_FINISHED",
                            false
                        )
                        sharedPrefs.commit()
                        restartHealthCheck()
                    }
                    MenuAction.TAKE_THE_TEST_WHEN_HEALTH_CHECK_GOING_ON -> resetTimerAndStart()
                }
            }
        }
        // Negative button: on the test-day prompt it is labelled "health check" and starts one;
        // for every other action it only dismisses.
        val alertDialogListener2 = object : AlertDialogConfig.ButtonListener {
            override fun onClick(dialog: Dialog?) {
                dialog?.dismiss()
                when (action) {
                    MenuAction.HEALTH_CHECK_ON_TEST_DAY -> {
                        restartHealthCheck()
                    }
                    else -> {}
                }
            }
        }
        AlertDialogManager.show(
            context, AlertDialogConfig(
                false, false,
                titleStr,
                messageStr,
                positiveTitleStr,
                negativeTitleStr,
                "", -1, -1, -1, -1, -1, -1,
                alertDialogListener,
                alertDialogListener2,
                null, null
            )
        )
    }

    private fun resetTimerAndStart() {
        // Marks both the live and final timer state as NOT_STARTED and clears
        // HAS_TIMER_FINISHED_ONCE. Navigation to the pretest happens only when the vaccine-status
        // callback runs, through updateWelcomeMenu.
        val sharedPrefs: PreferenceStore = PreferenceStore.SharedPrefs
        sharedPrefs.putString(
            "TIMER_STATE",
            TimerStatus.NOT_STARTED.value
        )
        sharedPrefs.putString(
            "FINAL_TIMER_STATE",
            TimerStatus.NOT_STARTED.value
        )
        sharedPrefs.commit()
        sharedPrefs.putBoolean(
            "HAS_TIMER_FINISHED_ONCE",
            false
        )
        vaccineStatusViewModelV5.fetchVaccineStatus { response: UserVaccineResponse ->
            response.status
            updateWelcomeMenu()
        }
    }

    fun isTimerActive(): Boolean {
        // Counts as active when running, and also when finished (TIMER_FINISHED true). For
        // example, a finished timer with state COMPLETED still returns true.
        val sharedPrefs: PreferenceStore = PreferenceStore.SharedPrefs
        return sharedPrefs.getString("TIMER_STATE") == TimerStatus.RUNNING.value || sharedPrefs.getBoolean(
            "TIMER_FINISHED"
        )
    }

    fun startTakeTest() {
        // Starting over while something is in progress needs a TAKE_TEST confirmation, which first
        // clears the old test state; with nothing in progress it starts immediately.
        if (isFromTest() || isFromHealthCheck() || isTimerActive()) {
            val string = getString(R.string.are_you_sure)
            showDialog(messageStr = getString(R.string.alert_for_going_test), titleStr = string, action = MenuAction.TAKE_TEST)
        } else {
            resetTimerAndStart()
        }
    }

    /**
     * Opens the test's first questions (the pretest steps) once the timer is reset.
     */
    private fun updateWelcomeMenu() = navigateToPreTest()

    /**
     * The current-step row and its separator always share one visibility. single throws if either
     * id is missing or repeated in the menu.
     */
    private fun setCurrentStepVisible(visible: Boolean) {
        listOfWelcomeMenu.single { welcomeMenuData ->
            welcomeMenuData.id == WelcomeMenuItem.CURRENT_STEP.welcomeMenuId
        }.visible = visible
        listOfWelcomeMenu.single { welcomeMenuData ->
            welcomeMenuData.id == WelcomeMenuItem.SEPARATOR.welcomeMenuId
        }.visible = visible
    }

    private fun setChildItemVisible(
        parentItem: WelcomeMenuItem,
        childItem: WelcomeMenuItem,
        visible: Boolean,
    ) {
        // The parent must occur exactly once, or single throws. A parent with a null child list is
        // left unchanged. A matching child must occur exactly once in its list.
        val welcomeMenuData = listOfWelcomeMenu.single { welcomeMenuData ->
            welcomeMenuData.id == parentItem.welcomeMenuId
        }
        val childList = welcomeMenuData.child
        childList?.single { childItem2 ->
            childItem2.id == childItem.welcomeMenuId
        }?.visible = visible
        // Stores the same child list object back on the same parent.
        listOfWelcomeMenu.single { welcomeMenuData1 ->
            welcomeMenuData1.id == parentItem.welcomeMenuId
        }.child = childList
    }

    private fun setMenuItemVisible(menuItem: WelcomeMenuItem, visible: Boolean) {
        // single throws NoSuchElementException when the id is absent and IllegalArgumentException
        // when it appears more than once, so every item passed here must be in the menu exactly
        // once.
        listOfWelcomeMenu.single { welcomeMenuData ->
            welcomeMenuData.id == menuItem.welcomeMenuId
        }.visible = visible
    }

    /**
     * Builds the menu screen's binding; a missing view throws with the name of its id.
     */
    private fun inflateListScreen(inflater: LayoutInflater, container: ViewGroup?): ListScreenBinding {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        val root = inflater.inflate(R.layout.fragment_dynamic_welcome_menu, container, false)
        fun <V : View> find(id: Int): V = ViewBindings.findChildViewById<V>(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        // The root must be a ConstraintLayout or the cast throws; the two null slots are binding
        // views this layout does not provide.
        return ListScreenBinding(
            root as ConstraintLayout, null, null, find(R.id.ivLogout), find(R.id.reyWelcomeMenu),
            VariantViewBinding.bindToolbar(find(R.id.toolbar_welcome_menu)), find(R.id.tvAppVersion), find(R.id.tvLogout)
        )
    }

    /**
     * Builds the logout options dialog: title, message, clear-cache switch and two buttons.
     */
    private fun inflateOptionsDialog(inflater: LayoutInflater): SettingsBinding {
        // Inflated without a parent because the dialog receives the root through setContentView.
        val root = inflater.inflate(R.layout.custom_dialog, null, false)
        fun <V : View> find(id: Int): V = ViewBindings.findChildViewById<V>(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        // Null slots are views this dialog layout does not provide; every other view is required
        // and looked up by id.
        return SettingsBinding(
            root as ConstraintLayout, find(R.id.btnDialogPositive), find(R.id.btnDialogNegative),
            find(R.id.switchClearCache), null, null, find(R.id.linSwitchClearCache), null,
            find(R.id.tvDialogTitle), find(R.id.tvDialogMessage)
        )
    }

}
