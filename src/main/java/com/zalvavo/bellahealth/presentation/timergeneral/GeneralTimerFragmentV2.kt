/*
 * Runs one countdown step of a multi-step test flow. It reads the current step from an
 * activity-shared step view model, sizes a shared timer from that step's duration, and hands
 * buttons, back presses and LiveData updates to small listener objects that call back into this
 * fragment. Whether the timer is running is kept in the timer view model and in preference flags,
 * not in the fragment. The fragment cancels the controller on pause and stop, and restarts it on
 * resume when it is still marked running. Leaving goes through confirmLeave, then
 * proceedAfterTimer. The companion extension advances the step and navigates by the next step's
 * type.
 */
package com.zalvavo.bellahealth.presentation.timergeneral

import androidx.core.os.bundleOf
import android.app.Dialog
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import com.bella.bellahealth.R
import com.zalvavo.bellahealth.data.asset.entity.TestStepsItem
import com.zalvavo.bellahealth.data.firebase.entity.VaccineStatus
import com.zalvavo.bellahealth.presentation.testque.TestStepViewModel
import com.zalvavo.bellahealth.presentation.timer.TimerStatus
import app.binding.GeneralTimerFragmentBinding
import app.maps.setVisible
import app.dialog.AlertDialogConfig
import app.dialog.AlertDialogManager
import io.AppLogger
import androidx.viewbinding.ViewBinding
import app.aboutme.MenuClickListener
import app.onboarding.BaseFlowFragment
import app.maps.hide
import app.maps.setStepCount
import app.maps.setStepProgress
import app.maps.show
import ui.toolbar.ToolbarConfig
import prefs.PreferenceStore
import timer.BackPressCallback
import timer.StartTimerDialogListener
import timer.StartTimerDismissListener
import timer.TimerClickListener
import timer.TimerObserver
import timer.TimerViewModel
import timer.VaccineStatusFunction

class GeneralTimerFragmentV2 : BaseFlowFragment<GeneralTimerFragmentBinding>() {

    /**
     * Filled from stepViewModel.currentItem in onViewCreated. When it stays null, the title, step
     * count and step progress are left as inflated.
     */
    var stepItem: TestStepsItem? = null

    private val stepViewModel: TestStepViewModel by activityViewModels()
    /**
     * Taken from the activity's ViewModelStore, so every fragment of the activity shares this
     * instance and its controller. It also outlives recreation of this fragment.
     */
    val timerViewModel: TimerViewModel by lazy {
        ViewModelProvider(requireActivity(), ViewModelProvider.NewInstanceFactory()).get(TimerViewModel::class.java)
    }

    /**
     * Read by proceedAfterTimer to decide whether HIDE_VACCINE_STATUS goes into the welcome menu
     * arguments.
     */
    var vaccineStatus: VaccineStatus? = null

    private val navigationClickListener =
        TimerClickListener(this, 4)

    override fun inflateBinding(layoutInflater: LayoutInflater, container: ViewGroup?): GeneralTimerFragmentBinding =
        GeneralTimerFragmentBinding.inflate(layoutInflater, container, false)

