/*
 * Handles menu clicks for four welcome screens with one listener class. Each constructor stores
 * its screen in target and records which screen it is as an integer kind. onMenuItemClick switches
 * on kind and casts target back to that screen type. Every branch first tries to hide the soft
 * keyboard. The first three branches react to the menuMore item by opening the welcome menu, with
 * arguments that depend on the IS_USER_NON_PARTICIPANT preference and with slide animations. The
 * last branch pops its own screen off the back stack on menuCloseWhiteAlways during first launch.
 */
package welcome

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.navigation.NavOptions
import com.bella.bellahealth.R
import com.zalvavo.bellahealth.presentation.welcome.WelcomePositiveResultFragment
import com.zalvavo.bellahealth.presentation.welcome.WelcomeSessionStatusScreen
import com.zalvavo.bellahealth.presentation.welcomeassessment.WelcomeAssessmentFragment
import com.zalvavo.bellahealth.presentation.welcomemenu.DynamicWelcomeMenuFragment
import prefs.PreferenceStore

/** Menu item handler shared by the welcome screens; [kind] selects the screen held in [target]. */
class WelcomeMenuClickListener : MenuItem.OnMenuItemClickListener {
    /**
     * Only the constructors set this, to a value from 0 to 3. Each value matches the type of
     * target that onMenuItemClick casts to for that value.
     */
    val kind: Int
    /**
     * Typed as Any so that one field can hold the screen from any of the four constructors.
     */
    val target: Any

    /**
     * Kind 0 pairs with WelcomePositiveResultFragment, kind 1 with the session status screen, and
     * kind 2 with the assessment fragment.
     */
    constructor(fragment: WelcomePositiveResultFragment) {
        kind = 0
        target = fragment
    }

    constructor(fragment: WelcomeSessionStatusScreen) {
        kind = 1
        target = fragment
    }

    constructor(fragment: WelcomeAssessmentFragment) {
        kind = 2
        target = fragment
    }

    /**
     * Kind 3 has no case of its own. It is handled by the else branch of onMenuItemClick.
     */
    constructor(fragment: DynamicWelcomeMenuFragment) {
        kind = 3
        target = fragment
    }

