/*
 * Packs one of many target objects with an integer kind code so that a single Runnable type can
 * carry many different deferred actions. Each public constructor pairs one target type with its
 * own code from 0 to 29, and run() switches on that code, casts the target back and performs that
 * type's action. The actions include releasing video buffers and renderers, adjusting the keyboard
 * or soft input mode, navigating fragments after closing the shared DialogHolder dialog, and
 * queueing database and connection tasks that end by signalling a listener. Beyond its two final
 * fields the runnable keeps no state; shared state lives in singletons the branches touch, such as
 * PreferenceStore, PrefsCache, DialogHolder and the AmsConnectionAnalytics timestamps.
 */
package app.task

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.view.inputmethod.InputMethodManager
import callback.Callbacks
import com.bella.bellahealth.R
import com.evdedex.infra.messaging_ui.ConversationActivity
import com.evdedex.infra.messaging_ui.fragment.SecuredFormFragment
import com.zalvavo.bellahealth.data.firebase.entity.VaccineStatus
import com.zalvavo.bellahealth.presentation.chat.ChatFragment
import com.zalvavo.bellahealth.presentation.onBoarding.TellUsAbtUFragment
import com.zalvavo.bellahealth.presentation.pcr.SubmitPCRFragment
import com.zalvavo.bellahealth.presentation.pcr.SubmitPCRSuccessFragment
import com.zalvavo.bellahealth.presentation.stepsystem.StepFragment
import com.zalvavo.bellahealth.presentation.successoptin.SuccessForChangesFragment
import com.zalvavo.bellahealth.presentation.successoptin.SuccessOptInFragment
import com.zalvavo.bellahealth.presentation.testque.TestVideoFragment
import com.zalvavo.bellahealth.presentation.ellelor.EllelorBookingFragment
import com.zalvavo.bellahealth.presentation.welcome.WelcomeFragment
import com.xodee.client.video.VideoFrameI420Buffer
import com.xodee.client.video.VideoFrameTextureBuffer
import com.xodee.client.video.VideoSourceAdapter
import commands.CommandBatch
import commands.CommandCallback
import config.ConfigReader as Configuration
import config.ConfigurationType
import app.conversation.fetch.CallbackTask
import connection.CollectConfigurationDataTask
import app.conversation.fetch.DataBaseTask
import connection.PendingMessagesTask
import sync.RefreshNotUpdatedConversationsTask
import connection.SequenceTask
import ams.store.ConnectionTimings as AmsConnectionAnalytics
import core.ConversationsQueryTask
import core.ConversationsUpdateTask
import core.DialogsUpdateTask
import ams.store.Message2 as MessageRecord
import ams.store.MessageStore
import core.MessageTimeoutTask
import core.UsersUpdateTask
import core.WelcomeRunnable
import app.database.DbExecutor
import app.database.DbResult
import app.binding.PlayerBinding
import app.main.DialogHolder
import app.maps.hideKeyboard
import net.rentarex.HttpRequest
import lists.ListHelpers
import logging.LogCategory
import logging.Logger
import app.messaging.MessagesAsListAdapter
import dispatch.RequestDispatcher
import app.chat.notice.OffHoursMessage
import org.amazon.chime.webrtc.EglRenderer
import org.amazon.chime.webrtc.VideoFrame
import auth.PrefsCache
import prefs.PreferenceStore
import app.dispatch.MultiCallback as RefreshCallback
import com.bella.bellahealth.R.bool as BoolResources
import resources.ColorResources
import com.bella.bellahealth.R.dimen as DimenResources
import com.bella.bellahealth.R.integer as IntegerResources
import app.tasks.ConversationSaveTask
import app.chat.bubble.ConsumerViewHolder

/**
 * A runnable can be built only through the typed constructors, so kind and target always agree and
 * each cast in run() matches the object that was stored.
 */
class TaskRunnable : Runnable {

    // Selects which action run() performs on the target
    @JvmField
    val kind: Int
    /**
     * Holds the object that run() casts back according to kind; it is fixed at construction, so
     * the same instance can be run again with the same effect.
     */
    @JvmField
    val target: Any

