/*
 * Serves as the shared base for the screens of a multi-step flow hosted in one activity.
 * Subclasses supply the view binding, a screen tag and optional screen event, and this class
 * handles lifecycle analytics, system bar styling, hiding the keyboard, finding the NavController
 * and installing back handling. Some view models are shared across the activity so progress
 * survives moving between steps, while others belong to each fragment. Flow methods first fetch
 * the vaccine status and then navigate, in its callback, with a bundle carrying "scope" and
 * "VACCINEFLOW_SKIPPED". Sign-out clears the shared state and cancels scheduled work for each
 * booking, and every navigation depends on navController having been set in onViewCreated.
 */
package app.onboarding

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import androidx.viewbinding.ViewBinding
import androidx.work.WorkManager
import app.dialog.AlertDialogConfig
import app.dialog.AlertDialogManager
import com.bella.bellahealth.R
import com.google.gson.Gson
import com.zalvavo.bellahealth.data.cloudfunction.entity.GetOrganizationCodeResp
import com.zalvavo.bellahealth.data.firebase.entity.VaccineStatus
import com.zalvavo.bellahealth.model.remote.ellelor.BookingSuccessResponse
import com.zalvavo.bellahealth.presentation.analytics.AnalyticsViewModel
import com.zalvavo.bellahealth.presentation.appcontroller.AppController
import com.zalvavo.bellahealth.presentation.chat.ChatViewModel
import com.zalvavo.bellahealth.presentation.healthassessment.HealthAssessmentV2ViewModel
import com.zalvavo.bellahealth.presentation.main.MainActivity
import com.zalvavo.bellahealth.presentation.pretestque.PreTestV3ViewModel
import com.zalvavo.bellahealth.presentation.scheduleSession.ScheduleSessionViewModel
import com.zalvavo.bellahealth.presentation.strip.StripViewModel
import com.zalvavo.bellahealth.presentation.testque.TestStepViewModel
import com.zalvavo.bellahealth.presentation.vaccinestatus.VaccineStatusViewModelV5
import com.zalvavo.bellahealth.presentation.welcomemenu.WelcomeMenuViewModel
import ui.toolbar.ToolbarFragment
import ui.toolbar.ToolbarConfig
import prefs.PreferenceStore
import app.main.DialogHolder
import app.maps.Analytics
import screens.PageType
import app.timer.FeatureFlags
import app.timer.TimerUtils

/**
 * Subclasses must implement inflateBinding, getScreenTag and onStepCompleted, and may override
 * getScreenEvent to enable screen-view logging.
 */
abstract class BaseFlowFragment<T : ViewBinding> : ToolbarFragment() {
    /**
     * The starting toolbar state fills every numeric slot with -1 and every text slot with "",
     * passes an empty list, and sets both flags to false.
     */
    override fun createDefaultState() = ToolbarConfig(
        -1, -1, "", "", -1, -1, -1, -1, -1, null, ArrayList<Int>(), null, null, -1, false, false
    )

    /**
     * The viewModels() delegate scopes this to the fragment, so each fragment instance gets its
     * own copy.
     */
    val analyticsViewModel: AnalyticsViewModel by viewModels()

    val vaccineStatusViewModelV5: VaccineStatusViewModelV5 by viewModels()

    /**
     * The activityViewModels() delegate shares one instance among all fragments of the activity,
     * so its state carries across steps until reset() is called in navigateToNextStep or on
     * sign-out.
     */
    val preTestV3ViewModel by activityViewModels<PreTestV3ViewModel>()
    /**
     * This alias returns the same activity-scoped instance and does not create a second one.
     */
    val preTestViewModel get() = preTestV3ViewModel

