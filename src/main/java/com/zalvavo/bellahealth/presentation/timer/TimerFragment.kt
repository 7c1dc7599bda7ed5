/*
 * Drives the countdown screen of a test flow: a circular progress ring, the remaining time and
 * buttons that change with whether the timer is idle, running or finished. Timer state lives
 * outside the fragment, in the PreferenceStore keys millisLeft, endTime, TIMER_STATE and
 * TIMER_FINISHED and in the shared AppController.initialized flag, and updateTimerUi turns those
 * into what is on screen. onResume and each "progress" local broadcast both call updateTimerUi, so
 * the display is rebuilt from stored values rather than from a counter kept here. toggleTimer
 * starts or resets the timer, and starting also launches FloatingViewService. updateFinishedState
 * and updateButtonsStyle then repaint the controls, while the activity-shared TestStepViewModel
 * supplies step titles and numbers and decides where back navigation leads.
 */
package com.zalvavo.bellahealth.presentation.timer

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

import app.aboutme.MenuClickListener
import app.binding.CircularProgressBinding
import app.binding.VariantViewBinding
import app.onboarding.BaseFlowFragment
import app.timer.TimerUtils
import app.timer.listener.TimerBackCallback
import app.timer.listener.TimerClickListener

import com.bella.bellahealth.R
import com.zalvavo.bellahealth.presentation.appcontroller.AppController
import com.zalvavo.bellahealth.presentation.testque.TestStepViewModel
import com.zalvavo.bellahealth.utils.FloatingViewService
import com.zalvavo.bellahealth.views.CircularProgressView

import app.maps.Analytics
import app.maps.HashTimeUtils
import app.maps.setStepCount
import app.maps.setStepProgress
import app.maps.setVisible
import io.AppLogger
import prefs.PreferenceStore
import ui.toolbar.ToolbarConfig

import kotlin.math.abs

/**
 * The binding is built by inflateBinding and read everywhere through a cast to
 * CircularProgressBinding, so every view access here assumes the fragment's view exists.
 */
class TimerFragment : BaseFlowFragment<CircularProgressBinding>() {
    /**
     * Becomes true in onPause, and nothing in this class sets it back to false. While it is true,
     * updateTimerUi skips its idle-state reset and auto start, and startFloatingTimerService does
     * nothing.
     */
    var isMinimized: Boolean = false
    /**
     * Read from the CAN_GO_BACK argument in onViewCreated. When it is true, updateTimerUi starts
     * an idle timer that is not finished automatically.
     */
    var canGoBack = false

    /**
     * Full countdown length in milliseconds. It stays 600000 until onCreate replaces it with the
     * organization's test interval, and it is both the fallback for a missing millisLeft and the
     * denominator of the progress percentage.
     */
    var timerDurationMillis: Long = 600000.toLong()

    /**
     * Shared with the activity, so step moves made here are seen by the activity's other
     * fragments.
     */
    private val viewModel: TestStepViewModel by activityViewModels()

    companion object {
        const val INITIAL_VALUE = 0

        // Both handlers advance the shared step model before navigating, so the read-result screen
        // sees the following step as current.
        @JvmStatic
        fun onReadResultClicked(fragment: TimerFragment, view: View) {
            fragment.viewModel.stepForward()
            fragment.navigateSafely(R.id.action_timerFragment_to_read_result_fragment)
        }

        @JvmStatic
        fun onGoToReadResultClicked(fragment: TimerFragment, view: View) {
            fragment.viewModel.stepForward()
            fragment.navigateSafely(R.id.action_timerFragment_to_read_result_fragment)
        }
    }

