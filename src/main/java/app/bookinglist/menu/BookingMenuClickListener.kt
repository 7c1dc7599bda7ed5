/*
 * Hides the soft keyboard on every menu tap and, for the more item, opens the welcome menu with
 * slide-in and slide-out animations. The mode given at construction selects one of two when
 * branches that run identical steps, so any mode value behaves the same.
 */
package app.bookinglist.menu

import android.app.Activity
import android.content.Context
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.navigation.NavOptions
import com.bella.bellahealth.R
import com.zalvavo.bellahealth.presentation.ellelor.bookinglist.BookingListFragment

class BookingMenuClickListener(
    val fragment: BookingListFragment,
    val mode: Int,
) :
    MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        return when (mode) {
            0 -> {
                // requireActivity throws if the fragment is no longer attached, so a tap that
                // arrives after detach fails here.
                val activity: Activity = fragment.requireActivity()
                // A finishing activity skips only the keyboard step; the item is still handled
                // below.
                if (!activity.isFinishing) {
                    // Hide the soft keyboard before handling the item
                    val view: View? = activity.findViewById(R.id.content)
                    // The token comes from the view with id content; if that view is missing, the
                    // keyboard is left as it is.
                    if (view != null) {
                        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                            .hideSoftInputFromWindow(view.windowToken, 0)
                    }
                }
                // Only the more item navigates; any other id does nothing more but is still
                // reported as handled.
                if (menuItem.itemId == R.id.menuMore) {
                    // The pop animations mirror the enter ones, so going back slides the screens
                    // the opposite way.
                    fragment.navigateSafelyWithOptions(
                        R.id.welcomeMenuFragment,
                        NavOptions.Builder()
                            .setEnterAnim(R.anim.slide_from_left_to_centre)
                            .setExitAnim(R.anim.slide_from_centre_to_right)
                            .setPopEnterAnim(R.anim.slide_from_right_to_centre)
                            .setPopExitAnim(R.anim.slide_from_centre_to_left)
                            .build(),
                    )
                }
                // True consumes the click for every item, so it is not passed on to other
                // handlers.
                true
            }

            else -> {
                val activity: Activity = fragment.requireActivity()
                if (!activity.isFinishing) {
                    // Hide the soft keyboard before handling the item
                    val view: View? = activity.findViewById(R.id.content)
                    if (view != null) {
                        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                            .hideSoftInputFromWindow(view.windowToken, 0)
                    }
                }
                if (menuItem.itemId == R.id.menuMore) {
                    fragment.navigateSafelyWithOptions(
                        R.id.welcomeMenuFragment,
                        NavOptions.Builder()
                            .setEnterAnim(R.anim.slide_from_left_to_centre)
                            .setExitAnim(R.anim.slide_from_centre_to_right)
                            .setPopEnterAnim(R.anim.slide_from_right_to_centre)
                            .setPopExitAnim(R.anim.slide_from_centre_to_left)
                            .build(),
                    )
                }
                true
            }
        }
    }
}