    val chatViewModel: ChatViewModel by viewModels()
    private val scheduleSessionViewModel: ScheduleSessionViewModel by viewModels()
    private val welcomeMenuViewModel: WelcomeMenuViewModel by viewModels()
    /**
     * These activity-scoped models are cleared together in the sign-out success branch of
     * showLoadingAndCheckSession.
     */
    private val testStepViewModel by activityViewModels<TestStepViewModel>()
    private val stripViewModel by activityViewModels<StripViewModel>()
    private val healthAssessmentViewModel by activityViewModels<HealthAssessmentV2ViewModel>()
    /**
     * The binding is assigned in onCreateView, and reading it any earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: T
    @JvmField
    var navController: NavController? = null

    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): T

    fun checkProctorAndSchedule() {

        // The booking id is a parameter taken from the current session's customer link, and it may
        // be null.
        val currentSession = ScheduleSessionViewModel.loadCurrentBookingData(scheduleSessionViewModel, null, 1)
        val bookingId = TimerUtils.getParamFromLink(
            currentSession?.attributes?.customer?.link
        )
        // When organizationCodeResp or ellelor is null, the safe-call chain yields null, and null
        // != DISABLED is true, so the proctor result is still observed.
        if (AppController.organizationCodeResp?.ellelor?.proctorResult != GetOrganizationCodeResp.ProctorResult.DISABLED) {
            // A null booking id is passed as "".
            scheduleSessionViewModel.firebaseRepository.observeProctorResult(bookingId ?: "",
                { result ->
                    if (result.is_dirty == true) {
                        // The booking is looked up by the id saved under
                        // "current_test_booking_id", not by the id taken from the link.
                        val bookingSuccessResponse = scheduleSessionViewModel.findBookingById(
                            PreferenceStore.SharedPrefs.getString("current_test_booking_id")
                        )
                        // If no stored booking matches, the dirty result produces no dialog and no
                        // navigation.
                        if (bookingSuccessResponse != null) {
                            scheduleSessionViewModel.removeStoredBooking(
                                bookingSuccessResponse
                            )
                            // The steps run in order: drop the stored booking, cancel its work and
                            // calendar event, forget the saved id, and only then show the expiry
                            // alert.
                            handleBookingSuccess(bookingSuccessResponse)
                            PreferenceStore.SharedPrefs.remove(
                                "current_test_booking_id"
                            )
                            val alertDialogConfig = AlertDialogConfig(
                                false, false, "", "", "", "", "",
                                R.string.heads_up,
                                R.string.expire_session, -1,
                                R.string.ok, -1, -1, null,
                                SplashDialogListener(this), null, null
                            )
                            AlertDialogManager.show(context, alertDialogConfig)
                        }

                    } else {
                        navigateToNextStep()
                    }
                })
        } else {
            navigateToNextStep()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // This uses the fragment's own layoutInflater rather than the inflater parameter, and the
        // binding is set before onViewCreated runs.
        binding = inflateBinding(layoutInflater, container)
        return binding.root

    }

    override fun onPause() {
        super.onPause()
        // The event text takes the form "<screen tag> -> onPause", matching the onResume and
        // onStop events.
        analyticsViewModel.trackEvent("${getScreenTag()} -> onPause")
    }

    override fun onResume() {
        super.onResume()
        analyticsViewModel.trackEvent("${getScreenTag()} -> onResume")
    }

    fun handleBookingSuccess(bookingSuccessResponse: BookingSuccessResponse) {
        // Cancel work scheduled under this booking's tag
        val workManager = WorkManager.getInstance(requireContext())
        // WorkManager work is cancelled by the booking id used as a tag; a null id becomes the tag
        // "".
        workManager.cancelAllWorkByTag(bookingSuccessResponse.data.id ?: "")

        // Remove the calendar event created for the booking
        bookingSuccessResponse.calenderEventId?.let { eventId ->
            val calendarEventId = eventId.toLong()
            (activity as MainActivity).removeCalendarEvent(calendarEventId)
        }
    }

    override fun onStart() {
        super.onStart()
        // A screen view is logged only when a subclass returns a non-null PageType from
        // getScreenEvent.
        getScreenEvent()?.let { analyticsViewModel.firebaseRepository.logScreenView(it) }
    }

    fun showLoadingAndCheckSession(isForDeleteUser: Boolean) {

        // With no context, no dialog is shown, but sign-out below still runs.
        context?.let {
            // The progress dialog is shared through DialogHolder, so it is built once and reused
            // until sign-out clears it, and rebuilt when it was built on another activity.
            if (!DialogHolder.isBuiltOn(DialogHolder.dialog, it)) {
                DialogHolder.dialog =
                    Dialog(it, R.style.AlertDialogTheme)
                // requestWindowFeature must be called before setContentView, or the window throws.
                DialogHolder.dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
                DialogHolder.dialog!!.setContentView(R.layout.dialog_progress_standard)
                DialogHolder.dialog!!.window!!.setBackgroundDrawable(
                    ColorDrawable(
                        ContextCompat.getColor(it, android.R.color.transparent)
                    )
                )
                // The dialog is not cancellable, so neither back nor an outside touch can dismiss
                // it during sign-out.
                DialogHolder.dialog!!.setCancelable(false)
            }
            // Checking isShowing prevents a second show, and show() is guarded because it throws
            // when the activity window is no longer valid.
            if (!DialogHolder.dialog!!.isShowing) {
                try {
                    DialogHolder.dialog!!.show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // Everything below runs only if sign-out succeeds.
        welcomeMenuViewModel.userRepository.signOut {
            if (it.isSuccessful) {
                // The timer is stopped, and the timer flag and reminder day are reset to false and
                // -1.
                TimerUtils.stopTimer(requireActivity())
                PreferenceStore.SharedPrefs.putBoolean("TIMER_FINISHED", false)
                PreferenceStore.SharedPrefs.putInt("ReminderDayValue", -1)
                preTestV3ViewModel.reset()
                healthAssessmentViewModel.reset()
                stripViewModel.clearSelection()
                testStepViewModel.reset()
                chatViewModel.chatRepository.clearState()
                try {
                    // Setting the dialog to null after dismissing it makes the next call build a
                    // fresh dialog.
                    if (DialogHolder.dialog != null) {
                        if (DialogHolder.dialog!!.isShowing) {
                            DialogHolder.dialog!!.dismiss()
                        }
                        DialogHolder.dialog = null
                    }
                } catch (_: Exception) {
                }
                FeatureFlags.bottomSheetEnabled = false
                FeatureFlags.outcome = null
                // This step runs only when stored bookings exist and proctoring is enabled; the
                // JSON is parsed into a list, and work for each booking id is cancelled, skipping
                // null entries and null ids.
                if (!PreferenceStore.SharedPrefs.getString("stored_session_booking_data")
                        .isNullOrEmpty() && AppController.organizationCodeResp?.proctoring_enabled == true
                ) {
                    val existingBookingsList: ArrayList<BookingSuccessResponse?> = Gson().fromJson(
                        PreferenceStore.SharedPrefs.getString("stored_session_booking_data"),
                        BookingSuccessListType().type
                    )
                    existingBookingsList.forEach { response ->
                        response?.data?.id?.let { bookingId ->
                            WorkManager.getInstance(
                                requireContext()
                            ).cancelAllWorkByTag(bookingId)
                        }
                    }
                }
                // When a user is deleted, clear() wipes this preference store, and the flag is
                // then written through userRepository with NavigateToSplash(this) as its callback.
                if (isForDeleteUser) {
                    PreferenceStore.SharedPrefs.putBoolean("IS_USER_LOGGED_IN", false)
                    PreferenceStore.SharedPrefs.clear()
                    welcomeMenuViewModel.userRepository.writeValue(
                        "is_demographic_filled", false,
                        NavigateToSplash(this)::invoke
                    )
                } else {
                    // Otherwise the back stack is popped to splash_fragment, which stays on the
                    // stack because inclusive is false; this requires a non-null navController.
                    popBackStackTo(R.id.splash_fragment, false)
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        analyticsViewModel.trackEvent("${getScreenTag()} -> onStop")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            //  Light status bar icons and themed system bar background
            activity?.window?.apply {
                // Setting isAppearanceLightStatusBars to true requests dark status bar icons meant
                // for a light bar background.
                decorView.let { d ->
                    WindowInsetsControllerCompat(it.window, d).let { controller ->
                        controller.isAppearanceLightStatusBars = true
                    }
                }
                // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for statusBarColor to take effect.
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                // Status bar color from the theme attribute
                statusBarColor = Analytics.resolveThemeAttrData(it, R.attr.attAppColorStatusBar)
                // Set the background for the window
                setBackgroundDrawableResource(R.drawable.ic_bg)

            }
        }

        //  Keyboard handling
        val activity = requireActivity()
        if (!activity.isFinishing) {
            // The keyboard is hidden only when some view holds focus, for example a text field
            // left focused by the previous screen.
            val focusedView = activity.currentFocus
            if (focusedView != null) {
                val imm =
                    activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(focusedView.windowToken, 0)
            }
        }

        //  Nav controller setup
        try {
            // findNavController throws IllegalStateException when the view is not inside a
            // NavHost, and that exception is swallowed below.
            navController = Navigation.findNavController(view)
        } catch (e: Exception) {
            // No navigation controller for this view; navController stays null
        }

        // Binding the observer to viewLifecycleOwner removes it when the view is destroyed.
        chatViewModel.chatModel.observe(viewLifecycleOwner, LoadingStateObserver(this))
        // The callback is tied to the view lifecycle, so it is re-added each time the view is
        // created and removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner, ExitBackCallback(this)
        )
    }

    /**
     * The dispatcher calls the most recently added enabled callback first, so calling this after
     * onViewCreated swallows back presses ahead of ExitBackCallback.
     */
    fun registerBackPressCallback() {
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Back presses are consumed and ignored
                }
            },
        )
    }

    abstract fun getScreenTag(): String
    abstract fun onStepCompleted(isCompleted: Boolean)

    companion object {
        const val DEFAULT_CODE: Int = 0
    }

    /**
     * The default of null makes onStart skip screen-view logging.
     */
    open fun getScreenEvent(): PageType? = null

    fun sendChatMessage(itemName: String) {
        chatViewModel.selectEntryPoint(itemName)
    }

    /**
     * With the default of true, the bundle holds scope "pretest"; with false, it holds
     * is_for_pretest=true and scope "health_check". In both cases VACCINEFLOW_SKIPPED is true only
     * for FULLY_VACCINATED or PENDING.
     */
    fun navigateToPreTest(isForDefaultFlow: Boolean = true) {
        vaccineStatusViewModelV5.fetchVaccineStatus { statusResponse ->
            val bundle = Bundle()
            if (!isForDefaultFlow) {
                bundle.putBoolean("is_for_pretest", true)
                bundle.putString("scope", "health_check")

            } else {
                bundle.putString("scope", "pretest")
            }
            bundle.putBoolean(
                "VACCINEFLOW_SKIPPED",
                statusResponse.status == VaccineStatus.FULLY_VACCINATED || statusResponse.status == VaccineStatus.PENDING
            )
            navigateSafelyWithArgs(R.id.step_fragment, bundle)
        }

    }

    fun navigateToNextStep() {
        // In the waiting room and the call the session leads on (as a deep link's start is skipped there).
        if (navController?.currentDestination?.id in listOf(R.id.WaitingRoomFragment, R.id.MeetingRoomFragment)) return
        vaccineStatusViewModelV5.fetchVaccineStatus { statusResponse ->
            preTestV3ViewModel.reset()
            val healthCheckEnable =
                AppController.organizationCodeResp?.health_check_module_enabled == true
            // When the health check is enabled, the flow goes to the video step with health-check
            // arguments; otherwise navigateToPreTest fetches the vaccine status a second time and
            // opens the step screen with scope "pretest".
            if (healthCheckEnable) {
                val bundle = Bundle()
                bundle.putBoolean(
                    "VACCINEFLOW_SKIPPED",
                    statusResponse.status == VaccineStatus.FULLY_VACCINATED || statusResponse.status == VaccineStatus.PENDING
                )
                bundle.putBoolean("is_for_pretest", true)
                bundle.putString("scope", "health_check")
                navigateSafelyWithArgs(R.id.preTestVideoRepresentationFragment, bundle)
            } else {
                navigateToPreTest()
            }

        }

    }

    fun navigateToVideoRepresentation() {
        // This builds the same bundle as the health-check branch of navigateToNextStep, except
        // that is_for_pretest is not set.
        vaccineStatusViewModelV5.fetchVaccineStatus { statusResponse ->
            val bundle = Bundle()
            bundle.putBoolean(
                "VACCINEFLOW_SKIPPED",
                statusResponse.status == VaccineStatus.FULLY_VACCINATED || statusResponse.status == VaccineStatus.PENDING
            )
            bundle.putString("scope", "health_check")
            navigateSafelyWithArgs(
                R.id.preTestVideoRepresentationFragment,
                bundle
            )
        }
    }

    fun popBackStack(isForExit: Boolean) {
        // This pops the top destination, and does nothing when navController is null.
        navController?.popBackStack()
    }

    fun popBackStackCurrent() {
        navController?.popBackStack()
    }

    fun popBackStackTo(fragmentId: Int, inclusive: Boolean) {
        // Unlike the other pop methods, this throws NullPointerException when navController is
        // null.
        navController!!.popBackStack(fragmentId, inclusive)
    }

    // Navigation helpers that log failures instead of throwing
    fun navigateSafely(actionId: Int) {
        try {
            // A null navController or an action not valid from the current destination throws; the
            // exception is caught and logged under the screen tag instead of crashing.
            navController!!.navigate(actionId)
        } catch (e: Exception) {
            Log.e(getScreenTag(), "safeNavigate: ", e)
        }
    }

    fun navigateSafelyWithArgs(actionId: Int, bundle: Bundle?) {
        try {
            // A null bundle navigates with no arguments.
            navController!!.navigate(actionId, bundle)
        } catch (e: Exception) {
            Log.e(getScreenTag(), "safeNavigate: ", e)
        }
    }

    fun navigateSafelyWithOptions(actionId: Int, navOptions: NavOptions?) {
        try {
            // No arguments are passed, and a null navOptions falls back to the options defined on
            // the action.
            navController!!.navigate(actionId, null, navOptions)
        } catch (e: Exception) {
            Log.e(getScreenTag(), "safeNavigate: ", e)
        }
    }

    fun navigateSafelyWithArgsAndOptions(
        actionId: Int,
        bundle: Bundle?,
        navOptions: NavOptions?
    ) {
        try {
            // This variant passes both arguments and options, with the same logging on failure as
            // the other helpers.
            navController!!.navigate(
                actionId,
                bundle,
                navOptions
            )
        } catch (e: Exception) {
            Log.e(getScreenTag(), "safeNavigate: ", e)
        }
    }
}