    /**
     * Toolbar setup: the menuMore id goes in as an extra action, menu clicks go to
     * MenuClickListener, and the other toolbar clicks go to a TimerClickListener built with code
     * 5, together with the themed back arrow and navigation_menu.
     */
    override fun createDefaultState(): ToolbarConfig {
        val customActions = listOf(R.id.menuMore)
        val menuListener = MenuClickListener(this)

        val extraActions: List<Any?> = ArrayList<Any?>().apply { addAll(customActions) }

        val timerclick = TimerClickListener(
            this@TimerFragment,
            5
        )


        return ToolbarConfig(
            R.id.toolbar,
            -1,
            "",
            "",
            -1,
            -1,
            -1,
            R.attr.attAppBackArrow,
            R.menu.navigation_menu,
            timerclick,
            extraActions,
            menuListener, null, -1, false, false
        )

        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // test_interval is in seconds and is multiplied into milliseconds. A null anywhere on the
        // chain gives the 600 second fallback, so 900 gives 900000 and null gives 600000.
        timerDurationMillis = (AppController.organizationCodeResp?.timers_intervals?.test_interval
            ?: 600L) * 1000
    }

    /**
     * Zeroes millisLeft and endTime and cancels the timer notification before the fragment goes
     * away.
     */
    override fun onDestroy() {
        clearTimerState()
        cancelTimerNotification()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        cancelTimerNotification()
    }

