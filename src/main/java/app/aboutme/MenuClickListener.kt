/*
 * Routes toolbar menu clicks from many screens through one listener class: each public constructor
 * accepts one specific fragment type and stores it together with a fixed integer index. When a
 * menu item is clicked, onMenuItemClick switches on that index, casts the stored target back to
 * the matching fragment type and runs that screen's handling inside its scope. Every branch first
 * hides the soft keyboard, then acts only when the clicked item is menuMore. Most branches build
 * an argument Bundle of boolean flags and a step title and navigate to the welcome menu with one
 * shared set of slide animations; others pop the back stack, show a bottom sheet or delegate to
 * the fragment. Index 28 and the else branch are handled by two private helpers at the end, and
 * every click returns true.
 */
package app.aboutme

import android.app.Activity
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.navigation.NavOptions
import app.bottomsheet.ListBottomSheetFragment
import app.bottomsheet.PickCallback
import app.binding.DialogBinding
import app.binding.PlayerBinding
import app.binding.ScanQrBinding
import app.binding.TakePictureBinding
import app.conversation2.BundleFactory
import core.AppComponents
import app.events2.ServiceLocator
import prefs.PreferenceStore
import app.scheduling.VaccineStatusBundleSetter
import app.task.TaskRunnable
import app.beldenia.VaccineBundleUpdater
import chat.ui.DialogStatusObserver
import com.bella.bellahealth.R
import com.zalvavo.bellahealth.model.local.BottomSheetItem
import com.zalvavo.bellahealth.presentation.aboutme.ChangeEmailFragment
import com.zalvavo.bellahealth.presentation.aboutme.MyAccountFragment
import com.zalvavo.bellahealth.presentation.appInfo.AppInfoFragment
import com.zalvavo.bellahealth.presentation.bellamission.BellaMissionFragment
import com.zalvavo.bellahealth.presentation.bellamission.QuidelMissionFragment
import com.zalvavo.bellahealth.presentation.chat.ChatFragment
import com.zalvavo.bellahealth.presentation.faq.FaqsFragment
import com.zalvavo.bellahealth.presentation.healthassessment.HealthResultFragmentV2
import com.zalvavo.bellahealth.presentation.languagesettings.LanguageSettingsFragment
import com.zalvavo.bellahealth.presentation.notifications.MyNotificationsFragment
import com.zalvavo.bellahealth.presentation.onBoarding.TellUsAbtUFragment
import com.zalvavo.bellahealth.presentation.pcr.SubmitPCRFragment
import com.zalvavo.bellahealth.presentation.pretestque.PreTestVideoRepresentationFragment
import com.zalvavo.bellahealth.presentation.privacyplustermofuse.PrivacyPlusTermOfUseFragment
import com.zalvavo.bellahealth.presentation.readresult.ReadResultFragment
import com.zalvavo.bellahealth.presentation.scanqr.ScanQRFragment
import com.zalvavo.bellahealth.presentation.scheduleSession.SchedulingFragment
import com.zalvavo.bellahealth.presentation.stepsystem.StepFragment
import com.zalvavo.bellahealth.presentation.strip.StripFragment
import com.zalvavo.bellahealth.presentation.takepicture.TakePictureFragment
import com.zalvavo.bellahealth.presentation.beldeNia.BeldeNiaFragment
import com.zalvavo.bellahealth.presentation.termsandcondition.DocFragment
import com.zalvavo.bellahealth.presentation.testque.TestVideoFragment
import com.zalvavo.bellahealth.presentation.timer.TimerFragment
import com.zalvavo.bellahealth.presentation.timergeneral.GeneralTimerFragmentV2
import com.zalvavo.bellahealth.presentation.videotutorials.VideoTutorialsFragment
import com.zalvavo.bellahealth.presentation.welcome.WelcomeFragment
import com.zalvavo.bellahealth.presentation.welcome.WelcomeNegativeResultFragment
import com.zalvavo.bellahealth.presentation.welcome.WelcomeParticipantOnTestDay

/**
 * Pairs a fragment with the number that selects its branch in onMenuItemClick. The primary
 * constructor is private, so an instance can only be created through the typed constructors below;
 * this keeps each index tied to exactly one fragment type, which the unchecked casts in the when
 * rely on.
 */