    /**
     * Each constructor below only picks the kind code for its parameter type; the code values
     * carry no order, and a new target type needs both a new unused code here and a matching
     * branch in run().
     */
    constructor(viewExtensions: View)
            : this(24, viewExtensions)

    constructor(dataBaseTask: DataBaseTask)
            : this(8, dataBaseTask)

    constructor(pendingMessagesTask: PendingMessagesTask)
            : this(9, pendingMessagesTask)

    constructor(listener: SequenceTask.Listener)
            : this(10, listener)

    constructor(updatedConversationsTask: RefreshNotUpdatedConversationsTask)
            : this(11, updatedConversationsTask)

    constructor(cAct: ConversationActivity)
            : this(0, cAct)

    constructor(sft: SecuredFormFragment)
            : this(1, sft)

    constructor(cobrowse: ChatFragment)
            : this(13, cobrowse)

    constructor(tellAbt: TellUsAbtUFragment)
            : this(14, tellAbt)

    constructor(kycFrag: SubmitPCRFragment)
            : this(15, kycFrag)

    constructor(submitSuccess: SubmitPCRSuccessFragment)
            : this(16, submitSuccess)

    constructor(fragment: StepFragment)
            : this(17, fragment)

    constructor(fragment: SuccessForChangesFragment)
            : this(18, fragment)

    constructor(fragment:SuccessOptInFragment)
            : this(19, fragment)

    constructor(fragment:TestVideoFragment)
            : this(20, fragment)

    constructor(fragment:EllelorBookingFragment)
            : this(21, fragment)

    constructor(fragment:EllelorBookingFragment.JavascriptBridge)
            : this(22, fragment)

    constructor(fragment:WelcomeFragment)
            : this(23, fragment)

    constructor(fragment: VideoFrameTextureBuffer)
            : this(25, fragment)

    constructor(fragment: VideoFrameI420Buffer)
            : this(26, fragment)

    constructor(fragment: VideoSourceAdapter)
            : this(27, fragment)

    constructor(fragment: EglRenderer)
            : this(28, fragment)

    constructor(fragment: VideoFrame.I420Buffer)
            : this(29, fragment)

    constructor(dimens: OffHoursMessage)
            : this(2, dimens)

    constructor(session: MessagesAsListAdapter)
            : this(3, session)

    constructor(session: ConsumerViewHolder)
            : this(4, session)

    constructor(session: HttpRequest)
            : this(5, session)

    constructor(session: MessageStore)
            : this(12, session)

    constructor(command: CommandBatch)
            : this(6, command)

    constructor(configurationTask: CollectConfigurationDataTask)
            : this(7, configurationTask)


    /**
     * Sole place where the two fields are assigned; being private, it keeps callers from pairing a
     * code with the wrong target type.
     */
    private constructor(kind: Int, target: Any) {
        this.kind = kind
        this.target = target
    }