    /**
     * The receiver is registered here and unregistered in onPause, so progress broadcasts reach
     * this screen only while it is resumed.
     */
    override fun onResume() {
        super.onResume()
        LocalBroadcastManager
            .getInstance(requireContext())
            .registerReceiver(
                progressReceiver,
                IntentFilter("progress")
            )



        // The default for a missing millisLeft depends on TIMER_STATE: 0 when it equals the
        // completed value, otherwise the full duration. The call to updateTimerUi below uses the
        // same rule.
        AppLogger.debug(
            "onResume>> progress >> ${PreferenceStore.getInt("progress")} "
                + "time left >> ${HashTimeUtils.formatDuration(
                    PreferenceStore.getLong(
                        "millisLeft",
                        if (PreferenceStore.getString("TIMER_STATE") == TimerStatus.COMPLETED.value
                        ) 0L else timerDurationMillis
                    )
                )}" +
                " endTime >> ${PreferenceStore.getLong("endTime", 0L)}",
        )

        PreferenceStore.getInt("progress")

        // Rebuilds the whole display from storage on every resume, which also covers time that
        // passed while the screen was paused.
        updateTimerUi(
            PreferenceStore.getLong(
                "millisLeft",
                if (PreferenceStore.getString("TIMER_STATE") == TimerStatus.COMPLETED.value
                ) 0L else timerDurationMillis
            ),
            PreferenceStore.getLong("endTime", 0L)
        )
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // CAN_GO_BACK is read only when present, so without it canGoBack keeps its false default.
        try {
            arguments?.let {
                if (it.containsKey("CAN_GO_BACK")) {
                    canGoBack = it.getBoolean("CAN_GO_BACK", false)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Moves the shared step model onto the read_result_timer step first, so that
        // getCurrentItem and getCurrentStepNumber describe this screen.
        viewModel.jumpToStepType("read_result_timer")
        val item = viewModel.getCurrentItem()
        if (item != null) {
            // item.title is looked up as the name of a string resource. A name with no matching
            // resource gives identifier 0, and getText then throws Resources.NotFoundException.
            val context = requireContext()
            (binding as CircularProgressBinding).tvTimerTitle.text = context.getText(
                context.resources.getIdentifier(
                    item.title,
                    "string",
                    context.packageName
                )
            )
            // The step label and the step progress bar both get the item's own step index together
            // with the model's current step number.
            val step = viewModel.getCurrentStepNumber()
            (binding as CircularProgressBinding).tvStepCount.setStepCount(
                item.currentStep,
                step
            )
            (binding as CircularProgressBinding).progressBarTimer.setStepProgress(
                item.currentStep,
                step
            )
        }

        // Applied here to the description text as inflated. updateFinishedState rewrites that text
        // and reapplies the span itself.
        applyAccountLinkSpan()
        sendChatMessage("testingStep4")
        // Tied to viewLifecycleOwner, so the back callback is removed when this view is destroyed
        // and is not stacked again on a new view.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            TimerBackCallback(this)
        )
        (binding as CircularProgressBinding).btnStartTimer.setOnClickListener(
            TimerClickListener(
                this,
                0
            )
        )

        (binding as CircularProgressBinding).btnTimerQuestion.setOnClickListener(
            TimerClickListener(
                this,
                1
            )
        )
        (binding as CircularProgressBinding).btnReadResult.setOnClickListener(
            TimerClickListener(
                this,
                2
            )
        )
        (binding as CircularProgressBinding).btnGoToReadResult.setOnClickListener(
            TimerClickListener(
                this,
                3
            )
        )
        (binding as CircularProgressBinding).btnGoToStrip.setOnClickListener(
            TimerClickListener(
                this,
                4
            )
        )
        // TIMER_STATE falls back to the not-started value when nothing is stored.
        AppLogger.debug("Current state >> " + PreferenceStore.getStringOrDefault("TIMER_STATE", TimerStatus.NOT_STARTED.value))
    }

    /**
     * Hand-written view binding: each required child of fragment_timer is found by id, and a
     * missing one throws a NullPointerException whose message carries its resource name.
     */
    override fun inflateBinding(
        layoutInflater: LayoutInflater,
        container: ViewGroup?
    ): CircularProgressBinding {
        val view = layoutInflater.inflate(R.layout.fragment_timer, container, false)
        // id always holds the id being checked, so the error message can name it. It is reassigned
        // before each lookup.
        var id = R.id.btnGoToReadResult
        val btnGoToReadResult = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.btnGoToReadResult)
        if (btnGoToReadResult == null) {
            val retunrNs = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $retunrNs")
        }
        id = R.id.btnGoToStrip
        val btnGoToStrip = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.btnGoToStrip)
        if (btnGoToStrip == null) {
            val retunrNs = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $retunrNs")
        }
        id = R.id.btn_read_result
        val btnReadResult = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.btn_read_result)
        if (btnReadResult == null) {
            val retunrNs = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $retunrNs")
        }
        id = R.id.btn_start_timer
        val btnStartTimer = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.btn_start_timer)
        if (btnStartTimer == null) {
            val retunrNs = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $retunrNs")
        }
        id = R.id.btn_timer_question
        val btnTimerQuestion = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.btn_timer_question)
        if (btnTimerQuestion == null) {
            val retunrNs = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $retunrNs")
        }
        id = R.id.cl_timer_options
        val clTimerOptions = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.cl_timer_options)
        if (clTimerOptions == null) {
            val retunrNs = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $retunrNs")
        }
        id = R.id.guideline_end_timer
        val guidelineEndTimer = ViewBindings.findChildViewById<Guideline>(view, R.id.guideline_end_timer)
        if (guidelineEndTimer == null) {
            val retunrNs = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $retunrNs")
        }
        id = R.id.guideline_start_timer
        val guidelineStartTimer = ViewBindings.findChildViewById<Guideline>(view, R.id.guideline_start_timer)
        if (guidelineStartTimer == null) {
            val retunrNs = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $retunrNs")
        }
        id = R.id.progressBar
        val progressBar = ViewBindings.findChildViewById<CircularProgressView>(view, R.id.progressBar)
        if (progressBar == null) {
            val retunrNs = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $retunrNs")
        }
        id = R.id.progressBar_timer
        val _progressBarTimer = ViewBindings.findChildViewById<View>(view, R.id.progressBar_timer)
        if (_progressBarTimer == null) {
            val retunrNs = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $retunrNs")
        }
        // This child and the toolbar child are wrapped through VariantViewBinding rather than
        // passed as plain views.
        val progressBarTimer = VariantViewBinding.bindSelection(_progressBarTimer)
        id = R.id.toolbar_timer
        val _toolbarTimer = ViewBindings.findChildViewById<View>(view, R.id.toolbar_timer)
        if (_toolbarTimer == null) {
            val retunrNs = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $retunrNs")
        }
        val toolbarTimer = VariantViewBinding.bindToolbar(_toolbarTimer)
        id = R.id.tv_step_count
        val tvStepCount = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_step_count)
        if (tvStepCount == null) {
            val retunrNs = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $retunrNs")
        }
        id = R.id.tv_timer
        val tvTimer = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_timer)
        if (tvTimer == null) {
            val retunrNs = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $retunrNs")
        }
        id = R.id.tvTimerContentDesc
        val tvTimerContentDesc = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvTimerContentDesc)
        if (tvTimerContentDesc == null) {
            val retunrNs = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $retunrNs")
        }
        id = R.id.tv_timer_description
        val tvTimerDescription = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_timer_description)
        if (tvTimerDescription == null) {
            val retunrNs = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $retunrNs")
        }
        id = R.id.tvTimerTitle
        val tvTimerTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvTimerTitle)
        if (tvTimerTitle == null) {
            val retunrNs = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $retunrNs")
        }
        id = R.id.view4
        val view4 = ViewBindings.findChildViewById<View>(view, R.id.view4)
        if (view4 == null) {
            val retunrNs = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $retunrNs")
        }
        id = R.id.whiteShadow
        val whiteShadow = ViewBindings.findChildViewById<View>(view, R.id.whiteShadow)
        if (whiteShadow == null) {
            val retunrNs = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $retunrNs")
        }
        // The arguments follow the CircularProgressBinding constructor order, and the cast throws
        // unless the root is a ConstraintLayout.
        return CircularProgressBinding(
            view as ConstraintLayout,
            btnGoToReadResult,
            btnGoToStrip,
            btnReadResult,
            btnStartTimer,
            btnTimerQuestion,
            clTimerOptions,
            guidelineEndTimer,
            guidelineStartTimer,
            progressBar,
            progressBarTimer,
            toolbarTimer,
            tvStepCount,
            tvTimer,
            tvTimerContentDesc,
            tvTimerDescription,
            tvTimerTitle,
            view4,
            whiteShadow
        )
    }



        /**
         * Styles the start button from AppController.initialized. Running gives the left-button
         * background, dark text and the reset label; idle gives the center-button background,
         * white text and the start label.
         */
        fun updateButtonsStyle() {
            val btn = (binding as CircularProgressBinding).btnStartTimer
            // The background is changed only while the fragment is attached to an activity,
            // because the drawable is resolved from that activity's theme attribute.
            activity?.let {
                val resId = if (AppController.initialized) {
                    R.attr.attAppLeftButtonBg
                } else {
                    R.attr.attAppCenterButtonBg
                }
                btn.background = Analytics.getDrawableFromAttr(it, resId)
            }

            val textColorRes = if (AppController.initialized) {
                R.color.appDarkColor
            } else {
                R.color.white
            }

            btn.setTextColor(ContextCompat.getColor(requireContext(), textColorRes))

            btn.setText(
                if (AppController.initialized) {
                    R.string.txt_reset
                } else {
                    R.string.txt_start_timer
                }
            )

            // While idle, the timer text shows the full duration, for example the formatted value
            // of 600000 on a fresh or reset screen.
            if (!AppController.initialized) {
                (binding as CircularProgressBinding).tvTimer.text =
                    HashTimeUtils.formatDuration(timerDurationMillis)
            }
        }

        /**
         * Maps stored timer values to the screen. A positive prefEndTime means running: the ring
         * follows PrefMillisLeft and the floating service is started. Otherwise the finished keys
         * choose between the finished layout and the idle layout, where an auto start may happen,
         * and the start button is restyled last.
         */
        fun updateTimerUi(PrefMillisLeft: Long, prefEndTime: Long) {
            (binding as CircularProgressBinding).tvTimer.text = HashTimeUtils.formatDuration(PrefMillisLeft)
            var mTimeLeftInMillis = PrefMillisLeft
            if (mTimeLeftInMillis <= 0) {
                mTimeLeftInMillis = timerDurationMillis
            }

            // The shared running flag is rewritten from storage on every call, and any end time
            // above zero counts as started.
            AppController.initialized = prefEndTime > 0


            AppLogger.info(("mTimeLeftInMillis is >>> $mTimeLeftInMillis"))
            AppLogger.info(("Is timer started >> ${AppController.initialized}"))
            if (AppController.initialized) {
                // Remaining time comes from the stored end time and the clock, and an end time
                // already in the past gives 0.
                val remainingMillis =
                    if (System.currentTimeMillis() > prefEndTime) 0L else prefEndTime - System.currentTimeMillis()
                AppLogger.debug(("mEndTime $prefEndTime currentMillis ${System.currentTimeMillis()}"))
                // Percentage elapsed, computed in integer Long math plus one. With a 600000
                // duration and 300000 left, 100*300000/600000 is 50, giving 51; with the full
                // 600000 left it gives 1.
                val progress =
                    1 + 100 * abs(timerDurationMillis - PrefMillisLeft) / timerDurationMillis

                // With under one second left, the ring is filled to 100 without animation instead
                // of using the computed percentage.
                if (PrefMillisLeft < 1000) {
                    (binding as CircularProgressBinding).progressBar.updateProgress(
                        100F,
                        false
                    )
                } else {
                    Log.d("progress>>", "" + progress)
                    (binding as CircularProgressBinding).progressBar.updateProgress(
                        progress.toFloat(),
                        true
                    )
                }
                if (remainingMillis < 0) {
                    (binding as CircularProgressBinding).tvTimer.text = HashTimeUtils.formatDuration(0L)
                    (binding as CircularProgressBinding).progressBar.updateProgress(
                        0F,
                        true
                    )
                } else {
                    // A start is attempted on every running update, and startFloatingTimerService
                    // itself skips it when the service is already running.
                    startFloatingTimerService()
                }
            } else {
                // Either the TIMER_FINISHED boolean or a completed TIMER_STATE is enough to show
                // the finished layout. The running flag is then set true, so the start button gets
                // its reset styling.
                if (PreferenceStore.getBoolean("TIMER_FINISHED") || PreferenceStore.getString("TIMER_STATE") == TimerStatus.COMPLETED.value
                ) {
                    AppLogger.info("timer is finished >>>>> ")
                    AppController.initialized = true
                    updateFinishedState(true)
                } else {
                    AppLogger.info("timer is not finished >>>>> ")
                    // After the first onPause, this whole reset and auto start is skipped.
                    if (!isMinimized) {
                        AppController.initialized = false
                        updateFinishedState(false)
                        // Auto-start rule: with canGoBack true the timer always starts, and with
                        // it false it starts only when the POP_UP_TO_STEP_1 argument is true.
                        // initialized was just set false, so toggleTimer takes its start branch.
                        if(!canGoBack){
                            if( arguments?.getBoolean("POP_UP_TO_STEP_1")==true)
                                toggleTimer()
                        }else{
                            toggleTimer()
                        }

                    }
                }
            }
            updateButtonsStyle()
        }

     /**
      * Listens for the local "progress" action, and only intents carrying a progress extra trigger
      * a redraw. The redraw reads millisLeft (defaulting to the full duration) and endTime from
      * storage rather than using the intent's value.
      */
     val progressReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                intent?.let {
                    if (it.hasExtra("progress")) {
                        it.getIntExtra("progress", 0)
                        updateTimerUi(
                            PreferenceStore.getLong("millisLeft", timerDurationMillis),
                            PreferenceStore.getLong("endTime", 0L)
                        )

                    }
                }
            }
        }


        /**
         * Flips between running and idle from AppController.initialized. Reset empties the ring,
         * zeroes millisLeft and endTime and clears the flag. Start sets the flag, starts the
         * floating service, caches the answers map under PRE_TEST_VIEWMODEL_V2, shows the
         * in-progress layout and empties the ring.
         */
        fun toggleTimer() {
            if (AppController.initialized) {
                AppLogger.info("In if condition...")
                (binding as CircularProgressBinding).progressBar.updateProgress(
                    0F,
                    false
                )
                clearTimerState()
                AppController.initialized = false
            } else {
                AppLogger.info("In else condition...")
                // The flag is set before startFloatingTimerService and updateButtonsStyle run, so
                // the button already shows its reset styling when this method returns.
                AppController.initialized = true

                startFloatingTimerService()
                Analytics.saveMapToCache(
                    requireContext(),
                    "PRE_TEST_VIEWMODEL_V2",
                    preTestV3ViewModel.answersByKey
                )
                updateFinishedState(false)
                (binding as CircularProgressBinding).progressBar.updateProgress(
                    0F,
                    false
                )
            }
            updateButtonsStyle()
        }


    override fun getScreenTag(): String {
        return "TimerFragment"
    }

    /**
     * Shows the question button only when the step is reported complete.
     */
    override fun onStepCompleted(shouldComplete: Boolean) {
        (binding as CircularProgressBinding).btnTimerQuestion.setVisible(shouldComplete)
    }

    /**
     * Marks the screen minimized and records TIMER_MINIMIZED as the last test screen. It also
     * stops taking progress broadcasts until the next onResume.
     */
    override fun onPause() {
        super.onPause()
            isMinimized = true
            PreferenceStore.putString("LAST_TEST_FRAGMENT_NAME","TIMER_MINIMIZED")
           LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(progressReceiver)

    }

    /**
     * Zeroes millisLeft and endTime each time the fragment stops. updateTimerUi reads an endTime
     * of 0 as a timer that has not started.
     */
    override fun onStop() {
       clearTimerState()
        super.onStop()
    }

   /**
    * Both keys are written as 0, which for endTime is the value updateTimerUi treats as not
    * running.
    */
   fun clearTimerState() {
        PreferenceStore.putLong("millisLeft",0L)

       PreferenceStore.putLong("endTime",0L)
    }

    /**
     * Cancels the notification with id 2001 through the activity's notification service.
     */
    fun cancelTimerNotification() {
        (requireActivity().getSystemService("notification") as NotificationManager).cancel(
            2001
        )
    }

    /**
     * Turns the first occurrence of the your_account string inside the description into a bold,
     * underlined, theme-coloured link that opens aboutMeFragment. Nothing changes when the
     * description lacks that text.
     */
    fun applyAccountLinkSpan() {
        val strtAccountUpsell = getString(R.string.your_account)
        if ((binding as CircularProgressBinding).tvTimerDescription.text.contains(strtAccountUpsell)) {
            // Worked example: for a description "Open your account now" and the phrase "your
            // account", start is 5 and end is 5 plus 12, which is 17, so the spans cover
            // characters 5 to 16.
            val startIndexOfLink =
                (binding as CircularProgressBinding).tvTimerDescription.text.indexOf(strtAccountUpsell)
            val b = getString(R.string.your_account)
            val endIndexOfLink = startIndexOfLink + b.length
            (binding as CircularProgressBinding).tvTimerDescription.movementMethod =
                LinkMovementMethod.getInstance()
            // The new SpannableString copies the current text. The LinkMovementMethod set just
            // above is what lets the ClickableSpan receive taps.
            val spanTxt =
                SpannableString((binding as CircularProgressBinding).tvTimerDescription.text)
            spanTxt.setSpan(
                StyleSpan(Typeface.BOLD),
                startIndexOfLink,
                endIndexOfLink,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spanTxt.setSpan(object : ClickableSpan() {
                // Keeps the default link drawing, which includes the underline, and then replaces
                // the colour with the theme's primary text colour.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = Analytics.getColorFromAttr(
                        requireContext(),
                        R.attr.attAppPrimaryTextColor
                    )
                }

                override fun onClick(widget: View) {
                    AppLogger.debug(
                        (">>  clicked ....")
                    )
                    // Qualified with the fragment, because a plain this inside the span object
                    // would be the span itself.
                    this@TimerFragment.navigateSafely(R.id.aboutMeFragment)
                }
            }, startIndexOfLink, endIndexOfLink, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spanTxt.setSpan(
                UnderlineSpan(), startIndexOfLink, endIndexOfLink,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            (binding as CircularProgressBinding).tvTimerDescription.text = spanTxt
        }
    }

    /**
     * Switches between the finished and in-progress layouts. Finished shows the read-result and
     * strip buttons, hides the start button, makes btnReadResult invisible while keeping its
     * space, and forces the timer to zero with a full ring. Both description texts are swapped to
     * match.
     */
    fun updateFinishedState(
        shouldFinish: Boolean
    ) {
        (binding as CircularProgressBinding).btnGoToReadResult.visibility =
            if (shouldFinish) View.VISIBLE else View.GONE
        (binding as CircularProgressBinding).btnGoToStrip.visibility =
            if (shouldFinish) View.VISIBLE else View.GONE
        (binding as CircularProgressBinding).btnStartTimer.visibility =
            if (!shouldFinish) View.VISIBLE else View.GONE
        (binding as CircularProgressBinding).btnReadResult.visibility =
            if (shouldFinish) View.INVISIBLE else View.VISIBLE
        if (shouldFinish) {
            (binding as CircularProgressBinding).tvTimer.text =
                HashTimeUtils.formatDuration(0L)
            (binding as CircularProgressBinding).progressBar.updateProgress(
                100F,
                false
            )
        }
        (binding as CircularProgressBinding).tvTimerContentDesc.text =
            getString(if(shouldFinish) R.string.timer_finish_label else R.string.txt_while_wait)



        (binding as CircularProgressBinding).tvTimerDescription.text =
            getString(if(shouldFinish) R.string.timer_finish_content else R.string.timer_on_going_content)

        // Setting the description text above drops any earlier spans, so the account link is
        // rebuilt for the in-progress text; the finished text gets none.
        if(!shouldFinish)
            applyAccountLinkSpan()


    }


    /**
     * Back navigation: steps the shared model back one step and opens the screen for the step type
     * that is now current. It removes this screen first except for how_to_read_result_screen. Any
     * other type opens nothing, although the model has already stepped back.
     */
    fun navigateToNextStep2() {
        viewModel.stepBack()
        when (viewModel.getCurrentStepType()) {
            "stripe"->{
                popBackStackCurrent()
                navigateSafely(R.id.stripFragment)
            }
            "read_result_timer" -> {
                popBackStackCurrent()
                val bundle = Bundle()
                bundle.putBoolean("CAN_GO_BACK", true)
                // Reopening this fragment with CAN_GO_BACK true makes its updateTimerUi start an
                // idle timer automatically.
                navigateSafelyWithArgs(R.id.timerFragment, bundle)
            }
            "timer" -> {
                popBackStackCurrent()
                val bundle = Bundle()
                bundle.putBoolean("had_to_auto_start_timer", false)
                // The general timer screen gets had_to_auto_start_timer set to false.
                navigateSafelyWithArgs(R.id.GeneralTimerFragment, bundle)
            }
            "video" ->  {
                popBackStackCurrent()
               navigateSafely(R.id.testVideoFragment)
           }
            "how_to_read_result_screen" -> {
                navigateSafely(R.id.readResultFragment)
            }
            "scan_qr" ->{
                popBackStackCurrent()
                navigateSafely(R.id.FragmentScanQr)
            }
        }
    }

    /**
     * Starts FloatingViewService with the timer_started action only when the screen is not
     * minimized, the service is not already running and an activity is attached. Repeated calls
     * from updateTimerUi therefore do not start it again while it runs.
     */
    fun startFloatingTimerService() {
        if(!isMinimized && !TimerUtils.isServiceRunning(requireContext(),FloatingViewService::class.java) && activity!=null){
            requireActivity().startService(
                Intent(requireActivity(), FloatingViewService::class.java).setAction(
                    "timer_started"
                )
            )
        }
    }
}