class MenuClickListener private constructor(
    val index: Int,
    val target: Any?
) : MenuItem.OnMenuItemClickListener {

    /**
     * Each secondary constructor fixes the index for one fragment type, and that number must equal
     * the label of the when branch that casts target back to the same type. Changing a number here
     * without changing the branch makes the cast throw ClassCastException on the next click.
     */
    constructor(fragment: ChangeEmailFragment) : this(0, fragment)

    constructor(fragment: MyAccountFragment) : this(1, fragment)

    constructor(fragment: AppInfoFragment) : this(2, fragment)

    constructor(fragment: BellaMissionFragment) : this(3, fragment)

    constructor(fragment: QuidelMissionFragment) : this(4, fragment)

    constructor(fragment: ChatFragment) : this(5, fragment)

    constructor(fragment: FaqsFragment) : this(6, fragment)

    constructor(fragment: HealthResultFragmentV2) : this(7, fragment)

    constructor(fragment: LanguageSettingsFragment) : this(8, fragment)

    constructor(fragment: MyNotificationsFragment) : this(9, fragment)

    constructor(fragment: TellUsAbtUFragment) : this(10, fragment)

    constructor(fragment: SubmitPCRFragment) : this(11, fragment)

    constructor(fragment: PreTestVideoRepresentationFragment) : this(12, fragment)

    constructor(fragment: PrivacyPlusTermOfUseFragment) : this(13, fragment)

    constructor(fragment: ReadResultFragment) : this(14, fragment)

    constructor(fragment: ScanQRFragment) : this(15, fragment)

    constructor(fragment: SchedulingFragment) : this(16, fragment)

    constructor(fragment: StepFragment) : this(17, fragment)

    constructor(fragment: StripFragment) : this(18, fragment)

    constructor(fragment: TakePictureFragment) : this(19, fragment)

    constructor(fragment: BeldeNiaFragment) : this(20, fragment)

    constructor(fragment: DocFragment) : this(21, fragment)

    /**
     * This fragment is given 23, and its branch below is labelled 23, so the two must be kept in
     * step if either is renumbered.
     */
    constructor(fragment: TestVideoFragment) : this(23, fragment)

    constructor(fragment: TimerFragment) : this(24, fragment)

    constructor(fragment: GeneralTimerFragmentV2) : this(25, fragment)

    constructor(fragment: VideoTutorialsFragment) : this(26, fragment)

    constructor(fragment: WelcomeFragment) : this(27, fragment)

    constructor(fragment: WelcomeNegativeResultFragment) : this(28, fragment)

    /**
     * Index 29 has no branch of its own and reaches handleTestDayMenu through the else arm. Any
     * new index added without its own branch would land there too and fail the cast to
     * WelcomeParticipantOnTestDay.
     */
    constructor(fragment: WelcomeParticipantOnTestDay) : this(29, fragment)

    /**
     * Called by the framework for every item of the menu this listener is attached to. It selects
     * the screen's handling by index, runs it inside the fragment's run scope so fragment members
     * such as binding and requireActivity resolve without a receiver, and always returns true,
     * which marks the click as consumed.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {

        // Each branch casts target to the type that the matching constructor accepted. For
        // example, an instance built from a FaqsFragment has index 6, so only branch 6 ever sees
        // it.
        when(index){

            0 -> {
                (target as ChangeEmailFragment).run{
                    // The keyboard is hidden before the item id is checked, so any item of the
                    // menu hides it, not only menuMore. requireActivity throws
                    // IllegalStateException if the fragment is no longer attached to an activity.
                    hideSoftKeyboard(requireActivity())
                    // Only the menuMore item triggers navigation. Every other item id ends here,
                    // with the keyboard hidden and the click still reported as consumed.
                    if(item.itemId == R.id.menuMore)
                        navigateSafelyWithOptions(
                            R.id.action_aboutMeFragment_to_welcomeMenuFragment,
                            NavOptions.Builder().apply {
                                // The enter animation slides the new screen in from the left, and
                                // the exit animation slides the current screen out to the right.
                                // The pop pair reverses this when the user goes back. All
                                // navigations in this file use these same four animations.
                                setEnterAnim(R.anim.slide_from_left_to_centre)
                                setExitAnim(R.anim.slide_from_centre_to_right)
                                setPopEnterAnim(R.anim.slide_from_right_to_centre)
                                setPopExitAnim(R.anim.slide_from_centre_to_left)
                            }.build()
                        )
                }
            }

            1 -> {
                (target as MyAccountFragment).run{
                    hideSoftKeyboard(requireActivity())
                    if(item.itemId == R.id.menuMore) {
                        // Flags read by the welcome menu: returns_home is set to true, and
                        // HIDE_SUBMIT_RESULTS is written explicitly as false rather than left
                        // absent.
                        val bundle = Bundle().apply {
                            putBoolean("returns_home", true)
                            putBoolean("HIDE_SUBMIT_RESULTS", false)
                        }
                        // This navigates to the welcomeMenuFragment destination id directly rather
                        // than through an action id, so the destination's own defaults apply apart
                        // from the arguments and options passed here.
                        navigateSafelyWithArgsAndOptions(
                            R.id.welcomeMenuFragment,
                            bundle,
                            NavOptions.Builder().apply {
                                setEnterAnim(R.anim.slide_from_left_to_centre)
                                setExitAnim(R.anim.slide_from_centre_to_right)
                                setPopEnterAnim(R.anim.slide_from_right_to_centre)
                                setPopExitAnim(R.anim.slide_from_centre_to_left)
                            }.build()
                        )
                    }
                }
            }

            2 -> {
                (target as AppInfoFragment).run {
                    hideSoftKeyboard(requireActivity())
                    if(item.itemId == R.id.menuMore)
                        // Instead of opening the menu as a new destination, this pops the back
                        // stack to the welcomeMenuFragment entry, passing false as the second
                        // argument.
                        popBackStackTo(R.id.welcomeMenuFragment,false)
                }
            }

            3 -> {
                (target as BellaMissionFragment).run{
                    hideSoftKeyboard(requireActivity())
                    if(item.itemId == R.id.menuMore)
                        navigateSafelyWithOptions(
                            R.id.action_bellaMissionFragment_to_welcomeMenuFragment,
                            NavOptions.Builder().apply {
                                setEnterAnim(R.anim.slide_from_left_to_centre)
                                setExitAnim(R.anim.slide_from_centre_to_right)
                                setPopEnterAnim(R.anim.slide_from_right_to_centre)
                                setPopExitAnim(R.anim.slide_from_centre_to_left)
                            }.build()
                        )
                }
            }

            4 -> {
                (target as QuidelMissionFragment).run{
                    hideSoftKeyboard(requireActivity())
                    if(item.itemId == R.id.menuMore)
                        navigateSafelyWithOptions(
                            R.id.action_quidelMissionFragment_to_welcomeMenuFragment,
                            NavOptions.Builder().apply {
                                setEnterAnim(R.anim.slide_from_left_to_centre)
                                setExitAnim(R.anim.slide_from_centre_to_right)
                                setPopEnterAnim(R.anim.slide_from_right_to_centre)
                                setPopExitAnim(R.anim.slide_from_centre_to_left)
                            }.build()
                        )
                }
            }

            5 -> {
                (target as ChatFragment).run{
                    hideSoftKeyboard(requireActivity())
                    if(item.itemId == R.id.menuMore){
                        // The bottom sheet receives two entries with ids 12 and 13. The second
                        // entry also carries the result of isConversationOpen for the current
                        // brandId, which is evaluated at the moment of the click.
                        val bottomSheetItems = arrayListOf<BottomSheetItem>().apply {
                            add(BottomSheetItem(12, R.string.clear_history))
                            // The service locator's components are cast to AppComponents to reach
                            // conversationStore, so this line requires that the locator was
                            // initialised with that type.
                            add(BottomSheetItem(13, R.string.resolve_conv, (ServiceLocator.getInstance().components as AppComponents).conversationStore.isConversationOpen(app.monitoring.ConversationLauncher.brandId)))
                        }

                        val listFragment = ListBottomSheetFragment().apply {
                            arguments = Bundle().apply {
                                // The items travel to the sheet as a Serializable ArrayList under
                                // the key arg_bottom_sheet_items, which the sheet reads back from
                                // its arguments.
                                putSerializable("arg_bottom_sheet_items", bottomSheetItems)
                            }
                        }

                        // The callback is assigned before show is called, so the sheet already has
                        // its receiver when the user picks an item. The sheet is shown on the
                        // parent fragment manager with the tag ChatFragment.
                        listFragment.callback = DialogStatusObserver(this) as PickCallback<Int>
                        listFragment.show(parentFragmentManager, "ChatFragment")
                    }
                }
            }

            6 -> {
                (target as FaqsFragment).run{
                    hideSoftKeyboard(requireActivity())
                    if(item.itemId == R.id.menuMore)
                        // Leaves the screen by popping the current entry off the back stack, with
                        // no bundle and no animation options.
                        popBackStackCurrent()
                }
            }

            7 -> {
                (target as HealthResultFragmentV2).run{
                    hideSoftKeyboard(requireActivity())
                    if(item.itemId == R.id.menuMore) {
                        // HIDE_MENU_TITLE is always set. HIDE_TAKE_TEST is written only when the
                        // stored IS_USER_NON_PARTICIPANT flag is true; otherwise the key is absent
                        // rather than false.
                        val bundle = Bundle().apply{
                            putBoolean("HIDE_MENU_TITLE", true)
                            if(PreferenceStore.getBoolean("IS_USER_NON_PARTICIPANT"))
                                putBoolean("HIDE_TAKE_TEST", true)
                        }
                        navigateSafelyWithArgsAndOptions(
                            R.id.action_health_resultv2_to_welcomeMenu,
                            bundle,
                            NavOptions.Builder().apply {
                                setEnterAnim(R.anim.slide_from_left_to_centre)
                                setExitAnim(R.anim.slide_from_centre_to_right)
                                setPopEnterAnim(R.anim.slide_from_right_to_centre)
                                setPopExitAnim(R.anim.slide_from_centre_to_left)
                            }.build()
                        )
                    }
                }
            }

            8 -> {
                (target as LanguageSettingsFragment).run {
                    hideSoftKeyboard(requireActivity())
                    if(item.itemId == R.id.menuMore) {
                        // The same two flags as the notifications branch below, sent to the
                        // welcomeMenuFragment destination id directly.
                        val bundle = Bundle().apply {
                            putBoolean("HIDE_MENU_TITLE", true)
                            putBoolean("returns_home", true)
                        }
                        navigateSafelyWithArgsAndOptions(
                            R.id.welcomeMenuFragment,
                            bundle,
                            NavOptions.Builder().apply {
                                setEnterAnim(R.anim.slide_from_left_to_centre)
                                setExitAnim(R.anim.slide_from_centre_to_right)
                                setPopEnterAnim(R.anim.slide_from_right_to_centre)
                                setPopExitAnim(R.anim.slide_from_centre_to_left)
                            }.build()
                        )
                    }
                }
            }

            9 -> {
                (target as MyNotificationsFragment).run{
                    hideSoftKeyboard(requireActivity())
                    if(item.itemId == R.id.menuMore) {
                        val bundle = Bundle().apply{
                            putBoolean("HIDE_MENU_TITLE",true)
                            putBoolean("returns_home",true)
                        }
                        navigateSafelyWithArgsAndOptions(
                            R.id.welcomeMenuFragment,
                            bundle,
                            NavOptions.Builder().apply {
                                setEnterAnim(R.anim.slide_from_left_to_centre)
                                setExitAnim(R.anim.slide_from_centre_to_right)
                                setPopEnterAnim(R.anim.slide_from_right_to_centre)
                                setPopExitAnim(R.anim.slide_from_centre_to_left)
                            }.build()
                        )
                    }
                }
            }

            10 -> {
                (target as TellUsAbtUFragment).run{
                    hideSoftKeyboard(requireActivity())
                    if(item.itemId == R.id.menuMore) {
                        // Six flags, all set to true: the menu title and four menu sections are
                        // hidden, and GO_BACK is set, for a user who is still in the onboarding
                        // form.
                        val bundle = Bundle().apply{
                            putBoolean("HIDE_MENU_TITLE",true)
                            putBoolean("HIDE_TAKE_TEST",true)
                            putBoolean("HIDE_SUBMIT_RESULTS",true)
                            putBoolean("HIDE_DAILY_ROUTINE",true)
                            putBoolean("HIDE_HEALTH_CHECK",true)
                            putBoolean("GO_BACK",true)
                        }
                        navigateSafelyWithArgsAndOptions(
                            R.id.action_tellUsAbtUFragment_to_welcomeMenuFragment,
                            bundle,
                            NavOptions.Builder().apply {
                                setEnterAnim(R.anim.slide_from_left_to_centre)
                                setExitAnim(R.anim.slide_from_centre_to_right)
                                setPopEnterAnim(R.anim.slide_from_right_to_centre)
                                setPopExitAnim(R.anim.slide_from_centre_to_left)
                            }.build()
                        )
                    }
                }
            }

            11 -> {
                (target as SubmitPCRFragment).run{
                    hideSoftKeyboard(requireActivity())
                    if(item.itemId == R.id.menuMore)
                        navigateSafelyWithOptions(
                            R.id.action_submitPcrFragment_to_welcome_menu_fragment,
                            NavOptions.Builder().apply {
                                setEnterAnim(R.anim.slide_from_left_to_centre)
                                setExitAnim(R.anim.slide_from_centre_to_right)
                                setPopEnterAnim(R.anim.slide_from_right_to_centre)
                                setPopExitAnim(R.anim.slide_from_centre_to_left)
                            }.build()
                        )
                }
            }

            12 -> {
                (target as PreTestVideoRepresentationFragment).run{
                    hideSoftKeyboard(requireActivity())
                    if(item.itemId == R.id.menuMore) {
                        // The bundle is filled with also, so entries are written through it rather
                        // than as receiver calls.
                        val bundle = Bundle().also{
                            it.putBoolean("is_from_video_tutorial", true)
                            it.putBoolean("IS_FROM_HEALTH_CHECK",true)
                            // STEP_TITLE is the text currently shown in bodyText, read at click
                            // time. The cast requires the fragment's binding to be a
                            // DialogBinding.
                            it.putString("STEP_TITLE",(binding as DialogBinding).bodyText.text.toString())
                        }
                        navigateSafelyWithArgsAndOptions(
                            R.id.action_preTestVideoRepresentationFragment_to_welcomeMenuFragment,
                            bundle,
                            NavOptions.Builder().apply {
                                setEnterAnim(R.anim.slide_from_left_to_centre)
                                setExitAnim(R.anim.slide_from_centre_to_right)
                                setPopEnterAnim(R.anim.slide_from_right_to_centre)
                                setPopExitAnim(R.anim.slide_from_centre_to_left)
                            }.build()
                        )
                    }
                }
            }

            13 -> {
                (target as PrivacyPlusTermOfUseFragment).run{
                    hideSoftKeyboard(requireActivity())
                    if(item.itemId == R.id.menuMore)
                        navigateSafelyWithOptions(
                            R.id.action_terms_of_use_and_privacy_to_welcome_fragment, NavOptions.Builder().apply {
                                setEnterAnim(R.anim.slide_from_left_to_centre)
                                setExitAnim(R.anim.slide_from_centre_to_right)
                                setPopEnterAnim(R.anim.slide_from_right_to_centre)
                                setPopExitAnim(R.anim.slide_from_centre_to_left)
                            }.build()
                        )
                }
            }

            14 -> {
                (target as ReadResultFragment).run{
                    hideSoftKeyboard(requireActivity())
                    if(item.itemId == R.id.menuMore){
                        // Here binding is used without a cast, so titleText is reached through the
                        // fragment's own binding type.
                        val bundle = Bundle().also{
                            it.putBoolean("is_from_video_tutorial",true)
                            it.putString("STEP_TITLE",binding.titleText.text.toString())
                        }
                        navigateSafelyWithArgsAndOptions(
                            R.id.action_readResultFragment_to_welcomeMenuFragment,
                            bundle,
                            NavOptions.Builder().apply {
                                setEnterAnim(R.anim.slide_from_left_to_centre)
                                setExitAnim(R.anim.slide_from_centre_to_right)
                                setPopEnterAnim(R.anim.slide_from_right_to_centre)
                                setPopExitAnim(R.anim.slide_from_centre_to_left)
                            }.build()
                        )
                    }
                }
            }

            15 -> {
                (target as ScanQRFragment).run{
                    hideSoftKeyboard(requireActivity())
                    if(item.itemId == R.id.menuMore) {
                        val bundle = Bundle().also{
                            it.putBoolean("is_from_video_tutorial",true)
                            it.putBoolean("FROM_TIMER", true)
                            // IS_FROM_ROLL_DIALOG is added only when the roll count exceeds 2. For
                            // example, a count of 3 adds it, while a count of 2 leaves the key
                            // absent.
                            if(PreferenceStore.getRollCount() > 2)
                                it.putBoolean("IS_FROM_ROLL_DIALOG",true)
                            // The title comes from tvTitle, which requires the binding to be a
                            // ScanQrBinding.
                            it.putString("STEP_TITLE",(binding as ScanQrBinding).tvTitle.text.toString())
                        }
                        navigateSafelyWithArgsAndOptions(
                            R.id.action_FragmentScanQr_to_welcomeMenuFragment,
                            bundle,
                            NavOptions.Builder().apply {
                                setEnterAnim(R.anim.slide_from_left_to_centre)
                                setExitAnim(R.anim.slide_from_centre_to_right)
                                setPopEnterAnim(R.anim.slide_from_right_to_centre)
                                setPopExitAnim(R.anim.slide_from_centre_to_left)
                            }.build()
                        )
                    }
                }
            }

            16 -> {
                (target as SchedulingFragment).run{
                    hideSoftKeyboard(requireActivity())
                    if(item.itemId == R.id.menuMore){
                        // Same flag set as the health result branch, plus GO_BACK set to true.
                        val bundle = Bundle().apply {
                            putBoolean("HIDE_MENU_TITLE", true)
                            putBoolean("GO_BACK", true)
                            if(PreferenceStore.getBoolean("IS_USER_NON_PARTICIPANT"))
                                putBoolean("HIDE_TAKE_TEST", true)
                        }
                        // The vaccine status request is started with a callback wrapping this same
                        // Bundle object, and the next statement passes that Bundle to navigation
                        // straight away. Whatever the callback writes therefore goes into the
                        // object that navigation was given.
                        vaccineStatusViewModelV5.fetchVaccineStatus(VaccineStatusBundleSetter(bundle)::invoke)
                        navigateSafelyWithArgsAndOptions(
                            R.id.action_schedulingFragment_to_welcomeMenuFragment,
                            bundle,
                            NavOptions.Builder().apply {
                                setEnterAnim(R.anim.slide_from_left_to_centre)
                                setExitAnim(R.anim.slide_from_centre_to_right)
                                setPopEnterAnim(R.anim.slide_from_right_to_centre)
                                setPopExitAnim(R.anim.slide_from_centre_to_left)
                            }.build()
                        )
                    }
                }
            }

            17 -> {
                (target as StepFragment).run{
                    hideSoftKeyboard(requireActivity())
                    if(item.itemId == R.id.menuMore) {
                        val bundle = Bundle()
                        // The flags depend on the fragment's scope string. For "demographics" the
                        // bundle gets five hide flags, GO_TO_ONBOARDING_HOME and STEP_TITLE. For
                        // "health_check" it gets only STEP_TITLE. Any other scope falls through
                        // with an empty bundle and still navigates.
                        when (scope) {
                            "health_check" -> {
                                bundle.putString(
                                    "STEP_TITLE",
                                    binding.labelFive.text.toString()
                                )
                            }
                            "demographics" -> bundle.apply {
                                putBoolean("HIDE_SUBMIT_RESULTS", true)
                                putBoolean("HIDE_DAILY_ROUTINE", true)
                                putBoolean("HIDE_MENU_TITLE", true)
                                putBoolean("HIDE_TAKE_TEST", true)
                                putBoolean("HIDE_HEALTH_CHECK", true)
                                putBoolean("GO_TO_ONBOARDING_HOME", true)
                                putString("STEP_TITLE", binding.labelFive.text.toString())
                            }
                            "pretest" ->
                                bundle.apply {
                                    putBoolean("is_from_video_tutorial", true)
                                    putBoolean("HIDE_SUBMIT_RESULTS", true)
                                    putBoolean("GO_TO_ONBOARDING_HOME", true)
                                    putString("STEP_TITLE", binding.labelFive.text.toString())
                                }
                        }
                        // All three scopes, and any unmatched one, use the same action id and the
                        // same animations; only the bundle contents differ.
                        navigateSafelyWithArgsAndOptions(
                            R.id.action_new_demographic_to_welcomeMenu,
                            bundle,
                            NavOptions.Builder().apply {
                                setEnterAnim(R.anim.slide_from_left_to_centre)
                                setExitAnim(R.anim.slide_from_centre_to_right)
                                setPopEnterAnim(R.anim.slide_from_right_to_centre)
                                setPopExitAnim(R.anim.slide_from_centre_to_left)
                            }.build()
                        )
                    }
                }
            }

            18 -> {
                (target as StripFragment).run{
                    hideSoftKeyboard(requireActivity())
                    if(item.itemId == R.id.menuMore){
                        // Unlike most branches, HIDE_MENU_TITLE is written explicitly as false,
                        // and fromStrip marks where the menu was opened from. The roll dialog flag
                        // follows the same rule of more than 2 rolls.
                        val bundle = Bundle().also{
                            it.putBoolean("is_from_video_tutorial",true)
                            it.putBoolean("fromStrip", true)
                            if(PreferenceStore.getRollCount() > 2)
                                it.putBoolean("IS_FROM_ROLL_DIALOG", true)
                            it.putBoolean("HIDE_MENU_TITLE", false)
                            it.putString("STEP_TITLE",binding.labelThree.text.toString())
                        }
                        navigateSafelyWithArgsAndOptions(
                            R.id.action_strip_to_welcome_menu_fragment,
                            bundle,
                            NavOptions.Builder().apply {
                                setEnterAnim(R.anim.slide_from_left_to_centre)
                                setExitAnim(R.anim.slide_from_centre_to_right)
                                setPopEnterAnim(R.anim.slide_from_right_to_centre)
                                setPopExitAnim(R.anim.slide_from_centre_to_left)
                            }.build()
                        )
                    }
                }

            }

            19 -> {
                (target as TakePictureFragment).run{
                    hideSoftKeyboard(requireActivity())
                    if (item.itemId == R.id.menuMore) {
                        val bundle = Bundle().also{
                            it.putBoolean("is_from_video_tutorial", true)
                            it.putBoolean("FROM_TIMER", true)
                            // With a roll count of 3 or more, IS_FROM_ROLL_DIALOG is set. The
                            // title comes from timerTitleText, which requires a
                            // TakePictureBinding.
                            if (PreferenceStore.getRollCount() > 2) {
                                it.putBoolean("IS_FROM_ROLL_DIALOG", true)
                            }
                            it.putString("STEP_TITLE", (binding as TakePictureBinding).timerTitleText.text.toString())
                        }

                        navigateSafelyWithArgsAndOptions(
                            R.id.action_TakePictureFragment_to_welcomeMenuFragment,
                            bundle,
                            NavOptions.Builder().apply {
                                setEnterAnim(R.anim.slide_from_left_to_centre)
                                setExitAnim(R.anim.slide_from_centre_to_right)
                                setPopEnterAnim(R.anim.slide_from_right_to_centre)
                                setPopExitAnim(R.anim.slide_from_centre_to_left)
                            }.build()
                        )
                    }
                }
            }

            20 -> {
                (target as BeldeNiaFragment).run{
                    hideSoftKeyboard(requireActivity())
                    if(item.itemId == R.id.menuMore) {
                        // Builds the same flags as the scheduling branch, but the vaccine status
                        // callback is a VaccineBundleUpdater. Navigation goes to the
                        // welcomeMenuFragment destination id instead of an action.
                        val bundle = Bundle().apply {
                            putBoolean("HIDE_MENU_TITLE", true)
                            putBoolean("GO_BACK", true)
                            if (PreferenceStore.getBoolean("IS_USER_NON_PARTICIPANT"))
                                putBoolean("HIDE_TAKE_TEST", true)
                        }
                        // As in branch 16, the same Bundle instance is given both to the status
                        // callback and, on the next line, to navigation.
                        vaccineStatusViewModelV5.fetchVaccineStatus(VaccineBundleUpdater(bundle)::invoke)
                        navigateSafelyWithArgsAndOptions(
                            R.id.welcomeMenuFragment,
                            bundle,
                            NavOptions.Builder().apply {
                                setEnterAnim(R.anim.slide_from_left_to_centre)
                                setExitAnim(R.anim.slide_from_centre_to_right)
                                setPopEnterAnim(R.anim.slide_from_right_to_centre)
                                setPopExitAnim(R.anim.slide_from_centre_to_left)
                            }.build()
                        )
                    }
                }
            }

            21 -> {
                (target as DocFragment).run{
                    hideSoftKeyboard(requireActivity())
                    if(item.itemId == R.id.menuMore)
                        // Like the FAQ branch, this closes the screen by popping the current back
                        // stack entry.
                        popBackStackCurrent()
                }
            }

            23 -> {
                (target as TestVideoFragment).run{
                    hideSoftKeyboard(requireActivity())
                    if(item.itemId == R.id.menuMore){
                        val bundle = Bundle().also{
                            it.putBoolean("is_from_video_tutorial",true)
                            // This branch uses 2 or more: a roll count of exactly 2 sets
                            // IS_FROM_ROLL_DIALOG here, while the other branches need at least 3.
                            if(PreferenceStore.getRollCount() >= 2)
                                it.putBoolean("IS_FROM_ROLL_DIALOG", true)
                            // The title is read from the player layout's titleText, which requires
                            // a PlayerBinding.
                            it.putString("STEP_TITLE",(binding as PlayerBinding).titleText.text.toString())
                        }
                        // This navigates with the same action id that branch 26 uses.
                        navigateSafelyWithArgsAndOptions(
                            R.id.action_videoTutorialsFragment_to_welcomeMenuFragment,
                            bundle,
                            NavOptions.Builder().apply {
                                setEnterAnim(R.anim.slide_from_left_to_centre)
                                setExitAnim(R.anim.slide_from_centre_to_right)
                                setPopEnterAnim(R.anim.slide_from_right_to_centre)
                                setPopExitAnim(R.anim.slide_from_centre_to_left)
                            }.build()
                        )
                    }
                }
            }

            24 -> {
                (target as TimerFragment).run{
                    hideSoftKeyboard(requireActivity())
                    if(item.itemId == R.id.menuMore){
                        val bundle = Bundle().also{
                            it.putBoolean("is_from_video_tutorial",true)
                            it.putBoolean("FROM_TIMER", true)
                            if(PreferenceStore.getRollCount() > 2)
                                it.putBoolean("IS_FROM_ROLL_DIALOG", true)
                            // STEP_TITLE is taken from fifthText on the timer's own binding,
                            // without a cast.
                            it.putString("STEP_TITLE",binding.fifthText.text.toString())
                        }
                        navigateSafelyWithArgsAndOptions(
                            R.id.action_timerFragment_to_welcomeMenuFragment,
                            bundle,
                            NavOptions.Builder().apply {
                                setEnterAnim(R.anim.slide_from_left_to_centre)
                                setExitAnim(R.anim.slide_from_centre_to_right)
                                setPopEnterAnim(R.anim.slide_from_right_to_centre)
                                setPopExitAnim(R.anim.slide_from_centre_to_left)
                            }.build()
                        )
                    }
                }
            }

            25 -> {
                (target as GeneralTimerFragmentV2).run{
                    hideSoftKeyboard(requireActivity())
                    if(item.itemId == R.id.menuMore)
                        // Rather than navigating itself, this branch hands the menu click to the
                        // fragment's confirmLeave with false as the argument.
                        confirmLeave(false)
                }
            }

            26 -> {
                (target as VideoTutorialsFragment).run{
                    hideSoftKeyboard(requireActivity())
                    if(item.itemId == R.id.menuMore){
                        val bundle = Bundle().also{
                            it.putBoolean("is_from_video_tutorial",true)
                        }
                        navigateSafelyWithArgsAndOptions(
                            R.id.action_videoTutorialsFragment_to_welcomeMenuFragment,
                            bundle,
                            NavOptions.Builder().apply {
                                setEnterAnim(R.anim.slide_from_left_to_centre)
                                setExitAnim(R.anim.slide_from_centre_to_right)
                                setPopEnterAnim(R.anim.slide_from_right_to_centre)
                                setPopExitAnim(R.anim.slide_from_centre_to_left)
                            }.build()
                        )
                    }
                }
            }

            27 -> {
                (target as WelcomeFragment).run{
                    // The activity is checked before calling requireActivity, so a click that
                    // arrives after the fragment has been detached does nothing instead of
                    // throwing.
                    if (activity != null) {
                        hideSoftKeyboard(requireActivity())
                        if(item.itemId == R.id.menuMore){
                            // runOnUiThread runs the task at once when already on the main thread
                            // and otherwise posts it. The task receives this fragment, and
                            // activity is read again with a safe call.
                            activity?.runOnUiThread(TaskRunnable(this))
                        }
                    }
                }
            }

            28 -> {
                // Index 28 is handled in a separate helper. The Boolean it returns is not needed
                // here, because the method returns true below.
                handleNegativeResultMenu(item)
            }

            else -> {
                // Reached for index 29, the only index built by a constructor that has no explicit
                // branch.
                handleTestDayMenu(item)
            }
        }
        // Returning true consumes the click for every item and every index, including non-menuMore
        // items that did nothing.
        return true
    }

    // Hides the soft keyboard unless the activity is already finishing
    private fun hideSoftKeyboard(activity: Activity) {
        // A finishing activity is skipped, so no keyboard call is made while the window is being
        // torn down.
        if (!activity.isFinishing) {
            // Looks up the view with the content id. If it is not found, the method returns
            // without touching the keyboard.
            val view = activity.findViewById<View>(R.id.content)
            if (view != null) {
                (activity.getSystemService("input_method") as InputMethodManager)
                    .hideSoftInputFromWindow(view.windowToken, 0)
            }
        }
    }

    /**
     * Handles the negative-result welcome screen. It chooses one flag by participant status and
     * then navigates to the welcome menu with that flag. It evaluates to true whether or not the
     * item was menuMore.
     */
    private fun handleNegativeResultMenu(
        item: MenuItem
    ): Boolean = (target as WelcomeNegativeResultFragment).run{
            hideSoftKeyboard(requireActivity())
            if(item.itemId == R.id.menuMore){
                val bundle = Bundle()
                // A non-participant gets HIDE_MENU_TITLE, and everyone else gets GO_BACK. Both
                // arms build identical animation options, so only the bundle differs. For example,
                // with IS_USER_NON_PARTICIPANT false the bundle holds only GO_BACK set to true.
                val options = when {
                    PreferenceStore.getBoolean("IS_USER_NON_PARTICIPANT") -> {
                        bundle.putBoolean("HIDE_MENU_TITLE", true)
                        NavOptions.Builder().apply {
                            setEnterAnim(R.anim.slide_from_left_to_centre)
                            setExitAnim(R.anim.slide_from_centre_to_right)
                            setPopEnterAnim(R.anim.slide_from_right_to_centre)
                            setPopExitAnim(R.anim.slide_from_centre_to_left)
                        }.build()
                    }
                    else -> {
                        bundle.putBoolean("GO_BACK", true)
                        NavOptions.Builder().apply {
                            setEnterAnim(R.anim.slide_from_left_to_centre)
                            setExitAnim(R.anim.slide_from_centre_to_right)
                            setPopEnterAnim(R.anim.slide_from_right_to_centre)
                            setPopExitAnim(R.anim.slide_from_centre_to_left)
                        }.build()
                    }
                }
                // The action is the same for both participant states; the options chosen above are
                // passed through unchanged.
                navigateSafelyWithArgsAndOptions(
                    R.id.action_welcome_result_to_welcome_menu_fragment,
                    bundle,
                    options
                )
            }
            // The last expression of the run block becomes the helper's return value.
            true
        }

    /**
     * Handles the participant's test-day welcome screen. On menuMore it opens the welcome menu
     * with HIDE_DAILY_ROUTINE and HIDE_SUBMIT_RESULTS each passed to BundleFactory paired with
     * false, using the shared slide animations.
     */
    private fun handleTestDayMenu(
        item: MenuItem
    ): Boolean = (target as WelcomeParticipantOnTestDay).run{
        hideSoftKeyboard(requireActivity())
        // The if has no else, so for any other item the only effect is the keyboard being hidden
        // before it.
        if(item.itemId == R.id.menuMore)
            navigateSafelyWithArgsAndOptions(
                R.id.action_welcomeParticipantOnTestDay_to_welcomeMenuFragment,
                BundleFactory.createBooleanBundle(
                    "HIDE_DAILY_ROUTINE", false,
                    "HIDE_SUBMIT_RESULTS", false
                ),
                NavOptions.Builder().apply {
                    setEnterAnim(R.anim.slide_from_left_to_centre)
                    setExitAnim(R.anim.slide_from_centre_to_right)
                    setPopEnterAnim(R.anim.slide_from_right_to_centre)
                    setPopExitAnim(R.anim.slide_from_centre_to_left)
                }.build()
            )
        // True is returned for every item, which matches the value onMenuItemClick itself reports.
        true
    }
}