    /**
     * Returns true on every path, so the click counts as consumed whatever item was pressed. For
     * example, a listener built from WelcomeAssessmentFragment has kind 2 and runs the third
     * branch.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (kind) {
            0 -> {
                val fragment = target as WelcomePositiveResultFragment
                // Hide the soft keyboard before handling the item
                val activity = fragment.requireActivity()
                // The keyboard is hidden only when the activity is not finishing and has a view
                // with id content. The menu handling below runs either way.
                if (!activity.isFinishing) {
                    val view = activity.findViewById<View>(R.id.content)
                    if (view != null) {
                        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                            .hideSoftInputFromWindow(view.windowToken, 0)
                    }
                }
                // Any other item id does nothing beyond the keyboard step, but the method still
                // returns true.
                if (item.itemId == R.id.menuMore) {
                    val bundle = Bundle()
                    var navOptions: NavOptions? = null
                    // Non-participants get HIDE_MENU_TITLE and everyone else gets GO_BACK, so only
                    // one of the two keys is set. The NavOptions built are the same in both cases.
                    if (PreferenceStore.getBoolean("IS_USER_NON_PARTICIPANT")) {
                        bundle.putBoolean("HIDE_MENU_TITLE", true)
                        navOptions =
                            NavOptions.Builder().setEnterAnim(R.anim.slide_from_left_to_centre)
                                .setExitAnim(R.anim.slide_from_centre_to_right)
                                .setPopEnterAnim(R.anim.slide_from_right_to_centre)
                                .setPopExitAnim(R.anim.slide_from_centre_to_left).build()
                    } else {
                        bundle.putBoolean("GO_BACK", true)
                        navOptions =
                            NavOptions.Builder().setEnterAnim(R.anim.slide_from_left_to_centre)
                                .setExitAnim(R.anim.slide_from_centre_to_right)
                                .setPopEnterAnim(R.anim.slide_from_right_to_centre)
                                .setPopExitAnim(R.anim.slide_from_centre_to_left).build()
                    }
                    // Goes from the positive result screen to the welcome menu with the bundle and
                    // animations chosen above.
                    fragment.navigateSafelyWithArgsAndOptions(
                        R.id.action_welcome_positive_result_to_welcome_menu,
                        bundle,
                        navOptions
                    )
                }
                return true
            }

            1 -> {
                val screen = target as WelcomeSessionStatusScreen
                // Hide the soft keyboard before handling the item
                val activity = screen.requireActivity()
                if (!activity.isFinishing) {
                    val view = activity.findViewById<View>(R.id.content)
                    if (view != null) {
                        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                            .hideSoftInputFromWindow(view.windowToken, 0)
                    }
                }
                // Makes the same flag choice as kind 0, but uses the session status action and
                // calls navigateWithOptions instead.
                if (item.itemId == R.id.menuMore) {
                    val args = Bundle()
                    var options: NavOptions? = null
                    if (PreferenceStore.getBoolean("IS_USER_NON_PARTICIPANT")) {
                        args.putBoolean("HIDE_MENU_TITLE", true)
                        options =
                            NavOptions.Builder().setEnterAnim(R.anim.slide_from_left_to_centre)
                                .setExitAnim(R.anim.slide_from_centre_to_right)
                                .setPopEnterAnim(R.anim.slide_from_right_to_centre)
                                .setPopExitAnim(R.anim.slide_from_centre_to_left).build()
                    } else {
                        args.putBoolean("GO_BACK", true)
                        options =
                            NavOptions.Builder().setEnterAnim(R.anim.slide_from_left_to_centre)
                                .setExitAnim(R.anim.slide_from_centre_to_right)
                                .setPopEnterAnim(R.anim.slide_from_right_to_centre)
                                .setPopExitAnim(R.anim.slide_from_centre_to_left).build()
                    }
                    screen.navigateWithOptions(
                        R.id.action_welcome_session_status_to_welcome_menu,
                        args,
                        options
                    )
                }
                return true
            }

            2 -> {
                val assessmentFragment = target as WelcomeAssessmentFragment
                // Hide the soft keyboard before handling the item
                val activity = assessmentFragment.requireActivity()
                if (!activity.isFinishing) {
                    val view = activity.findViewById<View>(R.id.content)
                    if (view != null) {
                        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                            .hideSoftInputFromWindow(view.windowToken, 0)
                    }
                }
                // Unlike kinds 0 and 1, this branch always sets HIDE_MENU_TITLE and GO_BACK. The
                // preference only adds HIDE_TAKE_TEST, so a non-participant gets three true flags
                // and a participant gets two.
                if (item.itemId == R.id.menuMore) {
                    val navArgs = Bundle()
                    navArgs.putBoolean("HIDE_MENU_TITLE", true)
                    navArgs.putBoolean("GO_BACK", true)
                    if (PreferenceStore.getBoolean("IS_USER_NON_PARTICIPANT")) {
                        navArgs.putBoolean("HIDE_TAKE_TEST", true)
                    }
                    // This action leads from the assessment fragment to the welcome menu fragment.
                    // The animations are the same as in the other two navigating branches.
                    val dest = R.id.action_welcomeAssessmentFragment_to_welcomeMenuFragment
                    val navOpts =
                        NavOptions.Builder().setEnterAnim(R.anim.slide_from_left_to_centre)
                            .setExitAnim(R.anim.slide_from_centre_to_right)
                            .setPopEnterAnim(R.anim.slide_from_right_to_centre)
                            .setPopExitAnim(R.anim.slide_from_centre_to_left).build()
                    assessmentFragment.navigateSafelyWithArgsAndOptions(dest, navArgs, navOpts)
                }
                return true
            }

            else -> {
                // Reached for kind 3, and for any kind outside 0 to 2. Since the cast applies to
                // any such value, target must then be a DynamicWelcomeMenuFragment.
                val menuFragment = target as DynamicWelcomeMenuFragment
                // Hide the soft keyboard before handling the item
                val activity = menuFragment.requireActivity()
                if (!activity.isFinishing) {
                    val view = activity.findViewById<View>(R.id.content)
                    if (view != null) {
                        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                            .hideSoftInputFromWindow(view.windowToken, 0)
                    }
                }
                // The back stack changes only when both conditions hold. The close item pressed
                // outside first launch does nothing, and so does any other item.
                if (item.itemId == R.id.menuCloseWhiteAlways && DynamicWelcomeMenuFragment.isFirstLaunch) {
                    menuFragment.popBackStackCurrent()
                }
                return true
            }
        }
    }
}