    public override fun createDefaultState(): ToolbarConfig {
        val itemList = ArrayList<Int>();
        itemList.addAll(listOf(R.id.menuMore))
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
            navigationClickListener,
            itemList,
            menuItemClickListener,
            null,
            -1,
            false,
            false
        )
    }

    private val menuItemClickListener = MenuClickListener(this)

    override fun onStepCompleted(isReplay: Boolean) {}

    /**
     * Set only by onPause, so onResume restarts the timer only after a real pause and not on the
     * first resume after view creation.
     */
    private var cancelledOnPause = false

    override fun onPause() {
        super.onPause()
        cancelledOnPause = true
        // onStop repeats this cancel, so the controller and notification are also cleared on the
        // stop path.
        timerViewModel.timerController.cancel()
        cancelTimerNotification()
    }

    override fun onStop() {
        super.onStop()
        timerViewModel.timerController.cancel()
        cancelTimerNotification()
    }

    fun cancelTimerNotification() {
        val notificationManager =
            requireActivity().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Removes only the notification posted under id 1005 with no tag. Any other notification
        // stays.
        notificationManager.cancel(1005)
    }

    override fun onResume() {
        super.onResume()
        AppLogger.d("progress>> onResume")
        // For example, if the user pauses mid-countdown while running is true, onPause sets the
        // flag and cancels. onResume then calls startTimer, which zeroes tickCount and starts the
        // controller again.
        if (cancelledOnPause && timerViewModel.running) {
            startTimer()
        }
        cancelledOnPause = false
        // A view showing 00:00 gets a full progress bar, drawn without animation.
        if (binding.tvTimer.text == "00:00") {
            binding.progressBar.setProgress(100f, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        vaccineStatusViewModelV5.fetchVaccineStatus(VaccineStatusFunction(this))
        try {
            stepItem = stepViewModel.currentItem
            // the step's timer duration is given in seconds
            timerViewModel.totalMs = ((stepItem?.timerDuration?.toLong() ?: 0L) * 1000L)
            // setup must run before startTimer calls start, since it hands the controller the
            // duration, tick interval and view model callback.
            timerViewModel.timerController.setup(
                timerViewModel.totalMs,
                timerViewModel.tickInterval,
                timerViewModel
            )

            // The argument overrides running only when its key is present; otherwise the shared
            // view model keeps its earlier value.
            arguments?.let {
                if (it.containsKey("had_to_auto_start_timer")) {
                    timerViewModel.running = it.getBoolean("had_to_auto_start_timer")
                }
            }
        } catch (e: Exception) {
            // Any exception in this block is only printed, and view setup goes on, possibly with
            // stepItem still null.
            e.printStackTrace()
        }

        binding.btnReset.setOnClickListener(
            TimerClickListener(
                this,
                0
            )
        )
        binding.btnContinue.setOnClickListener(
            TimerClickListener(
                this,
                3
            )
        )
        binding.btnStartTimer.setOnClickListener(
            TimerClickListener(
                this,
                1
            )
        )
        binding.btnTimerQuestion.setOnClickListener(
            TimerClickListener(
                this,
                2
            )
        )


        // The step title holds a string resource name, which is resolved at runtime through
        // getIdentifier.
        stepItem?.let { stepItems ->
            binding.tvTimerTitle.text = requireContext().getText(
                requireContext().resources.getIdentifier(
                    stepItems.title, "string", requireContext().packageName
                )
            )
            binding.tvStepCount.setStepCount(
                stepItems.currentStep,
                stepViewModel.currentStepNumber
            )
            binding.progressBarTimer.setStepProgress(
                stepItems.currentStep,
                stepViewModel.currentStepNumber
            )
        }

        // Reset stays hidden while the stored state is running or the stored finished flag is
        // true.
        if (PreferenceStore.getString("TIMER_STATE") == TimerStatus.RUNNING.value || PreferenceStore.getBoolean(
                "TIMER_FINISHED"
            )
        ) {
            binding.btnReset.hide()
        } else {
            binding.btnReset.show()
        }

        val callback = BackPressCallback(this)

        // Tied to viewLifecycleOwner, so the callback is removed when this view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)

        // The three observers differ only by index: 0 for progress, 1 for finished, 2 for enabled.
        // Each forwards into this fragment.
        timerViewModel.progress.observe(viewLifecycleOwner, TimerObserver(this, 0))
        timerViewModel.finished.observe(viewLifecycleOwner, TimerObserver(this, 1))
        timerViewModel.enabled.observe(viewLifecycleOwner, TimerObserver(this, 2))
        sendChatMessage("testingStep2")

        // Cleared here because this block may already call startTimer. A stale true would make the
        // next onResume start it a second time.
        cancelledOnPause = false
        if (timerViewModel.running) {
            startTimer()
        } else {
            // Idle layout: the display reads 00:00, the progress bar is full and the question
            // button is shown.
            binding.tvTimer.text = "00:00"
            binding.progressBar.setProgress(100f, false)
            binding.btnTimerQuestion.show()
        }
        binding.tvTimerTitle.setVisible(true)
    }

    override fun getScreenTag(): String {
        return "GeneralTimerFragmentV2"
    }

    /**
     * True pops this screen, moves the step index back one and opens the video screen. False opens
     * the welcome menu with slide animations and arguments.
     */
    fun proceedAfterTimer(isTestWasPerformed: Boolean) {

        if (isTestWasPerformed) {
            popBackStackCurrent()
            stepViewModel.stepBack()
            navigateSafely(R.id.testVideoFragment)
        } else {
            val bundle = bundleOf("is_from_video_tutorial" to true)
            // Passes the title text as displayed, not the resource name.
            bundle.putString("STEP_TITLE", binding.tvTimerTitle.text.toString())
            // For example, FULLY_VACCINATED or PENDING adds the hide flag. Any other status, or
            // null, leaves it out.
            if (vaccineStatus == VaccineStatus.FULLY_VACCINATED || vaccineStatus == VaccineStatus.PENDING) {
                bundle.putBoolean("HIDE_VACCINE_STATUS", true)
            }
            val navOption = NavOptions.Builder().setEnterAnim(R.anim.slide_from_left_to_centre)
                .setExitAnim(R.anim.slide_from_centre_to_right)
                .setPopEnterAnim(R.anim.slide_from_right_to_centre)
                .setPopExitAnim(R.anim.slide_from_centre_to_left).build()
            navigateSafelyWithArgsAndOptions(
                R.id.action_GeneralTimerFragment_to_welcomeMenuFragment,
                bundle, navOption
            )
        }
    }

    fun confirmLeave(isFromVideo: Boolean) {
        // The confirmation dialog appears only when the timer is neither running nor finished.
        // Otherwise proceedAfterTimer runs at once.
        if (PreferenceStore.getString("TIMER_STATE") != TimerStatus.RUNNING.value && !PreferenceStore.getBoolean(
                "TIMER_FINISHED"
            )
        ) {
            AlertDialogManager.show(
                context, AlertDialogConfig(
                    false,
                    false,
                    "",
                    "",
                    "",
                    "",
                    "",
                    -1,
                    R.string.msg_timer_go_back,
                    R.string.txtContinue,
                    R.string.cancel,
                    -1,
                    -1,
                    object : AlertDialogConfig.AlertDialogListener {
                        override fun onClick(alertDialog: Dialog?) {
                            alertDialog?.dismiss()
                            // Marks the timer running before navigating, matching what
                            // onActionButtonClick does when moving on.
                            timerViewModel.running = true
                            proceedAfterTimer(isFromVideo)
                        }
                    },
                    LeaveDialogDismissListener(),
                    null,
                    null
                )
            )
        } else {
            proceedAfterTimer(isFromVideo)
        }
    }

    /**
     * Used in the leave dialog. It only dismisses, so the fragment stays and no timer state
     * changes.
     */
    class LeaveDialogDismissListener : AlertDialogConfig.AlertDialogListener {
        override fun onClick(alertDialog: Dialog?) {
            alertDialog?.dismiss()
        }
    }

    /**
     * Switches the buttons to the running layout and zeroes tickCount before the controller starts
     * counting.
     */
    fun startTimer() {
        binding.btnTimerQuestion.hide()
        binding.btnStartTimer.visibility = View.GONE
        binding.btnReset.visibility = View.VISIBLE
        timerViewModel.tickCount = 0
        println("Timer started tick :: ")
        timerViewModel.timerController.start()
    }

    companion object {
        const val NO_FLAGS = 0
        /**
         * Declared as an extension inside the companion, so callers invoke it on a fragment
         * instance. It sets running and steps forward before the switch, so the switch sees the
         * next step's type. A type not listed only advances the step.
         */
        fun GeneralTimerFragmentV2.onActionButtonClick(optionBtn: View) {
            timerViewModel.running = true
            stepViewModel.stepForward()
            when (stepViewModel.currentStepType) {
                "timer" -> {
                    // A "timer" step stays on this screen and shows the start-timer dialog.
                    // StartTimerDialogListener receives true and this fragment.
                    AlertDialogManager
                        .show(
                            context, AlertDialogConfig(
                                false,
                                false,
                                "",
                                "",
                                "",
                                "",
                                "",
                                R.string.txt_start_timer,
                                R.string.msg_start_one_minute_timer,
                                R.string.txtContinue,
                                R.string.cancel,
                                -1,
                                -1,
                                StartTimerDialogListener(true, this),
                                StartTimerDismissListener(this),
                                null,
                                null
                            )
                        )
                }
                "video" -> {
                    // Each navigating branch pops this screen first, so back does not return to
                    // it.
                    popBackStackCurrent()
                    navigateSafely(R.id.testVideoFragment)
                }
                "how_to_read_result_screen" -> {
                    popBackStackCurrent()
                    navigateSafely(R.id.readResultFragment)
                }
                "stripe" -> {
                    popBackStackCurrent()
                    navigateSafely(R.id.stripFragment)
                }
                "read_result_timer" -> {
                    popBackStackCurrent()
                    // Only this branch passes arguments: CAN_GO_BACK set to true for the timer
                    // screen.
                    val bundle = Bundle().apply {
                        putBoolean("CAN_GO_BACK", true)
                    }
                    navigateSafelyWithArgs(R.id.timerFragment, bundle)
                }
            }
        }
    }
}