    override fun run() {
        when (kind) {
            28 -> (target as EglRenderer).release()
            27 -> (target as VideoSourceAdapter).release()
            26 -> (target as VideoFrameI420Buffer).release()
            25 -> (target as VideoFrameTextureBuffer).release()
            24 -> (target as View).hideKeyboard()
            // Builds the argument bundle for WelcomeRunnable; for example, a non-participant with
            // status PENDING gets HIDE_DAILY_ROUTINE, HIDE_SUBMIT_RESULTS, HIDE_TAKE_TEST,
            // HIDE_MENU_TITLE and HIDE_VACCINE_STATUS all set to true.
            23 ->(target as WelcomeFragment).let {
                val bundle =  Bundle()
                // A participant only gets HIDE_TAKE_TEST set to false, so the daily routine and
                // submit results keys stay absent from the bundle.
                var hideTakeTest = PreferenceStore.getBoolean("IS_USER_NON_PARTICIPANT")
                if (!hideTakeTest) {
                    bundle.putBoolean("HIDE_TAKE_TEST",false)
                } else {
                    bundle.putBoolean("HIDE_DAILY_ROUTINE",true)
                    bundle.putBoolean("HIDE_SUBMIT_RESULTS",true)
                    bundle.putBoolean("HIDE_TAKE_TEST",true)
                }
                bundle.putBoolean("HIDE_MENU_TITLE",true)
                val vaccineStatus = it.vaccineStatus
                // Only FULLY_VACCINATED and PENDING hide the vaccine status; a null or any other
                // status leaves the key out.
                if (vaccineStatus != null && (vaccineStatus == VaccineStatus.FULLY_VACCINATED || vaccineStatus == VaccineStatus.PENDING)) {
                    bundle.putBoolean("HIDE_VACCINE_STATUS",true)
                }
                // If the fragment is no longer attached, activity is null and nothing is posted,
                // so the welcome screen is not updated.
                it.activity?.runOnUiThread(WelcomeRunnable(it,bundle))
            }
            // The JavaScript bridge has no navigation of its own and delegates to its fragment, so
            // kinds 22 and 21 end in the same navigateHomeOrBack call.
            22 -> (target as EllelorBookingFragment.JavascriptBridge).fragment.navigateHomeOrBack()
            21 -> (target as EllelorBookingFragment).navigateHomeOrBack()
            // FOCUS_DOWN scrolls the player's scroll view to its bottom.
            20 -> ((target as TestVideoFragment).binding as PlayerBinding).scrollView.fullScroll(View.FOCUS_DOWN)
            // The view K is made visible before the focus accessibility event is sent, because an
            // event from a hidden view would not move accessibility focus onto it.
            0 -> {
                val fragment : ConversationActivity = target as ConversationActivity
                fragment.H.setVisibility(View.GONE)
                fragment.I.setVisibility(View.GONE)
                fragment.K.setVisibility(View.VISIBLE)
                fragment.K.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                fragment.K.setTitle("")
                fragment.K.setNavigationContentDescription(R.string.lp_accessibility_message_preview_close_description)
                fragment.K.setNavigationIcon(fragment.getResources().getDrawable(R.drawable.lpinfra_close_btn))
                // Mode 2 of ConversationBackClickListener handles the close icon on this preview
                // toolbar.
                fragment.K.setNavigationOnClickListener(
                    ConversationBackClickListener(
                        fragment,
                        2
                    )
                )
            }
            1 -> {
                val fragment : SecuredFormFragment = target as SecuredFormFragment
                Logger.debug("SecuredFormFragment", "restoreOriginalOrientation: oldOrientation = " + fragment.originalOrientation)
                // The orientation saved in originalOrientation is put back before the listener
                // hears of the close, so the listener's code already sees the restored
                // orientation.
                fragment.requireActivity().setRequestedOrientation(fragment.originalOrientation)
                fragment.formListener.onFormClosed()
            }
            2 -> {
                val fragment : OffHoursMessage = target as OffHoursMessage
                // messageView may be null, for example before it was inflated, in which case there
                // is nothing to hide.
                if (fragment.messageView != null) {
                    fragment.messageView!!.setVisibility(View.GONE)
                }
            }
            3 -> {
                val fragment : MessagesAsListAdapter = target as MessagesAsListAdapter
                fragment.autoScrollDisabled = false
            }
            4 -> {
                val targetFragment : ConsumerViewHolder = target as ConsumerViewHolder
                // Resets the view holder to state 0.
                targetFragment.setState(0)
            }
            // Sends the request; RequestDispatcher holds the OkHttp call set-up.
            5 -> RequestDispatcher.send(target as HttpRequest)
            6 -> {
                val targetFragment = target as CommandBatch
                // Each run takes exactly one task from the head of the batch queue, so the batch
                // is worked off one task per runnable; the CommandCallback built from the batch is
                // the listener for that task.
                val task: CallbackTask = targetFragment.queue.removeFirst()

                task.data = targetFragment.payload
                task.listener = CommandCallback(targetFragment)
                task.execute()
            }
            7 -> {
                val targetFragment = target as CollectConfigurationDataTask
                // The bool, integer and dimension resource maps are turned into text by describe()
                // and joined behind the "SDKConfiguration: " prefix for the debug log.
                val boolValues = Configuration.getResourceMap(BoolResources::class.java)
                Configuration.getResourceMap(ColorResources::class.java)
                val integerValues = Configuration.getResourceMap(IntegerResources::class.java)
                val dimenValues = Configuration.getResourceMap(DimenResources::class.java)
                val configuration = "SDKConfiguration: " + targetFragment.describe(boolValues, ConfigurationType.Boolean) + targetFragment.describe(integerValues, ConfigurationType.Integer) + targetFragment.describe(dimenValues, ConfigurationType.Dimension)
                Logger.debug("CollectConfigurationDataTask", "Android configuration is: $configuration")
                // The end time is stamped here and syncStartTime is read from the same shared
                // analytics object, so the logged duration covers the time since whatever set
                // syncStartTime.
                AmsConnectionAnalytics.syncEndTime = System.currentTimeMillis()
                Logger.logWithCategory("AmsConnectionAnalytics", LogCategory.LOGIN, "CollectSDKConfigurationDataTask: task time = " + (AmsConnectionAnalytics.syncEndTime - AmsConnectionAnalytics.syncStartTime) + " millis")
                // Stores the time of this collection under the app-level preferences key, which is
                // then echoed in the log below.
                PrefsCache.getInstance().putLong2("configuration_data_publish_date_preference_key", "appLevelPreferences", System.currentTimeMillis())
                Logger.debug("CollectConfigurationDataTask", "Android configuration setLongValue: " + System.currentTimeMillis())
                // Success is reported only after logging and the preference write, so the listener
                // runs after the timestamp has been stored.
                targetFragment.listener.onTaskSucceeded()
            }
            8 -> {
                val target = target as DataBaseTask
                // Users, conversations and dialogs are each queued as a separate task on
                // DbExecutor, all for the same brandId.
                DbExecutor.execute(UsersUpdateTask(target.database, target.brandId, 1))
                DbExecutor.execute(ConversationsUpdateTask(target.dataSource, target.brandId, 1))
                DbExecutor.execute(DialogsUpdateTask(target.loader, target.brandId, 0))
                // When there is an active dialog with a non-empty assigned agent id, that agent's
                // user record is loaded as well; Callbacks.EMPTY is set so the loaded result is
                // not handed to anyone.
                val dialog = target.loader.getActiveDialog()
                if (dialog != null) {
                    val participantId = dialog.assignedAgentId
                    if (!TextUtils.isEmpty(participantId)) {
                        val result = target.database.loadUser(participantId)
                        result.callback = Callbacks.EMPTY
                        result.execute()
                    }
                }
                // Same pattern as kind 7: stamp the end time, log the difference against
                // readAckStartTime in the LOGIN category, then report success to the listener.
                AmsConnectionAnalytics.readAckEndTime = System.currentTimeMillis()
                Logger.logWithCategory("AmsConnectionAnalytics", LogCategory.LOGIN, "DataBaseTask: task time = " + (AmsConnectionAnalytics.readAckEndTime - AmsConnectionAnalytics.readAckStartTime) + " millis")
                target.listener.onTaskSucceeded()
            }
            9 -> {
                val targetFragment : PendingMessagesTask = target as PendingMessagesTask
                val messages = targetFragment.messages
                // The timeout comes from an integer resource in minutes and is widened to Long
                // before MessageTimeoutTask receives it.
                val timeout: Long = Configuration.getInteger(R.integer.sendingMessageTimeoutInMinutes).toLong()
                // The save task is queued before the timeout task, and both receive the same
                // message list and targetId.
                DbExecutor.execute(ConversationSaveTask(messages, targetFragment.targetId))
                DbExecutor.execute(MessageTimeoutTask(messages, targetFragment.targetId, timeout))
            }
            10 -> {
                val targetFragment : SequenceTask.Listener = target as SequenceTask.Listener
                // The listener itself does no work; it reaches its outer task and calls execute()
                // on that task's executor.
                targetFragment.getOuter().executor.execute()
            }
            11 -> {
                val targetFragment : RefreshNotUpdatedConversationsTask = target as RefreshNotUpdatedConversationsTask
                Logger.logWithError("RefreshNotUpdatedConversationsTask", "run RefreshNotUpdatedConversationsTask", null)
                val conversations = targetFragment.controller.conversations
                // The query for the controller's conversations is wrapped in a DbResult so that
                // RefreshCallback, built from this task, receives its result when it executes.
                val result = DbResult(ConversationsQueryTask(conversations, targetFragment.targetId, 1))
                result.callback = RefreshCallback(targetFragment)
                result.execute()
            }
            12 -> {
                val targetFragment : MessageStore = target as MessageStore
                Logger.logWithError("AmsMessages", "removeCoBrowseMessage: Remove cobrowse messages from database", null)
                val table = targetFragment.table
                // The type column holds the enum ordinal as a string, so the delete matches the
                // current position of COBROWSE in MessageType; reordering that enum would change
                // which rows are removed.
                val args = arrayOf(MessageRecord.MessageType.COBROWSE.ordinal.toString())
                table.helper.getWritableDatabase().delete(table.tableName, "type=?", args)
            }
            13 -> {
                val cobrowse : ChatFragment = target as ChatFragment
                // The soft input mode is changed only while the fragment is attached, its activity
                // is not finishing and the window exists.
                if (cobrowse.activity != null && !cobrowse.requireActivity().isFinishing() && cobrowse.requireActivity().getWindow() != null) {
                    cobrowse.requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                }
            }
            14 -> {
                val target = target as TellUsAbtUFragment
                val bundle : Bundle = Bundle()
                // The step screen is opened with scope "demographics" in its arguments.
                bundle.putString("scope", "demographics")
                target.navigateSafelyWithArgs(R.id.step_fragment, bundle)
            }
            15 -> {
                val target = target as SubmitPCRFragment
                target.navigateSafely(R.id.action_submitPcrFragment_to_submitPCRSuccessFragment)
            }
            16 -> {
                val target = target as SubmitPCRSuccessFragment
                // Any shown dialog in DialogHolder is dismissed and the holder cleared, so later
                // runs skip it; exceptions are caught so navigation to the splash screen still
                // happens.
                try {
                    if (DialogHolder.dialog != null) {
                        if (DialogHolder.dialog!!.isShowing()) {
                            DialogHolder.dialog!!.dismiss()
                        }
                        DialogHolder.dialog = null
                    }
                } catch (e: Exception) {
                }
                target.navigateSafely(R.id.splash_fragment)
            }
            17 -> {
                val target = target as StepFragment
                val step = target.stepViewModel.currentStep.value
                // Only steps using the "input" template are handled; for a null step the safe call
                // yields null and nothing happens.
                if (step?.template == "input") {
                    val attributes = target.stepAdapter.items
                    if (attributes != null) {
                        // Picks the first string, number or email attribute whose input is still
                        // null or empty, or null when every such field is filled, and rebuilds the
                        // adapter list from it.
                        val equalsFirst =
                            attributes.firstOrNull { n -> (n.type == "string" || n.type == "number" || n.type == "email") && n.inputString.isNullOrEmpty() }
                        target.stepAdapter.replaceItems(
                            ListHelpers.replaceAttribute(
                                attributes,
                                equalsFirst
                            )
                        )
                        // This second search ignores whether the field is filled, so the keyboard
                        // is shown whenever the step has any text-like input.
                        val firstInput =
                            attributes.firstOrNull { n -> n.type == "string" || n.type == "number" || n.type == "email" }
                        if (firstInput != null) {
                            val activity = target.requireActivity()
                            // The return leaves run() entirely, so the keyboard is not forced open
                            // while the activity is finishing.
                            if (activity.isFinishing) {
                                return
                            }
                            val imm =
                                activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
                        }
                    }
                }
            }
            18 -> {
                val target = target as SuccessForChangesFragment
                // Same dismiss-then-navigate sequence as kind 16, with failures during the
                // dismissal ignored.
                try {
                    if (DialogHolder.dialog != null) {
                        if (DialogHolder.dialog!!.isShowing()) {
                            DialogHolder.dialog!!.dismiss()
                        }
                        DialogHolder.dialog = null
                    }
                } catch (e: Exception) {
                }
                target.navigateSafely(R.id.splash_fragment)
            }
            19 -> {
                val target = target as SuccessOptInFragment
                // Same dismiss-then-navigate sequence as kinds 16 and 18.
                try {
                    if (DialogHolder.dialog != null) {
                        if (DialogHolder.dialog!!.isShowing()) {
                            DialogHolder.dialog!!.dismiss()
                        }
                        DialogHolder.dialog = null
                    }
                } catch (e: Exception) {
                }
                target.navigateSafely(R.id.splash_fragment)
            }
            else -> (target as VideoFrame.I420Buffer).release()
        }
    }
}
